/*
 * Checks that Filtersactivity writes each choice straight into "MyPref" under the keys
 * Searchactivity reads: be, ba, fu and cn with an option number, plus min, max and ptype. Choices
 * are made by clicking views, typing and clicking rows of the type list. Menu items are tried
 * through a RoboMenu that onCreateOptionsMenu fills.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

public class FiltersTest extends AppHarness {
    private Filtersactivity filters;
    private SharedPreferences pref;

    @Before
    public void openFilters() {
        filters = open(Filtersactivity.class);
        pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private void choose(int... ids) {
        for (int id : ids) {
            click(filters, id);
        }
    }

    private RoboMenu menu() {
        // A RoboMenu lets the real onCreateOptionsMenu fill a menu without an action bar.
        RoboMenu menu = new RoboMenu(filters);
        filters.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void choicesAreKeptAndDoneOpensTheSearch() {
        // The assertions show the mapping: textView12 to be2, bath2 to ba1, bath4 to ba3, fur3 to
        // fu2 and con2 to cn1.
        choose(R.id.textView12, R.id.bath2, R.id.bath4, R.id.fur3, R.id.con2);
        type(filters, R.id.editText, "10000");
        type(filters, R.id.editText2, "40000");
        ViewGroup types = filters.findViewById(R.id.recyclerView);
        // Row 2 of the type list stores "Shops & Offices" as ptype.
        types.getChildAt(2).performClick();

        assertEquals("1", pref.getString("be2", null));
        assertEquals("1", pref.getString("ba1", null));
        assertEquals("1", pref.getString("ba3", null));
        assertEquals("1", pref.getString("fu2", null));
        assertEquals("1", pref.getString("cn1", null));
        assertEquals("10000", pref.getString("min", null));
        assertEquals("40000", pref.getString("max", null));
        assertEquals("Shops & Offices", pref.getString("ptype", null));
        assertEquals("Shops & Offices", ((TextView) types.getChildAt(2).findViewById(R.id.colourView)).getText().toString());

        ((RoboMenuItem) menu().findItem(R.id.done)).click();
        assertEquals(Searchactivity.class.getName(), shadowOf(filters).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThirdBedroomIsRefusedAndASecondTapUnchooses() {
        // With be1 and be2 chosen, textView14 leaves be4 unset. Tapping textView10 again removes
        // be1, and textView14 is then accepted.
        choose(R.id.textView10, R.id.textView12, R.id.textView14);
        assertNull(pref.getString("be4", null));
        choose(R.id.textView10, R.id.textView14);
        assertNull(pref.getString("be1", null));
        assertEquals("1", pref.getString("be4", null));
    }

    @Test
    public void furnishingAndConstructionKeepOneChoice() {
        // In furnishing and construction a later tap replaces the earlier one: fur4 clears fu1 and
        // sets fu3.
        choose(R.id.fur2, R.id.fur4, R.id.con3, R.id.con4);
        assertNull(pref.getString("fu1", null));
        assertEquals("1", pref.getString("fu3", null));
        assertNull(pref.getString("cn2", null));
        assertEquals("1", pref.getString("cn3", null));
    }

    @Test
    public void anEmptiedRangeFieldStoresZero() {
        type(filters, R.id.editText, "5000");
        type(filters, R.id.editText, "");
        // Clearing the field stores "0", the same value Searchactivity uses when the key is
        // missing.
        assertEquals("0", pref.getString("min", null));
    }

    @Test
    public void resetClearsTheChoicesAndSelectsApartments() {
        choose(R.id.textView10, R.id.bath3, R.id.fur2, R.id.con2);
        type(filters, R.id.editText, "10000");
        type(filters, R.id.editText2, "40000");
        ((ViewGroup) filters.findViewById(R.id.recyclerView)).getChildAt(1).performClick();

        ((RoboMenuItem) menu().findItem(R.id.reset)).click();
        // Reset removes these keys instead of writing "0", so Searchactivity's defaults apply.
        for (String key : new String[] {"be1", "ba2", "fu1", "cn1", "min", "max"}) {
            assertFalse(key, pref.contains(key));
        }
        assertEquals("", ((TextView) filters.findViewById(R.id.editText)).getText().toString());
        assertEquals("", ((TextView) filters.findViewById(R.id.editText2)).getText().toString());
        assertEquals("Apartments", pref.getString("ptype", null));
        // "posi" returns to 0, matching the Apartments type restored above.
        assertEquals(0, pref.getInt("posi", -1));
    }
}
