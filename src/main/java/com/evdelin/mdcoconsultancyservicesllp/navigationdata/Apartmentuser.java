/*
 * Shows one apartment chosen earlier, whose id is read from the "MyPref" shared preferences under
 * "apid". onCreate binds the views, then starts two Volley GETs to the same getApartmentData
 * endpoint. loadDetails fills the text fields and photo and, for each returned record, chains
 * loadtenantRatingsData to fill the review list. getDetailsOFImages only caches the raw JSON in
 * imagesdata. Button handlers then use that shared state: getDialog builds the photo list from
 * imagesdata for Apartmentimages, dialCall opens the dialer with phno, and gotomaps sends address
 * to Markmaps.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Apartmentuser extends AppCompatActivity {
    /**
     * Read in onCreate before any request is built, since every endpoint URL here ends with it.
     */
    String apartmentid = "";
    TextView adminname,adminphno,adminaddress,desc,apartno,buildingname,ratingheading;
    String phno;
    String apid = "";
    String image;
    String address;
    /**
     * Raw JSON from the last getDetailsOFImages response longer than two characters; getDialog
     * parses it.
     */
    String imagesdata;
    String adname,apno;String bname;
    ImageView imageView;
    ArrayList<String> placeList;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<ReviewList> listItems;
    private List<TenantItems> tenantItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartmentuser);
        setTitle("Tenant Management");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        apartmentid = pref.getString("apid", null);
        Intent intent = getIntent();
        imageView = findViewById(R.id.tenantView);
        adminname = findViewById(R.id.tournament_name);
        adminphno = findViewById(R.id.tournament_winner);
        buildingname = findViewById(R.id.bname);
        apartno = findViewById(R.id.Aprtno);
        adminaddress = findViewById(R.id.address);
        desc = findViewById(R.id.desc);
        ratingheading = findViewById(R.id.reviehead);
        ratingheading.setText("Ratings & Reviews");
        recyclerView = findViewById(R.id.ratingRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both requests run in parallel and neither waits for the other, so imagesdata may arrive
        // before or after the views are filled.
        loadDetails();
        getDetailsOFImages();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public void loadDetails() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data....");
        progressDialog.show();
        // Each call builds a new request queue; Volley delivers responses on the main thread,
        // which lets the listener touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.tenant-api.example/rest/data/getApartmentData/" + apartmentid ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //hiding progress dialog
                        progressDialog.dismiss();
                        try {

                            JSONArray array = new JSONArray(response);
                            // If the array holds several records, each one overwrites the views,
                            // phno and address, so the last record wins, and each iteration starts
                            // another ratings request.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                apid = object.getString("val1");
                                adminname.setText(object.getString("val10"));
                                adminphno.setText(object.getString("val11"));
                                buildingname.setText(object.getString("val9"));
                                phno = object.getString("val11");
                                address = object.getString("val8");
                                apartno.setText("Apartment No : " + object.getString("val4"));
                                adminaddress.setText(object.getString("val8"));
                                desc.setText(object.getString("val5"));
                                // Picasso loads the URL in val6 into the header image
                                // asynchronously.
                                Picasso.with(getApplicationContext())
                                        .load(object.getString("val6"))

                                        .into(imageView);

                                loadtenantRatingsData();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }
    /**
     * Collects up to five photo URLs from the first record of imagesdata, skipping any field equal
     * to "0", and opens Apartmentimages with them. The getDetailsOFImages call here is
     * asynchronous, so the parse below reads the value cached by an earlier response, and the new
     * response only refreshes it for later taps. If parsing fails, the exception is logged and
     * Apartmentimages still opens with the URLs added so far.
     */
    public void getDialog(View v) {
        placeList = new ArrayList<>();
        getDetailsOFImages();
        try {
            JSONArray array = new JSONArray(imagesdata);
            JSONObject jobj = array.getJSONObject(0);
            // Fields are checked in the order val6, val12, val13, val14, val15; for example, the
            // values "a.jpg", "0", "b.jpg", "0", "0" give the list [a.jpg, b.jpg].
            if(!jobj.getString("val6").equals("0"))
            {
                placeList.add(jobj.getString("val6"));
            }
            if(!jobj.getString("val12").equals("0"))
            {
                placeList.add(jobj.getString("val12"));
            }
            if(!jobj.getString("val13").equals("0"))
            {
                placeList.add(jobj.getString("val13"));
            }
            if(!jobj.getString("val14").equals("0"))
            {
                placeList.add(jobj.getString("val14"));
            }
            if(!jobj.getString("val15").equals("0"))
            {
                placeList.add(jobj.getString("val15"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Intent intent = new Intent(Apartmentuser.this, Apartmentimages.class);
        intent.putStringArrayListExtra("imageUrls", placeList);
        startActivity(intent);


    }
    public void getDetailsOFImages() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.tenant-api.example/rest/data/getApartmentData/" + apartmentid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("From the details data : " + response);
                        // A length of two or less means an empty reply or an empty array such as
                        // "[]", which leaves the previous cache in place.
                        if (response.length() > 2) {
                            imagesdata = response;
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }
    public void onclickEmter(View v)
    {
        dialCall();
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and the user still places the
     * call; phno is set once loadDetails' response has arrived.
     */
    public void dialCall(){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phno));
        startActivity(intent);
    }
    public void gotomaps(View v)
    {
        // Markmaps receives, under "listData", a one-element list holding the address that
        // loadDetails stored.
        placeList = new ArrayList<>();
        placeList.clear();
        placeList.add(address);
        Intent mmap = new Intent(getApplicationContext(),Markmaps.class);
        mmap.putStringArrayListExtra("listData",placeList);
        startActivity(mmap);
    }

    /**
     * Fetches the reviews with a POST to the ratings endpoint and shows them in the RecyclerView
     * through a new RatingAdapter. listItems is replaced on each call, so repeated calls do not
     * stack earlier reviews.
     */
    public void loadtenantRatingsData() {
        listItems = new ArrayList<>();
        imageView.setImageResource(R.drawable.logo);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data....");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.tenant-api.example/rest/data/getApartmetRatingdetils/"+apartmentid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        //hiding progress dialog
                        progressDialog.dismiss();
                        try {
                            JSONArray array = new JSONArray(s);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                // The constructor arguments are val6, val5 and val10, in that
                                // order.
                                ReviewList reviewList = new ReviewList(
                                        object.getString("val6"),
                                        object.getString("val5"),
                                        object.getString("val10")
                                );

                                listItems.add(reviewList);

                            }
                            //creating adapter object and setting it to recyclerview
                            adapter = new RatingAdapter(listItems, getApplicationContext());
                            recyclerView.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }
}
