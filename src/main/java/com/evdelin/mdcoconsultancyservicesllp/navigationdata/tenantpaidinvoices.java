/*
 * Shows a tenant's paid invoices filtered by month, year and payment type, and keeps this device's
 * token registered on the server. onCreate reads the tenant and account ids from the "MyPref"
 * shared preferences, starts the token check, and fills the three spinners, each with a
 * placeholder first entry. getReports rejects placeholder choices, then POSTs the choices and
 * turns the JSON array reply into ReportsItems rows for the RecyclerView. The reply from
 * checkDeviceToken decides whether addDeviceToken or updateDeviceToken runs. Every network call
 * goes through Volley, which delivers its callbacks on the main thread, so the listeners can touch
 * views directly.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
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
 * A single listener serves the spinners, and onItemSelected tells them apart by view id.
 */
public class tenantpaidinvoices extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    //Declaring views
    private RecyclerView recyclerView;

    //Declaring an Adapter
    private RecyclerView.Adapter adapter;

    //Declaring Lists
    private List<ReportsItems> listItems;

    /**
     * getReports reads the selected text of these spinners directly, so the placeholder strings
     * added in onCreate are what it checks against.
     */
    Spinner yearSpinner,monthSpinner,typeSpinner;

    /**
     * These ids are read once in onCreate and may be null if the key is absent. String
     * concatenation then puts the text "null" into the request URLs.
     */
    String adminid;
    String tenantid;
    String aid;
    String bid;

    SharedPreferences pref;

    /**
     * Sent to the server as this device's token, and compared against the token the server returns
     * in checkDeviceToken.
     */
    String usetoken = "";

    TextView toText,fromText;


    /**
     * The preferences must be read before checkDeviceToken runs, because its URL is built from
     * tenantid and aid.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenantpaidinvoices);


        recyclerView = findViewById(R.id.recyclerViewForReports);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager
                (getApplicationContext()));

        yearSpinner = findViewById(R.id.yearSpinner);
        monthSpinner = findViewById(R.id.monthSpinner);
        typeSpinner = findViewById(R.id.types);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("Tenant Management");


        fromText = findViewById(R.id.fromDate);
        toText = findViewById(R.id.toDate);

        typeSpinner.setOnItemSelectedListener(this);

        List<String> categories = new ArrayList<String>();
        categories.add("Select Type");
        categories.add("Rent");
        categories.add("Electricity");
        categories.add("Water");

        // MODE_PRIVATE keeps the preference file readable only by this app.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode

        adminid = pref.getString("adminid", null);
        tenantid = pref.getString("tenantid", null);
        aid = pref.getString("aid", null);
        bid = pref.getString("bid", null);
        // The token check runs in the background. The spinners are filled straight after, without
        // waiting for its reply.
        checkDeviceToken();

        // Spinner click listener
        yearSpinner.setOnItemSelectedListener(this);
        monthSpinner.setOnItemSelectedListener(this);

        List<String> months = new ArrayList<String>();
        months.add("Select Month");
        // Spinner Drop down elements
        String[] monthNames = new DateFormatSymbols().getMonths();
        for (int i = 0; i < monthNames.length; i++) {
            System.out.println("month = " + monthNames[i]);
            months.add(monthNames[i]);
        }

        // Creating adapter for spinner
        ArrayAdapter monthAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, months);


        // Drop down layout style - list view with radio button
        monthAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

        // attaching data adapter to spinner
        monthSpinner.setAdapter(monthAdapter);


        // The year list runs from the current year Y down to Y-10, eleven entries after the
        // placeholder, newest first.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        System.out.println(year);
        // Spinner Drop down elements
        ArrayList<String> years = new ArrayList<String>();
        years.add("Select Year");
        for (int i = 0; i <= 10; i++) {
            years.add("" + (year - i));
        }

        // Creating adapter for spinner
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);

        // Drop down layout style - list view with radio button
        yearAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        // attaching data adapter to spinner
        yearSpinner.setAdapter(yearAdapter);


        // Creating adapter for spinner
        ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, categories);


        // Drop down layout style - list view with radio button
        typeAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

        // attaching data adapter to spinner
        typeSpinner.setAdapter(typeAdapter);

    }


    /**
     * Up/Home closes this screen. The item is still passed to the superclass, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Takes the clicked view but ignores it. Validation runs in the order month, year, type, and
     * only the first failing check shows a toast, so at most one message appears per tap.
     */
    public void getReports(View view){

        final String month = monthSpinner.getSelectedItem().toString();
        final String year = yearSpinner.getSelectedItem().toString();
        final String type = typeSpinner.getSelectedItem().toString();


        // A fresh list on each call keeps a second search from appending to the rows of the first.
        // The response callback fills this list.
        listItems = new ArrayList<>();


        if (month.equals("") || month.equals("Select Month")) {
            Toast.makeText(tenantpaidinvoices.this, "Please Select From date", Toast.LENGTH_LONG).show();
        } else if (year.equals("") || year.equals("Select Year")) {
            Toast.makeText(tenantpaidinvoices.this, "Please Select To date", Toast.LENGTH_LONG).show();
        }else if (type.equals("Select Type")) {
            Toast.makeText(tenantpaidinvoices.this, "Please Type", Toast.LENGTH_LONG).show();
        }else {

            // The dialog is dismissed in both the success and error listeners, so it closes
            // however the request ends.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Data....");
            progressDialog.show();

            // The path joins six values with "!", in the order aid, bid, tenantid, month, year,
            // type. For example, choosing March, year Y and Rent ends the path in "!March!Y!Rent".
            // The month is the locale's month name, and the POST carries no body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://www.rentportal.example/rest/data/getPaidInvoices/" + aid + "!" + bid + "!" + tenantid + "!" + month + "!" + year+"!" + type,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            //looping through all the elements in json array
                            try {
                                // The reply must be a JSON array. Anything else throws and lands
                                // in the catch below, leaving the earlier rows on screen.
                                JSONArray jsonArray = new JSONArray(response);


                                for (int i = 0; i < jsonArray.length(); i++) {


                                    JSONObject o = jsonArray.getJSONObject(i);

                                    //creating a report item and giving it the values from json object
                                    ReportsItems item = new ReportsItems("Amt paid : " + o.getString("val1"), "", "", "", "Paid On : " + o.getString("val2"), "",   o.getString("val10"));

                                    //adding the item to the list
                                    listItems.add(item);
                                }

                                //creating custom adapter object
                                adapter = new ReportsAdaper(listItems, getApplicationContext());

                                //adding the adapter to recyclerview
                                recyclerView.setAdapter(adapter);


                            } catch (Exception e) {
                                // A missing key or malformed JSON is only printed, with no message
                                // to the user. By this point the dialog is already dismissed.
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            progressDialog.dismiss();
                            // Any Volley failure, such as a timeout or an error status, gives the
                            // same generic toast.
                            Toast.makeText(tenantpaidinvoices.this, "Network error, please try again", Toast.LENGTH_LONG).show();
                        }
                    });

            //creating a request queue
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            //adding the string request to request queue
            requestQueue.add(stringRequest);
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Selections are only logged for the year and month spinners. A type change falls through
        // both checks and does nothing here.
        Spinner spinner = (Spinner) adapterView;
        if(spinner.getId() == R.id.yearSpinner)
        {
            Log.i("Data", String.valueOf(yearSpinner.getSelectedItemId()));
        }
        if(spinner.getId() == R.id.monthSpinner)
        {
            Log.i("Data", String.valueOf(monthSpinner.getSelectedItemId()));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * GETs with the path "tenantid:aid" and acts on the plain-text reply. A reply of "0" calls
     * addDeviceToken. A reply equal to usetoken needs no action. Any other reply calls
     * updateDeviceToken.
     */
    public void checkDeviceToken(){

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.rentportal.example/rest/data/checkDevicetoken/"+tenantid+":"+aid,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("Output",response);

                        System.out.println(response.length());

                        if(response.equals("0")){

                            addDeviceToken();

                        }else{

                            if(response.equals(usetoken)) {

                            }else{
                                updateDeviceToken();
                            }


                        }


                    }

                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failure is only printed, so the token stays as the server has it until the
                // next time this screen is created.
                System.out.println(error.toString());

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }



    /**
     * Sends "tenantid:aid:usetoken" in the path of a GET. The reply is only logged and its length
     * printed, so the result does not affect the screen.
     */
    public void addDeviceToken(){

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.rentportal.example/rest/data/addDevicetoken/"+tenantid+":"+aid+":"+usetoken,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("Output",response);

                        System.out.println(response.length());




                    }

                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println(error.toString());

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Builds the same URL as addDeviceToken, so the server receives an identical request whether
     * the token is new or changed. The reply is only logged.
     */
    public void updateDeviceToken(){

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.rentportal.example/rest/data/addDevicetoken/"+tenantid+":"+aid+":"+usetoken,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("Output",response);

                        System.out.println(response.length());




                    }

                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // As with the other token calls, errors are printed and not retried.
                System.out.println(error.toString());

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


}
