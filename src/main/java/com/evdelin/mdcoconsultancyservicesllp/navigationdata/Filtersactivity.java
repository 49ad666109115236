/*
 * Lets the user pick listing filters and keeps every choice in the private "MyPref"
 * SharedPreferences file, so the choices survive leaving and reopening the screen. onCreate binds
 * the option views and the two range fields, restores the saved address and range text, and
 * attaches watchers that write the range on every keystroke. It then paints every option through
 * loadfilters and fills a horizontal list through loadAllproperties. Option taps arrive in
 * onclickBedrooms, which switches a key such as "be2" between "1" and absent, commits at once and
 * recolours the tapped view. The menu's reset item clears those keys and repaints, and its done
 * item opens Searchactivity with no extras.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Selection state is kept only in SharedPreferences, not in fields: a key holding "1" means
 * selected and an absent key means not selected. loadfilters rebuilds every highlight from that
 * store, so the views can be brought back in line with the stored keys at any time by calling it.
 */
public class Filtersactivity extends AppCompatActivity{
    /**
     * Option views whose highlight mirrors the be1..be4, ba1..ba4, fu1..fu3 and cn1..cn3 keys one
     * to one in that order, plus culoc, which shows the stored "currentadd" text; all are null
     * until onCreate binds them.
     */
    TextView  bed1,bed2,bed3,bed4,culoc,
              bath1,bath2,bath3,bath4,
              fur1,fur2,fur3,
              con1,con2,con3;
    /**
     * Opened on the application context with MODE_PRIVATE, so any code in the app that opens the
     * "MyPref" name reads and writes this same file.
     */
    SharedPreferences pref;
    /**
     * A single editor is shared by the watchers, the menu listeners and the click handler. Each
     * batch of puts and removes is followed by commit(), which writes synchronously, so a
     * getString call made right afterwards already sees the new value.
     */
    SharedPreferences.Editor editor;
    /**
     * Drawable ids for the horizontal list, filled in onCreate in the same order as mname, so
     * index i of both lists was added at the same step; both start empty for each new activity
     * instance, and onCreate adds exactly five entries to each.
     */
    ArrayList<Integer> mImage=new ArrayList<>();
    ArrayList<String> mname= new ArrayList<>();
    /**
     * Lower and upper range inputs; their text is mirrored into the "min" and "max" keys, where
     * "0" stands for an empty field.
     */
    EditText min,max;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_filtersactivity);
        /* pref * */
        pref=getApplicationContext().getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        // The editor is taken once here and kept in the field, so every later write goes through
        // this same editor.
        editor=pref.edit();
        pref.getString("currentadd","0");
        /* Action Bar Setup * */
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /* Title Setup */
        setTitle("Filters");
        /* Binding * */
        bed1=findViewById(R.id.textView10);
        bed2=findViewById(R.id.textView12);
        bed3=findViewById(R.id.textView13);
        bed4=findViewById(R.id.textView14);
        culoc=findViewById(R.id.textView6);
        // From here on the field number is one below the id suffix (bath1 is R.id.bath2, fur1 is
        // R.id.fur2, con1 is R.id.con2); the stored keys and the highlights follow the field
        // number, not the id.
        bath1=findViewById(R.id.bath2);
        bath2=findViewById(R.id.bath3);
        bath3=findViewById(R.id.bath4);
        bath4=findViewById(R.id.bath5);
        fur1=findViewById(R.id.fur2);
        fur2=findViewById(R.id.fur3);
        fur3=findViewById(R.id.fur4);
        con1=findViewById(R.id.con2);
        con2=findViewById(R.id.con3);
        con3=findViewById(R.id.con4);
        min=findViewById(R.id.editText);
        max=findViewById(R.id.editText2);
 // The stored address is shown only when it differs from the "0" default, so an unset key leaves
 // the layout's own text in place.
 if(!pref.getString("currentadd","0").equals("0")) {
     culoc.setText(pref.getString("currentadd", "0"));
 }
        // Range text is restored before the watchers are attached below, so putting the saved text
        // back does not trigger a write. A stored "0" counts as unset, so a range of exactly 0
        // reopens as an empty field.
        if(!pref.getString("min","0").equals("0")){
            min.setText(pref.getString("min","0"));
        }

        if(!pref.getString("max","0").equals("0")){
            max.setText(pref.getString("max","0"));
        }

        /* Images Array List */
        mImage.add(R.drawable.apprt);
        mImage.add(R.drawable.villa);
        mImage.add(R.drawable.shops);
        mImage.add(R.drawable.builerroom);
        mImage.add(R.drawable.pgroom);
        mname.add("Apartments");
        mname.add("House&Vills");
        mname.add("Shops & Offices");
        mname.add("Builder Floors");
        mname.add("PG'S");
        /* EditText Listeners */
        min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("Min",s+"");
                editor.putString("min",s+"");
                editor.commit();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("Length",s.toString().length()+"");
                // When the field is cleared, onTextChanged stores an empty string first; this
                // check then overwrites it with "0", the same value that onCreate treats as an
                // unset range.
                if(s.toString().length()==0)
                {
                    editor.putString("min","0");
                    editor.commit();
                }
            }
        });


        // Same scheme as min but written to the "max" key, so emptying this field also ends with
        // "0" stored.
        max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("Max",s+"");
                editor.putString("max",s+"");
                editor.commit();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("Length",s.toString().length()+"");
                // afterTextChanged runs after onTextChanged for the same edit, so for an emptied
                // field the "0" written here is the last write and the value that stays stored.
                if(s.toString().length()==0)
                {
                    editor.putString("max","0");
                    editor.commit();
                }
            }
        });


        // Paints every option from the stored keys, so choices made during an earlier visit show
        // as highlighted as soon as the screen opens.
        loadfilters();
        GradientDrawable border = new GradientDrawable();
        border.setColor(0x7FFF0000);
        border.setCornerRadius(5);
        border.setStroke(1, 0x7FFF0000);
        System.out.println(pref.getString("min","0")+","+pref.getString("max","0"));
        // Builds the list last, once the RecyclerView is in the layout and both mImage and mname
        // have been filled.
        loadAllproperties();
    }

    /**
     * Creates a new horizontal layout manager and a new Filteradapter on every call, replacing
     * whatever the RecyclerView held before. The activity passes in its own mImage and mname
     * fields, and reset calls this method again after rewriting ptype and posi.
     */
    public void loadAllproperties(){

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this,  LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        Filteradapter mAdapter=new Filteradapter(mImage,getApplicationContext(),mname);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filtersxml,menu);
        MenuItem done=menu.findItem(R.id.done);
        MenuItem reset=menu.findItem(R.id.reset);
        done.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Opens Searchactivity with no extras and leaves this activity on the back stack.
                // Returning false leaves the click unconsumed, so onOptionsItemSelected runs as
                // well, but it acts only on the home id.
                Intent data=new Intent(getApplicationContext(),Searchactivity.class);
                startActivity(data);
                return false;
            }
        });
        reset.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Deletes all fourteen option keys, so loadfilters below finds none at "1" and
                // paints every option white; the "currentadd" key is not touched, so the shown
                // address stays as it was.
                editor.remove("be1");
                editor.remove("be2");
                editor.remove("be3");
                editor.remove("be4");
                editor.remove("ba1");
                editor.remove("ba2");
                editor.remove("ba3");
                editor.remove("ba4");
                editor.remove("fu1");
                editor.remove("fu2");
                editor.remove("fu3");
                // posi is written as an int, while every other key this screen writes holds a
                // string.
                editor.putInt("posi",0);
                // The range fields are emptied too; their watchers store "0" before the keys go.
                min.setText("");
                max.setText("");
                // These removes come after the setText calls, so once the commit runs, min and max
                // are absent and read back as the "0" default.
                editor.remove("min");
                editor.remove("max");
                editor.remove("cn1");
                editor.remove("cn2");
                editor.remove("cn3");
                // Pairs ptype with posi 0, matching the first entry that onCreate added to mname.
                editor.putString("ptype","Apartments");
                editor.commit();
                // Both reloads run after the commit, so they see the cleared store; the list is
                // rebuilt from the same five entries, which are not appended again.
                loadfilters();
                loadAllproperties();
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity rather than starting a parent, so the previous
        // screen comes back and the stored filters are left exactly as they were.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Gives each option a fresh GradientDrawable: the 0x7FFF0000 highlight colour when its key
     * reads "1", and white otherwise, including when the key is absent and read with its "0"
     * default. It only reads the store and writes view backgrounds, so it can run any number of
     * times, but only after onCreate has bound the views.
     */
    public void loadfilters(){
        //be
        if(pref.getString("be1","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            bed1.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            bed1.setBackground(border);
        }
        if(pref.getString("be2","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            bed2.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            bed2.setBackground(border);
        }
        if(pref.getString("be3","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            bed3.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            bed3.setBackground(border);
        }

        if(pref.getString("be4","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            bed4.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            bed4.setBackground(border);
        }
        //ba
        if(pref.getString("ba1","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            bath1.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            bath1.setBackground(border);
        }
        // Each block is independent of the others, so a missing or unexpected value in one key
        // changes only the background of its own view.
        if(pref.getString("ba2","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            bath2.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            bath2.setBackground(border);
        }
        if(pref.getString("ba3","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            bath3.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            bath3.setBackground(border);
        }
        if(pref.getString("ba4","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            bath4.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            bath4.setBackground(border);
        }
        //fu
        if(pref.getString("fu1","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            fur1.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            fur1.setBackground(border);
        }
        // The fu blocks here, like the cn blocks below, do not enforce single choice themselves;
        // if two keys of one group were stored as "1", both would show highlighted. The click
        // handler is what keeps at most one selection per group.
        if(pref.getString("fu2","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            fur2.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            fur2.setBackground(border);
        }
        if(pref.getString("fu3","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            fur3.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            fur3.setBackground(border);
        }
        //cn
        if(pref.getString("cn1","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            con1.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            con1.setBackground(border);
        }
        if(pref.getString("cn2","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            con2.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            con2.setBackground(border);
        }
        if(pref.getString("cn3","0").equals("1")){
            System.out.println("Fom inside the  if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x7FFF0000);
            border.setCornerRadius(5);
            border.setStroke(1, 0x7FFF0000);
            con3.setBackground(border);
        }else{
            System.out.println("Fom inside the else if");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE); //white background
            border.setCornerRadius(5);
            border.setStroke(1, Color.WHITE);
            con3.setBackground(border);
        }

    }

    /**
     * Bedroom options are capped at two selections: chosenBedrooms counts the be1..be4 keys that
     * currently hold "1", and a new selection is stored only while that count is below 2. A third
     * tap on an unselected bedroom option therefore does nothing, neither saving nor repainting.
     */
    public void onclickBedrooms(View v){
        // at most two bedroom options may be selected at once
        ArrayList<String> chosenBedrooms=new ArrayList<>();
        // The count reflects the store as it was before this tap, so the cap check below never
        // includes the change the tap itself is about to make. The list only ever holds "1"
        // strings, and only its size is read.
        if(pref.getString("be1","0").equals("1")){
            chosenBedrooms.add(pref.getString("be1","0"));
            }
        if(pref.getString("be2","0").equals("1")){
            chosenBedrooms.add(pref.getString("be2","0"));
            }
        if(pref.getString("be3","0").equals("1")){
            chosenBedrooms.add(pref.getString("be3","0"));
            }
        if(pref.getString("be4","0").equals("1")){
            chosenBedrooms.add(pref.getString("be4","0"));
            }
        // Each block compares v by identity with one bound view, so this single handler serves all
        // four groups; the groups differ only in what a new selection does to the other keys in
        // the same group.
        if(v==bed1) {
            // Read with a null default so that an absent key, meaning unselected, can be told
            // apart from any value that is actually stored.
            String value=pref.getString("be1",null);
            if (value==null) {
                // Example: with be1 and be3 stored, the size is 2, so tapping bed2 stores nothing
                // and leaves it white, while tapping bed1 takes the else branch, clears it and
                // brings the count back to 1.
                if(chosenBedrooms.size()<2) {
                    System.out.println("Fom inside the  if");
                    editor.putString("be1", "1");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(0x7FFF0000);
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, 0x7FFF0000);
                    v.setBackground(backColor);
                }
            } else {
                // Only "1" deselects; a be key holding any other non-null value is left alone, and
                // the tap neither saves nor repaints.
                if (value.equals("1")) {
                    System.out.println("Fom inside the else if");
                    editor.remove("be1");
                    // chosenBedrooms is a local list rebuilt on every click and is not read after this
                    // point, so removing from it does not change what is stored.
                    chosenBedrooms.remove(pref.getString("be1","0"));
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(Color.WHITE); //white background
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, Color.WHITE);
                    v.setBackground(backColor);
                }
            }
        }
        // Same cap and toggle as bed1, applied to key be2.
        if(v==bed2) {
            String value=pref.getString("be2",null);
            if (value==null) {
                if(chosenBedrooms.size()<2) {
                    System.out.println("Fom inside the  if");
                    editor.putString("be2", "1");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(0x7FFF0000);
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, 0x7FFF0000);
                    v.setBackground(backColor);
                }
            } else {
                if (value.equals("1")) {
                    System.out.println("Fom inside the else if");
                    editor.remove("be2");
                    chosenBedrooms.remove(pref.getString("be2","0"));
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(Color.WHITE); //white background
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, Color.WHITE);
                    v.setBackground(backColor);
                }
            }
        }
        if(v==bed3) {
            String value=pref.getString("be3",null);
            if (value==null) {
                if(chosenBedrooms.size()<2) {
                    System.out.println("Fom inside the  if");
                    editor.putString("be3", "1");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(0x7FFF0000);
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, 0x7FFF0000);
                    v.setBackground(backColor);
                }
            } else {
                if (value.equals("1")) {
                    System.out.println("Fom inside the else if");
                    editor.remove("be3");
                    chosenBedrooms.remove(pref.getString("be3","0"));
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(Color.WHITE); //white background
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, Color.WHITE);
                    v.setBackground(backColor);

                }
            }
        }
        // Same cap and toggle as bed1, applied to key be4.
        if(v==bed4) {
            String value=pref.getString("be4",null);
            if (value==null) {
                if(chosenBedrooms.size()<2) {
                    System.out.println("Fom inside the  if");
                    editor.putString("be4", "1");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(0x7FFF0000);
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, 0x7FFF0000);
                    v.setBackground(backColor);
                }
            } else {
                if (value.equals("1")) {
                    System.out.println("Fom inside the else if");
                    editor.remove("be4");
                    chosenBedrooms.remove(pref.getString("be4","0"));
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(Color.WHITE); //white background
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, Color.WHITE);
                    v.setBackground(backColor);
                }
            }
        }
// ba keys toggle with no cap and without touching the other ba keys, so any number of the four can
// be selected at the same time.
if(v==bath1) {
    String value=pref.getString("ba1",null);
    if (value==null) {

            System.out.println("Fom inside the  if");
            editor.putString("ba1", "1");
            editor.commit();
            GradientDrawable backColor = new GradientDrawable();
            backColor.setColor(0x7FFF0000);
            backColor.setCornerRadius(5);
            backColor.setStroke(1, 0x7FFF0000);
            v.setBackground(backColor);

    } else {
        if (value.equals("1")) {
            System.out.println("Fom inside the else if");
            editor.remove("ba1");
            editor.commit();
            GradientDrawable backColor = new GradientDrawable();
            backColor.setColor(Color.WHITE); //white background
            backColor.setCornerRadius(5);
            backColor.setStroke(1, Color.WHITE);
            v.setBackground(backColor);

        }
    }
}
        // Same uncapped toggle as bath1, applied to key ba2.
        if(v==bath2) {
            String value=pref.getString("ba2",null);
            if (value==null) {

                    System.out.println("Fom inside the  if");
                    editor.putString("ba2", "1");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(0x7FFF0000);
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, 0x7FFF0000);
                    v.setBackground(backColor);

            } else {
                // A non-null value other than "1" is ignored here, just as in the be blocks.
                if (value.equals("1")) {
                    System.out.println("Fom inside the else if");
                    editor.remove("ba2");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(Color.WHITE); //white background
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, Color.WHITE);
                    v.setBackground(backColor);

                }
            }
        }
        if(v==bath3) {
            String value=pref.getString("ba3",null);
            if (value==null) {

                    System.out.println("Fom inside the  if");
                    editor.putString("ba3", "1");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(0x7FFF0000);
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, 0x7FFF0000);
                    v.setBackground(backColor);

            } else {
                if (value.equals("1")) {
                    System.out.println("Fom inside the else if");
                    editor.remove("ba3");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(Color.WHITE); //white background
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, Color.WHITE);
                    v.setBackground(backColor);

                }
            }
        }
        if(v==bath4) {
            String value=pref.getString("ba4",null);
            if (value==null) {

                    System.out.println("Fom inside the  if");
                    editor.putString("ba4", "1");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(0x7FFF0000);
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, 0x7FFF0000);
                    v.setBackground(backColor);

            } else {
                if (value.equals("1")) {
                    System.out.println("Fom inside the else if");
                    editor.remove("ba4");
                    editor.commit();
                    GradientDrawable backColor = new GradientDrawable();
                    backColor.setColor(Color.WHITE); //white background
                    backColor.setCornerRadius(5);
                    backColor.setStroke(1, Color.WHITE);
                    v.setBackground(backColor);

                }
            }
        }
 // Selecting an fu option removes the other two fu keys in the same commit, so the group holds at
 // most one selection. loadfilters then repaints every view, which turns the previously chosen fu
 // option white and redraws this one with the same highlight it was just given.
 if(v==fur1) {
     String value=pref.getString("fu1",null);
     if (value==null) {

             System.out.println("Fom inside the  if");
             editor.putString("fu1", "1");
             editor.remove("fu2");
             editor.remove("fu3");
             editor.commit();
             GradientDrawable backColor = new GradientDrawable();
             backColor.setColor(0x7FFF0000);
             backColor.setCornerRadius(5);
             backColor.setStroke(1, 0x7FFF0000);
             v.setBackground(backColor);
             loadfilters();


     } else {
         // Deselecting changes only fu1, so repainting the tapped view alone is enough and no full
         // reload is needed.
         if (value.equals("1")) {
             System.out.println("Fom inside the else if");
             editor.remove("fu1");
             editor.commit();
             GradientDrawable backColor = new GradientDrawable();
             backColor.setColor(Color.WHITE); //white background
             backColor.setCornerRadius(5);
             backColor.setStroke(1, Color.WHITE);
             v.setBackground(backColor);

         }
     }
 }

 // Same single-choice rule as fur1: storing fu2 clears fu1 and fu3.
 if(v==fur2)
 {
     String value=pref.getString("fu2",null);
     if (value==null) {

             System.out.println("Fom inside the  if");
             editor.putString("fu2", "1");
             editor.remove("fu1");
             editor.remove("fu3");
             editor.commit();
             GradientDrawable backColor = new GradientDrawable();
             backColor.setColor(0x7FFF0000);
             backColor.setCornerRadius(5);
             backColor.setStroke(1, 0x7FFF0000);
             v.setBackground(backColor);
             loadfilters();
     } else {
         if (value.equals("1")) {
             System.out.println("Fom inside the else if");
             editor.remove("fu2");
             editor.commit();
             GradientDrawable backColor = new GradientDrawable();
             backColor.setColor(Color.WHITE); //white background
             backColor.setCornerRadius(5);
             backColor.setStroke(1, Color.WHITE);
             v.setBackground(backColor);

         }
     }

 }
 // Same single-choice rule as fur1: storing fu3 clears fu1 and fu2.
 if(v==fur3)
 {
     String value=pref.getString("fu3",null);
     if (value==null) {

             System.out.println("Fom inside the  if");
             editor.putString("fu3", "1");
             editor.remove("fu2");
             editor.remove("fu1");
             editor.commit();
             GradientDrawable backColor = new GradientDrawable();
             backColor.setColor(0x7FFF0000);
             backColor.setCornerRadius(5);
             backColor.setStroke(1, 0x7FFF0000);
             v.setBackground(backColor);
             loadfilters();

     } else {
         if (value.equals("1")) {
             System.out.println("Fom inside the else if");
             editor.remove("fu3");
             editor.commit();
             GradientDrawable backColor = new GradientDrawable();
             backColor.setColor(Color.WHITE); //white background
             backColor.setCornerRadius(5);
             backColor.setStroke(1, Color.WHITE);
             v.setBackground(backColor);

         }
     }
 }

 // cn options follow the fu single-choice rule when selected, but deselection differs: any
 // non-null stored value is removed, not only "1".
 if(v==con1){
     String value=pref.getString("cn1",null);
     if (value==null) {

         System.out.println("Fom inside the  if");
         editor.putString("cn1", "1");
         editor.remove("cn2");
         editor.remove("cn3");
         editor.commit();
         GradientDrawable backColor = new GradientDrawable();
         backColor.setColor(0x7FFF0000);
         backColor.setCornerRadius(5);
         backColor.setStroke(1, 0x7FFF0000);
         v.setBackground(backColor);
         loadfilters();

     } else {
         // Example: if cn1 held some value other than "1", this tap would still remove it and
         // paint the view white, where the fu branches would ignore the tap.
         System.out.println("Fom inside the else if");
         editor.remove("cn1");
         editor.commit();
         GradientDrawable backColor = new GradientDrawable();
         backColor.setColor(Color.WHITE); //white background
         backColor.setCornerRadius(5);
         backColor.setStroke(1, Color.WHITE);
         v.setBackground(backColor);

     }
 }
        // Same as con1 for key cn2, clearing cn1 and cn3 when it is selected.
        if(v==con2){
            String value=pref.getString("cn2",null);
            if (value==null) {

                System.out.println("Fom inside the  if");
                editor.putString("cn2", "1");
                editor.remove("cn1");
                editor.remove("cn3");
                editor.commit();
                GradientDrawable backColor = new GradientDrawable();
                backColor.setColor(0x7FFF0000);
                backColor.setCornerRadius(5);
                backColor.setStroke(1, 0x7FFF0000);
                v.setBackground(backColor);
                loadfilters();

            } else {
                System.out.println("Fom inside the else if");
                editor.remove("cn2");
                editor.commit();
                GradientDrawable backColor = new GradientDrawable();
                backColor.setColor(Color.WHITE); //white background
                backColor.setCornerRadius(5);
                backColor.setStroke(1, Color.WHITE);
                v.setBackground(backColor);

            }
        }
        // Same as con1 for key cn3, clearing cn1 and cn2; the order of the removes does not
        // matter, since all of them are applied by a single commit.
        if(v==con3){
            String value=pref.getString("cn3",null);
            if (value==null) {

                System.out.println("Fom inside the  if");
                editor.putString("cn3", "1");
                editor.remove("cn2");
                editor.remove("cn1");
                editor.commit();
                GradientDrawable backColor = new GradientDrawable();
                backColor.setColor(0x7FFF0000);
                backColor.setCornerRadius(5);
                backColor.setStroke(1, 0x7FFF0000);
                v.setBackground(backColor);
                loadfilters();

            } else {
                System.out.println("Fom inside the else if");
                editor.remove("cn3");
                editor.commit();
                GradientDrawable backColor = new GradientDrawable();
                backColor.setColor(Color.WHITE); //white background
                backColor.setCornerRadius(5);
                backColor.setStroke(1, Color.WHITE);
                v.setBackground(backColor);

            }
        }
    }
}
