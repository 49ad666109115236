/*
 * Collects one bill for a chosen apartment and sends it to a REST server as a single GET request.
 * On creation it hides the five per-type input sections and fills the month, year and bill-type
 * spinners. It also reads the admin id from shared preferences and starts fetching buildings.
 * Picking a building fetches that building's apartments, and picking a bill type shows the
 * matching section. The chosen ids live in bid and aid, where "0" means nothing chosen, and
 * typeofbill holds the chosen type label. addBillamounts checks the shared choices and then the
 * chosen type's fields, joins them into one '!'-separated string, sends it, and clears the inputs
 * when the server answers exactly "1".
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own OnItemSelectedListener, so one onItemSelected serves the bill-type,
 * building, apartment, year and month spinners. It tells them apart by view id.
 */
public class addbills extends AppCompatActivity  implements AdapterView.OnItemSelectedListener{
    /**
     * Invoice number shared by every bill type; it must be non-empty before any type's fields are
     * even checked, and it is always the last field sent.
     */
    EditText invno;
    /**
     * Inputs for all bill types, but a submit reads only the fields of the type in typeofbill. The
     * error texts pair the ps fields with present readings and dates and the pr fields with
     * previous ones.
     */
    EditText rentamt,rentgst,rrno,acid,duedate,type,bilno,cdemand,bdemand,
            demandkva,kvaprice,eleprice,dgprice,psdate,prdate,
            comper,taxamt,pselereading,psdgreading,pscomelereading,pscomdgreading,
            prelereading,prdgreading,prcomelereading,prcomdgreading,
            mainamt,maingst,zerototh,zerotothrate, minchrges,waterrate,wtprdate,wtpsdate,wtpsreading,wtprreading,wtothers,wttax,
            meterchrges,otheramt,othergst;

    /**
     * One section per bill type; all start hidden and, once a real type is picked, exactly one of
     * the five is visible.
     */
    LinearLayout rentlayout,elelayout,mainlayout,waterlayout,otherlayout;
    /**
     * Building and apartment get their adapters only after their network responses arrive; the
     * other three are filled synchronously in onCreate.
     */
    Spinner billtype,building,apartment,yearSpinner,monthSpinner;
    /**
     * buildingList and buildingIdlist are parallel lists, so the label at position i belongs to
     * the id at position i; position 0 is the placeholder paired with id "0".
     */
    ArrayList<String> buildingList;
    ArrayList<String> buildingIdlist;
    /**
     * Parallel like the building lists, with the same placeholder convention. Both are replaced by
     * new objects on every building selection, and that identity is used to drop stale responses.
     */
    ArrayList<String> apartmentList;
    ArrayList<String> apartmentIdlist;
    /**
     * typeofbill is overwritten on every bill-type selection, including the placeholder, so it
     * always equals the label currently shown in that spinner.
     */
    String adminid,typeofbill;
    /**
     * Stays "0" until a real building is selected; addBillamounts refuses to send while it is "0".
     */
    String bid="0";
    /**
     * Reset to "0" whenever the building changes, so an apartment from the previous building can
     * never be submitted with the new building id.
     */
    String aid="0";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbills);
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // an EditText.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        rentlayout=findViewById(R.id.rentlayout);
        elelayout=findViewById(R.id.eleclayout);
        mainlayout=findViewById(R.id.mainlayout);
        waterlayout=findViewById(R.id.waterlayout);
        otherlayout=findViewById(R.id.otherlayout);
        // Nothing type-specific is visible until a bill type is picked; the bill-type branch of
        // onItemSelected then shows one section.
        rentlayout.setVisibility(View.GONE);
        elelayout.setVisibility(View.GONE);
        mainlayout.setVisibility(View.GONE);
        waterlayout.setVisibility(View.GONE);
        otherlayout.setVisibility(View.GONE);

        setTitle("Tenant Management");
        // Enables the up arrow, whose click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        invno=findViewById(R.id.invno);
        rentamt=findViewById(R.id.rentamt);
        rentgst=findViewById(R.id.rentgst);

        rrno=findViewById(R.id.rrno);
        acid=findViewById(R.id.acountid);
        bilno=findViewById(R.id.billno);
        duedate=findViewById(R.id.duedate);
        type=findViewById(R.id.type);
        cdemand=findViewById(R.id.contractdemannd);
        bdemand=findViewById(R.id.billingdemannd);
        demandkva=findViewById(R.id.demandkva);
        kvaprice=findViewById(R.id.demandkvaamount);
        eleprice=findViewById(R.id.elecprice);
        dgprice=findViewById(R.id.dgprice);
        psdate=findViewById(R.id.presentdata);
        pselereading=findViewById(R.id.elepsreading);
        psdgreading=findViewById(R.id.dgpsreading);
        pscomelereading=findViewById(R.id.comelepsreading);
        pscomdgreading=findViewById(R.id.comdgpsreading);

        prdate=findViewById(R.id.prevoidate);
        prelereading=findViewById(R.id.eleprreading);
        prdgreading=findViewById(R.id.dgprreading);
        prcomelereading=findViewById(R.id.comeleprreading);
        prcomdgreading=findViewById(R.id.comdgprreading);
        comper=findViewById(R.id.comarearper);
        taxamt=findViewById(R.id.txamt);

        mainamt=findViewById(R.id.maintenanceamt);
        maingst=findViewById(R.id.maintenancegst);
        minchrges=findViewById(R.id.mincharges);
        waterrate=findViewById(R.id.waterrate);
        wtpsdate=findViewById(R.id.waterpsdate);
        wtpsreading=findViewById(R.id.pswaterreading);
        wtprdate=findViewById(R.id.waterprdate);
        wtprreading=findViewById(R.id.prwaterreading);

        zerototh=findViewById(R.id.zerototh);
        zerotothrate=findViewById(R.id.zerotothrate);
        wtothers=findViewById(R.id.wtothers);
        wttax=findViewById(R.id.watertax);
        meterchrges=findViewById(R.id.watermeter);

        otheramt=findViewById(R.id.otheramt);
        othergst=findViewById(R.id.othergst);

        billtype=findViewById(R.id.billtype);
        building=findViewById(R.id.building);
        apartment=findViewById(R.id.apartment);

        yearSpinner = findViewById(R.id.yearSpinner);
        monthSpinner = findViewById(R.id.monthSpinner);
        // The year and month spinners share the listener, but onItemSelected has no branch for
        // them. Their values are read directly from the spinners on submit.
        yearSpinner.setOnItemSelectedListener(this);
        monthSpinner.setOnItemSelectedListener(this);

        // Index 0 is a placeholder; addBillamounts compares the selected text with "Select Month"
        // to detect that no month was chosen.
        List<String> monthLabels = new ArrayList<String>();
        monthLabels.add("Select Month");
        // getMonths returns 13 entries with an empty last one, so the loop stops at 12. The names
        // follow the default locale, and the chosen name is the text sent as the bill month.
        String[] month = new DateFormatSymbols().getMonths();
        for (int i = 0; i < 12; i++) {
            System.out.println("month = " + month[i]);

            monthLabels.add(month[i]);
        }
        ArrayAdapter<String> monthAdapter;
        monthAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, monthLabels);
        monthAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        monthSpinner.setAdapter(monthAdapter);

        // The year list starts at the current year and runs ten years ahead: for a current year Y
        // it holds the placeholder and then Y through Y+10, which is 12 entries.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        System.out.println(year);

        List<String> yearLabels = new ArrayList<>();
        yearLabels.add("Select Year");
        for (int i = 0; i <= 10; i++) {

            // The + operators are evaluated left to right, so year + i is summed as ints before +
            // "" turns it into text. With i = 3 this gives the year three ahead, not the year's
            // digits followed by 3.
            yearLabels.add(year + i + "");


        }
        ArrayAdapter<String> yearAdapter;
        yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearLabels);
        yearAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        yearSpinner.setAdapter(yearAdapter);



        // The listener is attached before the adapter is set, so the spinner's initial selection
        // of position 0 reaches onItemSelected. That stores "Select Bill Type" in typeofbill and
        // changes no section.
        billtype.setOnItemSelectedListener(this);
        building.setOnItemSelectedListener(this);
        apartment.setOnItemSelectedListener(this);

        // These labels are compared as literal text in onItemSelected and addBillamounts, so a
        // renamed entry must be renamed in those comparisons too.
        ArrayList<String> list=new ArrayList<String>();
        list.add("Select Bill Type");
        list.add("Rent");
        list.add("Electricity");
        list.add("Water");
        list.add("Maintenance");
        list.add("Others");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                list);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        billtype.setAdapter(spinnerArrayAdapter);
        // getString returns null when "adminid" was never stored, and that value is concatenated
        // into every URL built here.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        adminid=pref.getString("adminid", null);
        // The request is asynchronous; until it succeeds the building spinner has no items, so bid
        // stays "0".
        getbuildings();

        // Each date field opens a picker preset to today, not to the field's current text, and
        // writes the picked date back as year-month-day.
        duedate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month + 1. No zero padding is
                        // added, so a picked month index 0 and day 7 become "Y-1-7" for year Y.
                        StringBuffer date = new StringBuffer().append(year).append(
                                "-").append(month + 1).append("-").append(dayOfMonth);
                        duedate.setText(date.toString());
                    }
                };

                // A fresh Calendar is read on every click, so the picker always opens at the
                // current date.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(addbills.this, listener, year, month, day);
                dialog.setTitle("Please select date.");
                dialog.show();

            }
        });

        // Same picker pattern, writing into the present-date field of the electricity section.
        psdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer date = new StringBuffer().append(year).append(
                                "-").append(month + 1).append("-").append(dayOfMonth);
                        psdate.setText(date.toString());
                    }
                };

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(addbills.this, listener, year, month, day);
                dialog.setTitle("Please select date.");
                dialog.show();

            }
        });

        // Same picker pattern for the water section's previous date; the result goes only into
        // wtprdate.
        wtprdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer date = new StringBuffer().append(year).append(
                                "-").append(month + 1).append("-").append(dayOfMonth);
                        wtprdate.setText(date.toString());
                    }
                };

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(addbills.this, listener, year, month, day);
                dialog.setTitle("Please select date.");
                dialog.show();

            }
        });
        // Same picker pattern for the water section's present date.
        wtpsdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer date = new StringBuffer().append(year).append(
                                "-").append(month + 1).append("-").append(dayOfMonth);
                        wtpsdate.setText(date.toString());
                    }
                };

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(addbills.this, listener, year, month, day);
                dialog.setTitle("Please select date.");
                dialog.show();

            }
        });
        // Same picker pattern for the electricity section's previous date.
        prdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer date = new StringBuffer().append(year).append(
                                "-").append(month + 1).append("-").append(dayOfMonth);
                        prdate.setText(date.toString());
                    }
                };

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(addbills.this, listener, year, month, day);
                dialog.setTitle("Please select date.");
                dialog.show();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to whatever activity is below it in the
        // task.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When nothing is selected, bid, aid and typeofbill keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Spinner spinner = (Spinner) parent;
        // Runs on every building selection, including the automatic selection of the placeholder
        // when the building adapter is first set.
        if(spinner.getId() == R.id.building){
            // New list objects are created rather than clearing the old ones. A response still in
            // flight for the earlier building therefore holds a list that no longer matches
            // apartmentList.
            apartmentIdlist=new ArrayList<String>();
            apartmentList=new ArrayList<String>();
            // the apartments shown and chosen so far belong to the building chosen before
            apartment.setAdapter(new ArrayAdapter<String>(addbills.this, android.R.layout.simple_spinner_item, apartmentList));
            // The new adapter is empty, so nothing is selected. aid must be cleared here,
            // otherwise the last building's apartment id would survive.
            aid="0";
            final ArrayList<String> forList=apartmentList;
            // For an ArrayAdapter the item id equals the position, so arg indexes the parallel id
            // list directly. Position 2 gives buildingIdlist.get(2), the second real building's
            // id.
            int arg = (int) spinner.getSelectedItemId();
            System.out.println(buildingIdlist.get(arg));
            bid=buildingIdlist.get(arg);
            // id is also the position here, so 0 means the placeholder. In that case no request is
            // made and bid stays "0".
            if (id!=0){
                // The path carries the admin id and the building id joined by '!'.
                StringRequest volleyrequest = new StringRequest(com.android.volley.Request.Method.GET,"https://propertyhub.example/rest/data/getfillAprtmentsOnbid/"+adminid+"!"+bid, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(forList!=apartmentList){
                            return; // another building was chosen since
                        }
                        try {
                            JSONArray jarray = new JSONArray(response);
                            // The placeholder is added only when the response arrives. When the
                            // filled adapter is set, the spinner selects position 0, whose id "0"
                            // keeps aid at "0" until a real apartment is picked.
                            apartmentList.add("Select Apartment");
                            apartmentIdlist.add("0");
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject jObj = jarray.getJSONObject(i);
                                // Each array element supplies its label from "val4" and its id
                                // from "val1", appended at the same index in both lists.
                                apartmentList.add(jObj.getString("val4"));
                                apartmentIdlist.add(jObj.getString("val1"));
                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(addbills.this, android.R.layout.simple_spinner_item,
                                    apartmentList);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            apartment.setAdapter(spinnerArrayAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the apartment spinner stays empty, so a submit stops
                        // at "Please Select Apartment".
                        Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });
                // A new queue is built for every request instead of sharing one.
                RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                requestQueue.add(volleyrequest);
            }


        }
        // Maps the selected position to its id, so the placeholder at position 0 sets aid back to
        // "0".
        if(spinner.getId() == R.id.apartment){
            Log.i("From","ApetmetSpinner");
            int arg = (int) spinner.getSelectedItemId();
            aid=apartmentIdlist.get(arg);
            Log.i("Aprtid",aid);
        }

        // Stores the label and shows exactly one section for each of the five real types. For the
        // placeholder none of the branches match, so the sections keep their previous visibility.
        if(spinner.getId() == R.id.billtype){
            Log.i("From","ApetmetSpinner");
            // String.valueOf turns the selected label into plain text, and that text is compared
            // literally below.
            String arg = String.valueOf(spinner.getSelectedItem());
            typeofbill=arg;
            if(arg.equals("Rent")){
                rentlayout.setVisibility(View.VISIBLE);
                waterlayout.setVisibility(View.GONE);
                elelayout.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                otherlayout.setVisibility(View.GONE);
            }else if(arg.equals("Electricity")){
                rentlayout.setVisibility(View.GONE);
                elelayout.setVisibility(View.VISIBLE);
                waterlayout.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                otherlayout.setVisibility(View.GONE);
            }else if(arg.equals("Water")){
                rentlayout.setVisibility(View.GONE);
                elelayout.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                waterlayout.setVisibility(View.VISIBLE);
                otherlayout.setVisibility(View.GONE);
            }else if(arg.equals("Maintenance")){
                rentlayout.setVisibility(View.GONE);
                elelayout.setVisibility(View.GONE);
                waterlayout.setVisibility(View.GONE);
                mainlayout.setVisibility(View.VISIBLE);
                otherlayout.setVisibility(View.GONE);
            }else if(arg.equals("Others")){
                rentlayout.setVisibility(View.GONE);
                elelayout.setVisibility(View.GONE);
                waterlayout.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                otherlayout.setVisibility(View.VISIBLE);
            }
            Log.i("Aprtid",aid);
        }
    }
    /**
     * Called once from onCreate. It fills the parallel building lists from the server and gives
     * the building spinner its adapter only if the whole response parses.
     */
    public void getbuildings(){
        // The lists are created before the request is queued. The response therefore fills these
        // same objects, which onItemSelected later indexes.
        buildingList=new ArrayList<String>();
        buildingIdlist=new ArrayList<String>();

        StringRequest volleyrequest = new StringRequest(com.android.volley.Request.Method.GET,"https://www.propertyhub.example/rest/data/getBuildings/"+adminid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response must be a JSON array of objects; "val3" supplies the label and
                    // "val1" the id. The leading placeholder with id "0" is what makes the bid
                    // check in addBillamounts work.
                    JSONArray jarray = new JSONArray(response);
                    buildingList.add("Select Building");
                    buildingIdlist.add("0");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jObj = jarray.getJSONObject(i);
                        buildingList.add(jObj.getString("val3"));
                        buildingIdlist.add(jObj.getString("val1"));
                    }
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(addbills.this, android.R.layout.simple_spinner_item,
                            buildingList);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    building.setAdapter(spinnerArrayAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the building spinner empty; the screen has to be
                // reopened to fetch again.
                Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
            }
        });
        // Each call builds its own queue from the application context.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(volleyrequest);
    }

    /**
     * Validates and submits one bill of the chosen type. The View parameter fits a layout onClick
     * handler and is not read. Every path either shows one error, on a toast or an input, or sends
     * exactly one request.
     */
    public void addBillamounts(View view){

        String invoiceno,billyear,billmonth,rentamount,rentgsts;

        String rrNo,accId,billNo,duDate,meterType,contractDemand,billingDemand,
                demandKva,kvaPrice,elePrice,dgPrice,psDate,prDate,
                comPer,taxAmt,psEleReading,psDgReading,
                psComEleReading,psComDgReading,
                prEleReading,prDgReading,prComEleReading,prComDgReading,
                maintenanceAmt,maintenanceGst,minimumCharges,waterRate,waterPsDate,waterPsReading,waterPrDate,waterPrReading,
                zeroToThreshold,zeroToThresholdRate,wtOthers,waterTax,waterMeterCharges,othersAmt,othersGst;

        invoiceno=invno.getText().toString();
        // These are the spinner labels as text, so the month is sent as its name, for example
        // "March", and the year as digits.
        billyear=yearSpinner.getSelectedItem().toString();
        billmonth=monthSpinner.getSelectedItem().toString();
        boolean valid;

        // only the first missing selection or field is reported
        if(billtype.getSelectedItem().toString().equals("Select Bill Type")){
            Toast.makeText(getApplicationContext(), "Please Select Bill type", Toast.LENGTH_LONG).show();
            valid=false;
        }else if(bid.equals("0")){
            Toast.makeText(getApplicationContext(), "Please Select Building", Toast.LENGTH_LONG).show();
            valid=false;
        }else if(aid.equals("0")){
            Toast.makeText(getApplicationContext(), "Please Select Apartment", Toast.LENGTH_LONG).show();
            valid=false;
        }else if(billmonth.equals("Select Month")){
            Toast.makeText(getApplicationContext(), "Please Select Month", Toast.LENGTH_LONG).show();
            valid=false;
        }else if(billyear.equals("Select Year")){
            Toast.makeText(getApplicationContext(), "Please Select Year", Toast.LENGTH_LONG).show();
            valid=false;
        }else if(invoiceno.length()==0){
            invno.setError("Please Enter Invoiceno");
            valid=false;
        }else {
            valid=true;
        }


        // the bill fields are sent as one '!'-separated path segment
        if(valid){
            // typeofbill always equals the bill-type spinner's label, and the placeholder was
            // rejected above, so exactly one of the five branches runs.
            if(typeofbill.equals("Rent")){
                boolean rentValid;

                rentamount=rentamt.getText().toString();
                rentgsts=rentgst.getText().toString();
                // Fields are checked in order and only the first empty one gets an error, so
                // fixing it can reveal the next.
                if(rentamount.length()==0){
                    rentamt.setError("Please Enter Amount");
                    rentValid=false;
                }else if(rentgsts.length()==0){
                    rentgst.setError("Please Enter GST");
                    rentValid=false;
                }else {
                    rentValid=true;
                }
                if(rentValid){
                    // Rent sends 10 fields. In every type, fields 1 to 5 are aid, bid, adminid,
                    // the type code and the type name, 8 and 9 are year and month, and the last is
                    // the invoice number. Example: "12!3!A!1!Rent!500!90!Y!March!INV7".
                    String billdata=aid+"!"+bid+"!"+adminid+"!"+"1"+"!"+"Rent"+"!"+rentamount+"!"+rentgsts+"!"+billyear+"!"+
                            billmonth+"!"+invoiceno;
                    // Uri.encode percent-escapes characters such as spaces and '/', but leaves '!'
                    // unescaped. The separators therefore arrive literally, and the whole bill
                    // stays one path segment.
                    StringRequest volleyrequest = new StringRequest(com.android.volley.Request.Method.GET,"https://www.propertyhub.example/rest/data/addbilltypes/"+Uri.encode(billdata), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Only a body of exactly "1" counts as success. Any other body leaves
                            // the inputs untouched and shows nothing.
                            if(response.equals("1")){
                                // Only the amounts and the invoice number are cleared; building,
                                // apartment, month and year stay selected for the next bill.
                                rentamt.setText("");
                                rentgst.setText("");
                                invno.setText("");
                                Toast.makeText(getApplicationContext(), "Bill Addedd Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                        }
                    });
                    // A new queue again per submit, so two quick taps send two separate requests.
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    requestQueue.add(volleyrequest);
                }
            }
            else if(typeofbill.equals("Electricity")){
                boolean electricityValid;
                // Electricity reads 23 inputs, all of which must be non-empty before anything is
                // sent.
                rrNo=rrno.getText().toString();
                accId=acid.getText().toString();
                billNo=bilno.getText().toString();
                duDate=duedate.getText().toString();
                meterType=type.getText().toString();
                contractDemand=cdemand.getText().toString();
                billingDemand=bdemand.getText().toString();
                demandKva=demandkva.getText().toString();
                kvaPrice=kvaprice.getText().toString();
                elePrice=eleprice.getText().toString();
                dgPrice=dgprice.getText().toString();
                psDate=psdate.getText().toString();
                psEleReading=pselereading.getText().toString();
                psDgReading=psdgreading.getText().toString();
                psComEleReading=pscomelereading.getText().toString();
                psComDgReading=pscomdgreading.getText().toString();
                prDate=prdate.getText().toString();
                prEleReading=prelereading.getText().toString();
                prDgReading=prdgreading.getText().toString();
                prComEleReading=prcomelereading.getText().toString();
                prComDgReading=prcomdgreading.getText().toString();
                comPer=comper.getText().toString();
                taxAmt=taxamt.getText().toString();

                // The checks run in the same order the fields are read, from rrNo down to taxAmt,
                // stopping at the first empty one.
                if(rrNo.length()==0){
                    rrno.setError("Please Enter RRNO");
                    electricityValid=false;
                }else if(accId.length()==0){
                    acid.setError("Please Enter Account Id");
                    electricityValid=false;
                }else if(billNo.length()==0){
                    bilno.setError("Please Enter Bill No");
                    electricityValid=false;
                }else if(duDate.length()==0){
                    duedate.setError("Please Enter Duedate");
                    electricityValid=false;
                }else if(meterType.length()==0){
                    type.setError("Please Enter type");
                    electricityValid=false;
                }else if(contractDemand.length()==0){
                    cdemand.setError("Please Enter ContractDemand");
                    electricityValid=false;
                }else if(billingDemand.length()==0){
                    bdemand.setError("Please Enter Billing Demand");
                    electricityValid=false;
                }else if(demandKva.length()==0){
                    demandkva.setError("Please Enter Demand kva");
                    electricityValid=false;
                }else if(kvaPrice.length()==0){
                    kvaprice.setError("Please Enter Kva price");
                    electricityValid=false;
                }else if(elePrice.length()==0){
                    eleprice.setError("Please Enter Electricity price");
                    electricityValid=false;
                }else if(dgPrice.length()==0){
                    dgprice.setError("Please Enter DG price");
                    electricityValid=false;
                }else if(psDate.length()==0){
                    psdate.setError("Please Enter Present Ddate");
                    electricityValid=false;
                }else if(psEleReading.length()==0){
                    pselereading.setError("Please Enter Present Electricity Reading");
                    electricityValid=false;
                }else if(psDgReading.length()==0){
                    psdgreading.setError("Please Fill the field");
                    electricityValid=false;
                }else if(psComEleReading.length()==0){
                    pscomelereading.setError("Please Fill the field");
                    electricityValid=false;
                }else if(psComDgReading.length()==0){
                    pscomdgreading.setError("Please Fill the field");
                    electricityValid=false;
                }else if(prDate.length()==0){
                    prdate.setError("Please Fill the field");
                    electricityValid=false;
                }else if(prEleReading.length()==0){
                    prelereading.setError("Please Enter Previous Electricity Reading");
                    electricityValid=false;
                }else if(prDgReading.length()==0){
                    prdgreading.setError("Please Fill the field");
                    electricityValid=false;
                }else if(prComEleReading.length()==0){
                    prcomelereading.setError("Please Fill the field");
                    electricityValid=false;
                }else if(prComDgReading.length()==0){
                    prcomdgreading.setError("Please Fill the field");
                    electricityValid=false;
                }else if(comPer.length()==0){
                    comper.setError("Please Fill the field");
                    electricityValid=false;
                }else if(taxAmt.length()==0){
                    taxamt.setError("Please Fill the field");
                    electricityValid=false;
                }else {
                    electricityValid=true;
                }
                if(electricityValid){
                    // Electricity sends 31 fields with type code 2. Positions 6 and 7 are rrNo and
                    // accId, and the meter data follows the month, present group before previous
                    // group.
                    String billdata=aid+"!"+bid+"!"+adminid+"!"+"2"+"!"+"Electricity"+"!"+rrNo+"!"+accId+"!"+billyear+"!"+
                            billmonth+"!"+billNo+"!"+duDate+"!"+meterType+"!"+contractDemand+"!"+billingDemand+"!"+demandKva+"!"+kvaPrice+"!"+elePrice+"!"+dgPrice+"!"+
                            psDate+"!"+psEleReading+"!"+psDgReading+"!"+psComEleReading+"!"+psComDgReading+"!"+prDate+"!"+prEleReading+"!"+prDgReading+"!"+prComEleReading+
                            "!"+prComDgReading+"!"+comPer+"!"+taxAmt+"!"+invoiceno;
                    StringRequest volleyrequest = new StringRequest(com.android.volley.Request.Method.GET,"https://propertyhub.example/rest/data/addbilltypes/"+Uri.encode(billdata), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Clears the 23 electricity inputs only after the server reports "1".
                            if(response.equals("1")){
                                rrno.setText("");
                                acid.setText("");
                                bilno.setText("");
                                duedate.setText("");
                                type.setText("");
                                cdemand.setText("");
                                bdemand.setText("");
                                demandkva.setText("");
                                kvaprice.setText("");
                                eleprice.setText("");
                                dgprice.setText("");
                                psdate.setText("");
                                pselereading.setText("");
                                psdgreading.setText("");
                                pscomelereading.setText("");
                                pscomdgreading.setText("");
                                prdate.setText("");
                                prelereading.setText("");
                                prdgreading.setText("");
                                prcomelereading.setText("");
                                prcomdgreading.setText("");
                                comper.setText("");
                                taxamt.setText("");
                                Toast.makeText(getApplicationContext(), "Bill Addedd Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                        }
                    });
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    requestQueue.add(volleyrequest);
                }
            }
            else if(typeofbill.equals("Water")){
                boolean waterValid;

                // Water reads 11 inputs, all required, in the order they are checked below.
                minimumCharges=minchrges.getText().toString();
                waterRate=waterrate.getText().toString();
                waterPsDate=wtpsdate.getText().toString();
                waterPsReading=wtpsreading.getText().toString();
                waterPrDate=wtprdate.getText().toString();
                waterPrReading=wtprreading.getText().toString();
                zeroToThreshold=zerototh.getText().toString();
                zeroToThresholdRate=zerotothrate.getText().toString();
                wtOthers=wtothers.getText().toString();
                waterTax=wttax.getText().toString();
                waterMeterCharges=meterchrges.getText().toString();

                // Stops at the first empty water field; the date fields are filled through the
                // pickers set up in onCreate.
                if(minimumCharges.length()==0){
                    minchrges.setError("Please Enter Mnum Charges");
                    waterValid=false;
                }else if(waterRate.length()==0){
                    waterrate.setError("Please Enter Water Rate");
                    waterValid=false;
                }else if(waterPsDate.length()==0){
                    wtpsdate.setError("Please Enter Date");
                    waterValid=false;
                }else if(waterPsReading.length()==0){
                    wtpsreading.setError("Please Enter Reading");
                    waterValid=false;
                }else if(waterPrDate.length()==0){
                    wtprdate.setError("Please Enter Date");
                    waterValid=false;
                }else if(waterPrReading.length()==0){
                    wtprreading.setError("Please Enter Date");
                    waterValid=false;
                }else if(zeroToThreshold.length()==0){
                    zerototh.setError("Please Fill the Field");
                    waterValid=false;
                }else if(zeroToThresholdRate.length()==0){
                    zerotothrate.setError("Please Enter Rate");
                    waterValid=false;
                }else if(wtOthers.length()==0){
                    wtothers.setError("Please Enter Others");
                    waterValid=false;
                }else if(waterTax.length()==0){
                    wttax.setError("Please Enter Water Tax");
                    waterValid=false;
                }else if(waterMeterCharges.length()==0){
                    meterchrges.setError("Please Enter meter Charges");
                    waterValid=false;
                } else {
                    waterValid=true;
                }
                if(waterValid){
                    // Water sends 19 fields with type code 3: minimum charges and rate before the
                    // year and month, then the readings, the slab fields, others, tax and meter
                    // charges.
                    String billdata=aid+"!"+bid+"!"+adminid+"!"+"3"+"!"+"Water"+"!"+minimumCharges+"!"+waterRate+"!"+billyear+"!"+
                            billmonth+"!"+waterPsDate+"!"+waterPsReading+"!"+waterPrDate+"!"+waterPrReading+"!"+zeroToThreshold+"!"+zeroToThresholdRate+"!"+wtOthers
                            +"!"+waterTax+"!"+waterMeterCharges+"!"+invoiceno;
                    StringRequest volleyrequest = new StringRequest(com.android.volley.Request.Method.GET,"https://propertyhub.example/rest/data/addbilltypes/"+Uri.encode(billdata), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // On "1" the water inputs and the invoice number are emptied; the
                            // selections stay.
                            if(response.equals("1")){
                                minchrges.setText("");
                                waterrate.setText("");
                                waterrate.setText("");
                                wtpsdate.setText("");
                                wtpsreading.setText("");
                                wtprreading.setText("");
                                wtprdate.setText("");
                                zerototh.setText("");
                                zerotothrate.setText("");
                                wtothers.setText("");
                                wttax.setText("");
                                meterchrges.setText("");
                                invno.setText("");
                                Toast.makeText(getApplicationContext(), "Bill Addedd Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                        }
                    });
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    requestQueue.add(volleyrequest);
                }
            }
            else if(typeofbill.equals("Maintenance")){
                boolean maintenanceValid;

                // Maintenance needs an amount and a GST value, checked in that order.
                maintenanceAmt=mainamt.getText().toString();
                maintenanceGst=maingst.getText().toString();
                if(maintenanceAmt.length()==0){
                    mainamt.setError("Please Enter Amount");
                    maintenanceValid=false;
                }else if(maintenanceGst.length()==0){
                    maingst.setError("Please Enter GST");
                    maintenanceValid=false;
                }else {
                    maintenanceValid=true;
                }
                if(maintenanceValid){
                    // Maintenance sends 10 fields with type code 4, in the same layout as Rent.
                    String billdata=aid+"!"+bid+"!"+adminid+"!"+"4"+"!"+"Maintenance"+"!"+maintenanceAmt+"!"+maintenanceGst+"!"+billyear+"!"+
                            billmonth+"!"+invoiceno;
                    StringRequest volleyrequest = new StringRequest(com.android.volley.Request.Method.GET,"https://propertyhub.example/rest/data/addbilltypes/"+Uri.encode(billdata), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Success again means exactly "1"; the amount, GST and invoice inputs
                            // are then emptied.
                            if(response.equals("1")){
                                mainamt.setText("");
                                maingst.setText("");
                                invno.setText("");
                                Toast.makeText(getApplicationContext(), "Bill Addedd Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                        }
                    });
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    requestQueue.add(volleyrequest);
                }
            }else if(typeofbill.equals("Others")){
                // Others has the same two inputs as Rent and Maintenance: an amount and a GST
                // value.
                othersAmt=otheramt.getText().toString();
                othersGst=othergst.getText().toString();

                boolean othersValid;
                if(othersAmt.length()==0){
                    otheramt.setError("Please Enter Amount");
                    othersValid=false;
                }else if(othersGst.length()==0){
                    othergst.setError("Please Enter GST");
                    othersValid=false;
                }else {
                    othersValid=true;
                }
                if(othersValid){
                    // Others sends 10 fields with type code 5, in the same layout as Rent and
                    // Maintenance.
                    String billdata=aid+"!"+bid+"!"+adminid+"!"+"5"+"!"+"Others"+"!"+othersAmt+"!"+othersGst+"!"+billyear+"!"+
                            billmonth+"!"+invoiceno;
                    StringRequest volleyrequest = new StringRequest(com.android.volley.Request.Method.GET,"https://propertyhub.example/rest/data/addbilltypes/"+Uri.encode(billdata), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Clears the Others amount, GST and invoice inputs only on a "1"
                            // reply.
                            if(response.equals("1")){
                                otheramt.setText("");
                                othergst.setText("");
                                invno.setText("");
                                Toast.makeText(getApplicationContext(), "Bill Addedd Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure keeps every input, so the same bill can be
                            // submitted again unchanged.
                            Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                        }
                    });
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    requestQueue.add(volleyrequest);
                }
            }
        }
    }

}
