package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

public class SearchTest extends AppHarness {

    private static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static ListView results(Searchactivity search) {
        ListView list = search.findViewById(R.id.searchList);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsMatchingPropertiesAndChoosingOneOpensItsDetails() {
        Searchactivity search = open(Searchactivity.class);
        ListView list = results(search);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Apartment No : B-7\nPark Residency\nRs.12000", list.getAdapter().getItem(2));

        list.performItemClick(null, 2, 2);
        // The tapped item's val1 id is stored as apid for the details screen.
        assertEquals("103", pref().getString("apid", null));
        assertEquals(Apartmentuser.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterChoicesStoredByTheFiltersScreenNarrowTheSearch() {
        pref().edit().putString("ptype", "Shops & Offices").commit();
        ListView list = results(open(Searchactivity.class));
        assertEquals(1, list.getAdapter().getCount());

        pref().edit().putString("ptype", "Apartments").putString("be2", "1").putString("be3", "1")
                .putString("fu2", "1").putString("max", "40000").putString("currentadd", "pune").commit();
        list = results(open(Searchactivity.class));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Apartment No : A-102"));
    }

    @Test
    public void noMatchShowsThatNothingMatched() {
        pref().edit().putString("min", "100000").commit();
        Searchactivity search = open(Searchactivity.class);
        assertEquals(0, results(search).getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.noresults).getVisibility());
    }

    @Test
    public void optionsMenuOpensEveryScreenThatNothingElseStarts() {
        Searchactivity search = open(Searchactivity.class);
        int[] items = {R.id.filters, R.id.addbills, R.id.gstdetails, R.id.reports, R.id.pendingrequests, R.id.paidinvoices};
        Class<?>[] screens = {Filtersactivity.class, addbills.class, Gstdetails.class, Reports.class,
                Pendingrequests.class, tenantpaidinvoices.class};
        // The menu is filled by the activity's own onCreateOptionsMenu, so each item id must exist
        // in it.
        RoboMenu menu = new RoboMenu(search);
        search.onCreateOptionsMenu(menu);
        for (int i = 0; i < items.length; i++) {
            search.onOptionsItemSelected(menu.findItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
