/*
 * Passes the first address in the "listData" extra, escaped with Uri.encode, to whichever maps app
 * handles a geo: view intent, then finishes at once.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class Markmaps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> placeList = getIntent().getStringArrayListExtra("listData");
        // the device's maps app shows the address
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(placeList.get(0))));
        startActivity(map);
        finish();
    }
}
