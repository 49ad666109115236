/*
 * Checks the property detail screen for apartment "101". The tests cover the shown fields and
 * reviews, the toast and closed dialog after each failed load, dialling the owner, handing the
 * address to Markmaps to get a geo view intent, and paging through every picture in
 * Apartmentimages.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApartmentuserTest extends AppHarness {
    private Apartmentuser details;

    @Before
    public void openTheChosenProperty() {
        // Stored before the screen opens, because the screen is created with whatever "apid" holds
        // at that point.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("apid", "101").commit();
        details = open(Apartmentuser.class);
        ViewGroup reviews = details.findViewById(R.id.ratingRecyclerView);
        waitUntil(() -> reviews.getChildCount() > 0);
        // Waiting for reviews covers only one load; settle also lets the other one finish.
        settle();
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePropertyAndItsReviews() {
        assertEquals("Ravi Kumar", text(R.id.tournament_name));
        assertEquals("9811111111", text(R.id.tournament_winner));
        assertEquals("Lake View Towers", text(R.id.bname));
        assertEquals("Apartment No : A-101", text(R.id.Aprtno));
        assertEquals("12 Lake Road, Pune", text(R.id.address));
        assertEquals("Two bedroom flat facing the lake", text(R.id.desc));
        ViewGroup reviews = details.findViewById(R.id.ratingRecyclerView);
        assertEquals(2, reviews.getChildCount());
        // Child 1 is the second review in the order the back end returned them.
        assertEquals("John", ((TextView) reviews.getChildAt(1).findViewById(R.id.reviewer)).getText().toString());
        assertEquals("Owner answers quickly", ((TextView) reviews.getChildAt(1).findViewById(R.id.review)).getText().toString());
    }

    @Test
    public void aFailedLoadClosesItsDialogAndSaysSo() {
        // Only the rating call fails, so the property fields must still show, as checked below.
        backend.fail("getApartmetRatingdetils");
        Apartmentuser unrated = open(Apartmentuser.class);
        waitUntil(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ravi Kumar", ((TextView) unrated.findViewById(R.id.tournament_name)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Without the reset, waitUntil would match the toast left over from the first failure.
        ShadowToast.reset();
        backend.fail("getApartmentData");
        open(Apartmentuser.class);
        waitUntil(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callDialsTheOwner() {
        // The handlers are called directly with a null View, standing in for the click.
        details.onclickEmter(null);
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111111", dial.getDataString());
    }

    @Test
    public void mapShowsTheAddressInTheMapsApp() {
        details.gotomaps(null);
        Intent toMap = shadowOf(details).getNextStartedActivity();
        assertEquals(Arrays.asList("12 Lake Road, Pune"), toMap.getStringArrayListExtra("listData"));
        // The captured intent is fed into Markmaps so the second step runs with exactly the data
        // the details screen sent.
        Markmaps map = open(Markmaps.class, toMap);
        Intent shown = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // Decoding removes Uri.encode's escaping so the address can be compared as plain text.
        assertEquals("geo:0,0?q=12 Lake Road, Pune", Uri.decode(shown.getDataString()));
    }

    @Test
    public void picturesPageThroughEveryPictureOfTheProperty() {
        details.getDialog(null);
        Intent gallery = shadowOf(details).getNextStartedActivity();
        assertEquals(3, gallery.getStringArrayListExtra("imageUrls").size());
        ViewPager pager = open(Apartmentimages.class, gallery).findViewById(R.id.apart_images);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to index 2, the last of three pages, shows that the pager really holds all three.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
