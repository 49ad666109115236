/*
 * Lists pending requests for the signed-in admin. onCreate reads "adminid" from the "MyPref"
 * preferences, sets up the RecyclerView and then calls loadRequests. That method fetches a JSON
 * array over Volley and passes one pendingList per element to a RequestAdapter. The id must be
 * read before loadRequests runs, because it is appended to the request path.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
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
import java.util.List;

public class Pendingrequests extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Replaced with a new list on each loadRequests call; the adapter is given that list.
     */
    private List<pendingList> listItems;
    String adminid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendingrequests);
        setTitle("Tenant Management");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        adminid = pref.getString("adminid", null);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadRequests();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadRequests() {
        // A fresh list per load means a repeated load shows only the latest rows and does not
        // append to the old ones.
        listItems = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://rentals.example/rest/data/getPendingaminityRequests/" + adminid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONArray array = new JSONArray(s);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                // Keys val1 to val9 feed the constructor in order: reqid, amtid,
                                // tid, tenantName, amtname, forDate, forTime, toTime, timage. A
                                // missing key throws, which skips the rest of the loop and the
                                // setAdapter call, so even the rows parsed earlier are not shown.
                                listItems.add(new pendingList(o.getString("val1"), o.getString("val2"), o.getString("val3"),
                                        o.getString("val4"), o.getString("val5"), o.getString("val6"),
                                        o.getString("val7"), o.getString("val8"), o.getString("val9")));
                            }
                            // The adapter is set only after the whole array has parsed. A network
                            // failure goes to the error listener's toast instead, and a parse
                            // failure is only logged.
                            recyclerView.setAdapter(new RequestAdapter(listItems, Pendingrequests.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(Pendingrequests.this, "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });

        // Each call builds its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
