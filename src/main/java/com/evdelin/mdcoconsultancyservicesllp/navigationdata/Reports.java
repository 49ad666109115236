/*
 * Shows a report screen where the user picks a from date, a to date, a bill category and whether
 * to list bills or payments, then fetches the matching rows over HTTP and lists them. onCreate
 * sets up the two spinners, the date pickers and the list, and reads the admin id from the shared
 * preferences file. getReports, which takes the clicked View, checks the inputs and sends one GET
 * request through Volley. On the reply it turns each JSON object into a ReportsItems and hands the
 * list to a new ReportsAdaper. The two date text views hold the chosen dates until getReports
 * reads them back.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reports extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    /**
     * billtype holds the bill category and typeofbill holds the Bills or Payments choice;
     * getReports reads both by their selected text.
     */
    Spinner billtype,typeofbill;
    TextView fromText,toText;
    /**
     * Read once in onCreate; string concatenation turns a missing (null) value into the text
     * "null" in the request path.
     */
    String adminid;

    SharedPreferences pref;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Replaced by a fresh list on every getReports call.
     */
    private List<ReportsItems> listItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        recyclerView = findViewById(R.id.recyclerViewForReports);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        billtype = findViewById(R.id.billtype);
        typeofbill = findViewById(R.id.typeofbill);

        billtype.setOnItemSelectedListener(this);
        typeofbill.setOnItemSelectedListener(this);

        // The first entry is a placeholder; getReports refuses to fetch while it is still
        // selected, so its text must stay identical to the string checked there.
        List<String> categories = new ArrayList<String>();
        categories.add("Select Bill Type");
        categories.add("Rent");
        categories.add("Electricity");
        categories.add("Water");
        categories.add("Maintenance");
        categories.add("Others");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource
                (android.R.layout.select_dialog_singlechoice);
        billtype.setAdapter(dataAdapter);


        // These strings are compared literally in onResponse, so renaming one silently disables
        // its branch.
        List<String> reportTypes = new ArrayList<String>();
        reportTypes.add("Bills");
        reportTypes.add("Payments");


        ArrayAdapter<String> reportTypeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, reportTypes);
        reportTypeAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        typeofbill.setAdapter(reportTypeAdapter);


        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        // Shows the up arrow; its press arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("Tenant Management");

        fromText=findViewById(R.id.fromDate);
        toText=findViewById(R.id.toDate);
        // Only registers click listeners; no dialog opens until a date field is tapped.
        showDatePickerDialog();

        // "MyPref" is the same preferences file RequestAdapter reads the admin id from.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        adminid = pref.getString("adminid", null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The up arrow closes this screen; the event is still passed on to the superclass.
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Each date text view gets its own listener that opens a picker preset to today and writes the
     * chosen date back into that view as year-month-day text.
     */
    private void showDatePickerDialog() {
        fromText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1, and nothing is
                        // zero-padded: month index 2 with day 7 ends in "-3-7".
                        StringBuffer stringBuffer=new StringBuffer().append(year).append("-").append(month + 1).append("-").append(dayOfMonth);
                        fromText.setText(stringBuffer.toString());
                    }
                };

                // The picker always starts on the current date, not on a date chosen earlier.
                Calendar calendar=Calendar.getInstance();
                int year=calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day=calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog=new DatePickerDialog(Reports.this,onDateSetListener,year,month,day);
                dialog.setTitle("Please select date.");
                dialog.show();
            }
        });

        // Same as the from-date handler, but the result goes into toText.
        toText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        StringBuffer stringBuffer=new StringBuffer().append(year).append("-").append(month + 1).append("-").append(dayOfMonth);
                        toText.setText(stringBuffer.toString());
                    }
                };

                Calendar calendar=Calendar.getInstance();
                int year=calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day=calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog=new DatePickerDialog(Reports.this,onDateSetListener,year,month,day);
                dialog.setTitle("Please select date.");
                dialog.show();
            }
        });
    }

    /**
     * Checks run in order and only the first failure shows a toast; the fetch starts only when
     * both dates are set and a real bill type is chosen, and the order of the two dates is not
     * compared.
     */
    public void getReports(View view) {
        final String btype = billtype.getSelectedItem().toString();
        final String typeb = typeofbill.getSelectedItem().toString();

        // A new list per call keeps rows from an earlier fetch from being appended; the old
        // adapter keeps its own list until it is replaced.
        listItems=new ArrayList<>();
        String fromdate=fromText.getText().toString();
        String todate=toText.getText().toString();

        if(fromdate.equals("")){
            Toast.makeText(this, "Please Select From date", Toast.LENGTH_LONG).show();
        }else if(todate.equals("")){
            Toast.makeText(this, "Please Select To date", Toast.LENGTH_LONG).show();
        }else if(btype.equals("Select Bill Type")){
            Toast.makeText(this, "Please SSelect Bill Type", Toast.LENGTH_LONG).show();
        }else {
            // Shown before the request and dismissed first thing in both the success and error
            // listeners.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Data....");
            progressDialog.show();

            // Values are joined with "!" and appended to the path, e.g. admin id A1 with Rent and
            // Bills gives "A1!<from>!<to>!Rent!Bills".
            String query = adminid + "!" + fromdate + "!" + todate + "!" + btype + "!" + typeb;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://rentals.example/rest/data/getReports/" + query,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            try {
                                // The reply must be a JSON array; anything else throws and is
                                // caught below, so no list is shown.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // For Bills, every category maps the same keys: val13 to
                                    // tenant name, val16 to phone, val15 to apartment, val14 to
                                    // building, val10 to the paid-on field, "Rs." plus val5 to the
                                    // amount, and val18 to the link.
                                    if (typeb.equals("Bills")) {
                                        if (btype.equals("Rent")) {
                                            ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                    jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val5")), jsonObject.getString("val18"));
                                            listItems.add(items);
                                        } else if (btype.equals("Electricity")) {
                                            ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                    jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val5")), jsonObject.getString("val18"));
                                            listItems.add(items);
                                        } else if (btype.equals("Water")) {
                                            ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                    jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val5")), jsonObject.getString("val18"));
                                            listItems.add(items);
                                        } else if (btype.equals("Maintenance")) {
                                            ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                    jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val5")), jsonObject.getString("val18"));
                                            listItems.add(items);
                                        } else if (btype.equals("Others")) {
                                            ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                    jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val5")), jsonObject.getString("val18"));
                                            listItems.add(items);
                                        }
                                    } else if(typeb.equals("Payments")) {
                                        System.out.println();
                                        if (btype.equals("Rent")) {
                                            if(jsonObject.getString("val19").equals("Rent")){
                                            ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                    jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val3")), jsonObject.getString("val18"));
                                            listItems.add(items);
                                            }
                                        } else if (btype.equals("Electricity")) {
                                            ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                    jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val3")), jsonObject.getString("val18"));
                                            listItems.add(items);
                                        } else if (btype.equals("Water")) {
                                            ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                    jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val3")), jsonObject.getString("val18"));
                                            listItems.add(items);
                                        } else if (btype.equals("Maintenance")) {
                                            if(jsonObject.getString("val19").equals("Maintenance")) {
                                                ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                        jsonObject.getString("val15"), jsonObject.getString("val14"),jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val3")), jsonObject.getString("val18"));
                                                listItems.add(items);
                                            }
                                        } else if (btype.equals("Others")) {
                                            if(jsonObject.getString("val19").equals("Others")) {
                                                ReportsItems items = new ReportsItems(jsonObject.getString("val13"), jsonObject.getString("val16"),
                                                        jsonObject.getString("val15"), jsonObject.getString("val14"), jsonObject.getString("val10"), ("Rs."+jsonObject.getString("val3")), jsonObject.getString("val18"));
                                                listItems.add(items);
                                            }
                                        }
                                    }
                                }
                                // The adapter is built only after the whole array parsed, and it
                                // gets the application context rather than this Activity.
                                adapter = new ReportsAdaper(listItems, getApplicationContext());
                                recyclerView.setAdapter(adapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Covers both connection failures and error HTTP statuses reported by Volley.
                    Toast.makeText(Reports.this, "Network error, please try again", Toast.LENGTH_LONG).show();
                }
            });
            // A new request queue is created for every fetch.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
    }
}
