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

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                String fcmToken = sharedPreferences.getString("username", null);
                String fcmToken1 = sharedPreferences.getString("emailid", null);
                String fcmToken2 = sharedPreferences.getString("userimage", null);
                String fcmToken3 = sharedPreferences.getString("adminid", null);
                String fcmToken4 = sharedPreferences.getString("mobile", null);
                sharedPreferences.getString("user", null);

                if (fcmToken == null && fcmToken1 == null && fcmToken2 == null && fcmToken3 == null && fcmToken4 == null) {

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
