/*
 * Lets an admin view, add and edit the GST and bank details kept on the server under the adminid
 * from the "MyPref" shared preferences. onCreate binds ten input fields and two buttons, then
 * getGstDetils fetches the stored record. An empty reply shows the add button; otherwise the
 * fields are filled and the edit button is shown. addGstDetils and UpdateGstDetils, wired from the
 * layout, pack the fields into one "!"-separated path segment and send it with a GET; a reply of
 * "1" runs getGstDetils again so the form and buttons reflect the saved state.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gstdetails extends AppCompatActivity {
    /**
     * The order of these ten fields in the packed request string is fixed by addGstDetils and
     * UpdateGstDetils, not by this declaration.
     */
    EditText gstnorent, gstperrent, gstnomain, gstpermain, businessname, businessaddress, bankname, accountnumber,
            branch, ifsc;
    Button addbtn, editbtn;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Identifies the admin in all three requests; it is read once in onCreate.
     */
    String adminid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gstdetails);
        // Keeps the soft keyboard hidden when the form first appears; it opens only when the user
        // taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setTitle("Tenant Management");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        adminid = pref.getString("adminid", null);
        gstnorent = findViewById(R.id.gstnorent);
        gstperrent = findViewById(R.id.gstperrent);
        gstnomain = findViewById(R.id.gstnomain);
        gstpermain = findViewById(R.id.gstpermain);
        businessname = findViewById(R.id.businessName);
        businessaddress = findViewById(R.id.businessAddress);
        bankname = findViewById(R.id.bankname);
        accountnumber = findViewById(R.id.acnum);
        branch = findViewById(R.id.branch);
        ifsc = findViewById(R.id.ifsc);
        addbtn = findViewById(R.id.btn_add);
        editbtn = findViewById(R.id.btn_update);
        getGstDetils();

    }


    /**
     * Fetches the saved record and toggles which button is visible. Volley delivers the reply on
     * the main thread, so the listener updates the views directly.
     */
    public void getGstDetils() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://tenant-api.example/rest/data/getGstDetilas/" + adminid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // Two characters or fewer covers an empty reply or "[]", meaning
                            // nothing is saved yet, so only adding is offered.
                            if (s.length() <= 2) {
                                addbtn.setVisibility(View.VISIBLE);
                                editbtn.setVisibility(View.INVISIBLE);
                            } else {
                                JSONArray array = new JSONArray(s);
                                // Only the first record is used; any further records are ignored.
                                JSONObject object = array.getJSONObject(0);
                                // Both branches end up writing the stored value, an empty string
                                // included, so each field mirrors the server and leftover text is
                                // cleared on a reload.
                                if (object.getString("val1").length() > 0) {
                                    gstnorent.setText(object.getString("val1"));
                                } else {
                                    gstnorent.setText("");
                                }
                                // The reply keys do not follow the declaration order: val2 fills
                                // gstnomain and val3 fills gstperrent.
                                if (object.getString("val2").length() > 0) {
                                    gstnomain.setText(object.getString("val2"));
                                } else {
                                    gstnomain.setText("");
                                }
                                if (object.getString("val3").length() > 0) {
                                    gstperrent.setText(object.getString("val3"));
                                } else {
                                    gstperrent.setText("");
                                }
                                if (object.getString("val4").length() > 0) {
                                    gstpermain.setText(object.getString("val4"));
                                } else {
                                    gstpermain.setText("");
                                }
                                if (object.getString("val5").length() > 0) {
                                    businessname.setText(object.getString("val5"));
                                } else {
                                    businessname.setText("");
                                }
                                if (object.getString("val6").length() > 0) {
                                    businessaddress.setText(object.getString("val6"));
                                } else {
                                    businessaddress.setText("");
                                }
                                if (object.getString("val7").length() > 0) {
                                    bankname.setText(object.getString("val7"));
                                } else {
                                    bankname.setText("");
                                }
                                if (object.getString("val8").length() > 0) {
                                    accountnumber.setText(object.getString("val8"));
                                } else {
                                    accountnumber.setText("");
                                }
                                if (object.getString("val9").length() > 0) {
                                    branch.setText(object.getString("val9"));
                                } else {
                                    branch.setText("");
                                }
                                if (object.getString("val10").length() > 0) {
                                    ifsc.setText(object.getString("val10"));
                                } else {
                                    ifsc.setText("");
                                }
                                // Once a record exists, only updating is offered.
                                addbtn.setVisibility(View.INVISIBLE);
                                editbtn.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a failed load the buttons are left unchanged.
                        Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });

        // A fresh request queue is created for every request on this screen.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen and discards any unsaved edits.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the form as a new record. Empty fields become "na", so every one of the eleven
     * "!"-separated positions holds a value and the server can split by position; for example,
     * adminid "7" with only the business name "Shop" filled gives
     * "7!na!na!na!na!Shop!na!na!na!na!na".
     */
    public void addGstDetils(View view) {
        String gstNoRent = gstnorent.getText().toString().length() > 0 ? gstnorent.getText().toString() : "na";
        String gstPerRent = gstperrent.getText().toString().length() > 0 ? gstperrent.getText().toString() : "na";
        String gstNoMain = gstnomain.getText().toString().length() > 0 ? gstnomain.getText().toString() : "na";
        String gstPerMain = gstpermain.getText().toString().length() > 0 ? gstpermain.getText().toString() : "na";
        String businessName = businessname.getText().toString().length() > 0 ? businessname.getText().toString() : "na";
        String businessAddress = businessaddress.getText().toString().length() > 0 ? businessaddress.getText().toString() : "na";
        String bankName = bankname.getText().toString().length() > 0 ? bankname.getText().toString() : "na";
        String accountNumber = accountnumber.getText().toString().length() > 0 ? accountnumber.getText().toString() : "na";
        String branchName = branch.getText().toString().length() > 0 ? branch.getText().toString() : "na";
        String ifscCode = ifsc.getText().toString().length() > 0 ? ifsc.getText().toString() : "na";

        // The order is adminid, gstNoRent, gstPerRent, gstNoMain, gstPerMain, business name,
        // address, bank, account, branch, IFSC, which interleaves the first four differently from
        // the val1 to val4 order read back.
        String details = adminid + "!" + gstNoRent + "!" + gstPerRent + "!" + gstNoMain + "!" + gstPerMain + "!" + businessName + "!" + businessAddress + "!" + bankName + "!" + accountNumber + "!" + branchName + "!" + ifscCode;
        // Uri.encode escapes spaces and "/" so the whole string stays one path segment, but it
        // leaves "!" intact, so the separators reach the server unchanged.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://tenant-api.example/rest/data/addGstDetils/" + Uri.encode(details),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Any reply other than exactly "1" is ignored without a message.
                        if (s.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Gst Details Addedd Successfully", Toast.LENGTH_LONG).show();
                            // The reload flips the buttons from add to edit because the record now
                            // exists.
                            getGstDetils();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network failure the entered text stays in the form, so the user can
                        // retry.
                        Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Uses the same packing and field order as addGstDetils but sends to the update endpoint; a
     * reply of "1" likewise triggers a reload.
     */
    public void UpdateGstDetils(View view) {

        String gstNoRent = gstnorent.getText().toString().length() > 0 ? gstnorent.getText().toString() : "na";
        String gstPerRent = gstperrent.getText().toString().length() > 0 ? gstperrent.getText().toString() : "na";
        String gstNoMain = gstnomain.getText().toString().length() > 0 ? gstnomain.getText().toString() : "na";
        String gstPerMain = gstpermain.getText().toString().length() > 0 ? gstpermain.getText().toString() : "na";
        String businessName = businessname.getText().toString().length() > 0 ? businessname.getText().toString() : "na";
        String businessAddress = businessaddress.getText().toString().length() > 0 ? businessaddress.getText().toString() : "na";
        String bankName = bankname.getText().toString().length() > 0 ? bankname.getText().toString() : "na";
        String accountNumber = accountnumber.getText().toString().length() > 0 ? accountnumber.getText().toString() : "na";
        String branchName = branch.getText().toString().length() > 0 ? branch.getText().toString() : "na";
        String ifscCode = ifsc.getText().toString().length() > 0 ? ifsc.getText().toString() : "na";
        String details = adminid + "!" + gstNoRent + "!" + gstPerRent + "!" + gstNoMain + "!" + gstPerMain + "!" + businessName + "!" + businessAddress + "!" + bankName + "!" + accountNumber + "!" + branchName + "!" + ifscCode;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://tenant-api.example/rest/data/updateGstDetils/" + Uri.encode(details),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (s.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Gst Details Updated Successfully", Toast.LENGTH_LONG).show();
                            getGstDetils();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

}
