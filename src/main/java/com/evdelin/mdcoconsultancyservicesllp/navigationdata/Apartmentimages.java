/*
 * Shows apartment photos in a swipeable ViewPager: onCreate copies the URL list passed in the
 * "imageUrls" intent extra into a fixed array and hands it to ApartImagesViewPager, and the
 * action-bar home arrow closes the screen.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.ArrayList;

public class Apartmentimages extends AppCompatActivity {
   private PagerAdapter mPagerAdapter;
   /**
    * Sized for five URLs, the most that Apartmentuser.getDialog collects; slots past the received
    * list's length stay null.
    */
   String[]imageurls = new String[5];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartmentimages);
        setTitle("Tenant Management");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ArrayList<String> imageFromPreviousActivity = getIntent().getStringArrayListExtra("imageUrls");

        for(int i=0; i<imageFromPreviousActivity.size();i++) {
            imageurls[i] = imageFromPreviousActivity.get(i);
        }
        ViewPager mPager = findViewById(R.id.apart_images);
        PagerAdapter mPagerAdapter = new ApartImagesViewPager(this,imageurls);
        mPager.setAdapter(mPagerAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            // The home arrow ends the activity, going back to the screen that launched it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
