/*
 * Searches properties using the filters saved in the "MyPref" preferences and lists the results.
 * searchProperties joins the type, the chosen bedroom, bathroom, furnishing and construction
 * options, the price range and "currentadd" into one string separated by "!". It sends that string
 * as one path segment over Volley and fills two parallel lists, one of row text and one of
 * property ids. Tapping a row stores that row's id as "apid" and opens Apartmentuser; the options
 * menu opens the filter screen and the other management screens.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class Searchactivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before the click listener or searchProperties can read it.
     */
    SharedPreferences pref;
    ListView listView;
    TextView noresults;
    /**
     * Index i here and index i in propertyIds describe the same row; both lists are cleared and
     * refilled together.
     */
    ArrayList<String> properties = new ArrayList<>();
    ArrayList<String> propertyIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchactivity);
        setTitle("Tenant Management");
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        listView = findViewById(R.id.searchList);
        noresults = findViewById(R.id.noresults);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit writes synchronously, so "apid" is stored before the next screen starts.
                pref.edit().putString("apid", propertyIds.get(position)).commit();
                startActivity(new Intent(Searchactivity.this, Apartmentuser.class));
            }
        });
        searchProperties();
    }

    // the options of a group chosen in Filtersactivity, e.g. "1,3", or "0" when none is
    private String chosen(String key, int count) {
        // Unset keys default to "0" and count as not chosen. If only "ba2" is "1", chosen("ba", 4)
        // returns "2".
        String options = "";
        for (int i = 1; i <= count; i++) {
            if (pref.getString(key + i, "0").equals("1")) {
                options += (options.length() > 0 ? "," : "") + i;
            }
        }
        return options.length() > 0 ? options : "0";
    }

    public void searchProperties() {
        // With nothing stored this gives "Apartments!0!0!0!0!0!0!0". With the choices made in
        // FiltersTest it gives "Shops & Offices!2!1,3!2!1!10000!40000!0".
        String filters = pref.getString("ptype", "Apartments") + "!" + chosen("be", 4) + "!" + chosen("ba", 4) + "!"
                + chosen("fu", 3) + "!" + chosen("cn", 3) + "!" + pref.getString("min", "0") + "!"
                + pref.getString("max", "0") + "!" + pref.getString("currentadd", "0");
        // Uri.encode escapes spaces, commas and "&" so the whole filter string travels as one
        // segment.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://tenant-api.example/rest/data/searchProperties/" + Uri.encode(filters),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONArray array = new JSONArray(s);
                            // Clearing happens only after the response has parsed as an array, so
                            // an unparseable answer leaves the previous results in place.
                            properties.clear();
                            propertyIds.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                propertyIds.add(object.getString("val1"));
                                // Each row has three lines: "Apartment No : " plus val4, then
                                // val9, then "Rs." plus val7. val1 goes to the id list.
                                properties.add("Apartment No : " + object.getString("val4") + "\n" + object.getString("val9") + "\nRs." + object.getString("val7"));
                            }
                            listView.setAdapter(new ArrayAdapter<String>(Searchactivity.this, android.R.layout.simple_list_item_1, properties));
                            // The no-results text shows only when the response held zero
                            // properties.
                            noresults.setVisibility(properties.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(Searchactivity.this, "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each matching id opens one screen; ids that match none fall through to super.
        if (id == R.id.filters) {
            startActivity(new Intent(this, Filtersactivity.class));
        } else if (id == R.id.addbills) {
            startActivity(new Intent(this, addbills.class));
        } else if (id == R.id.gstdetails) {
            startActivity(new Intent(this, Gstdetails.class));
        } else if (id == R.id.reports) {
            startActivity(new Intent(this, Reports.class));
        } else if (id == R.id.pendingrequests) {
            startActivity(new Intent(this, Pendingrequests.class));
        } else if (id == R.id.paidinvoices) {
            startActivity(new Intent(this, tenantpaidinvoices.class));
        }
        // super's result is returned even when an item above was handled.
        return super.onOptionsItemSelected(item);
    }
}
