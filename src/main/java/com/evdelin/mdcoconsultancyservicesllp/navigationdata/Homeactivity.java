/*
 * Splash screen: shows its layout for four seconds, then reads the saved login keys from the
 * "MyPref" shared preferences and opens Searchactivity, finishing itself so Back does not return
 * here.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class Homeactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeactivity);

        // The Handler is created on the main thread, so the delayed runnable also runs there and
        // can start activities; 4000 is the delay in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                String username = sharedPreferences.getString("username", null);
                String emailid = sharedPreferences.getString("emailid", null);
                String userimage = sharedPreferences.getString("userimage", null);
                String adminid = sharedPreferences.getString("adminid", null);
                String mobile = sharedPreferences.getString("mobile", null);
                sharedPreferences.getString("user", null);

                // Either branch opens Searchactivity, whether or not any of the five keys is
                // stored.
                if (username == null && emailid == null && userimage == null && adminid == null && mobile == null) {

                    Intent intent = new Intent(Homeactivity.this, Searchactivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(Homeactivity.this, Searchactivity.class);
                    startActivity(intent);

                }
                finish();

            }


        }, 4000);
    }


}
