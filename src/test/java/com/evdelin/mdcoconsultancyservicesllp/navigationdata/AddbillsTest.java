/*
 * Drives the addbills screen against the back end started by the harness. Setup waits for the
 * building spinner's three entries, picks building 1, waits for its apartments and picks "A-102".
 * The tests check three things: each bill type shows only its own section; a saved bill reaches
 * the back end's "bills" data with its fields and the form clears; and validation reports only the
 * first missing input while nothing is sent.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddbillsTest extends AppHarness {
    /**
     * Sections are listed in the same order as the bill types at spinner positions 1 to 5, which
     * is why section t belongs to position t + 1.
     */
    private static final int[] SECTIONS = {R.id.rentlayout, R.id.eleclayout, R.id.waterlayout, R.id.mainlayout, R.id.otherlayout};
    private addbills bills;

    @Before
    public void openAndChooseTheApartment() {
        bills = open(addbills.class);
        Spinner building = bills.findViewById(R.id.building);
        // The building adapter is set only after the back end answers, so the test waits for it
        // before counting.
        waitUntil(() -> building.getAdapter() != null);
        assertEquals(3, building.getAdapter().getCount());
        pick(bills, R.id.building, 1);
        Spinner apartment = bills.findViewById(R.id.apartment);
        waitUntil(() -> apartment.getCount() > 0);
        assertEquals("A-102", apartment.getAdapter().getItem(2));
        pick(bills, R.id.apartment, 2);
    }

    private JSONArray saved() throws Exception {
        // Returns every bill the back end has stored, so index "before" is the bill this loop just
        // added.
        return backend.data().getJSONArray("bills");
    }

    @Test
    public void eachBillTypeShowsOnlyItsSectionIsSavedAndClears() throws Exception {
        String[] types = {"Rent", "Electricity", "Water", "Maintenance", "Others"};
        // The number of fields the back end records per type, e.g. 31 for Electricity.
        int[] sent = {10, 31, 19, 10, 10};
        // Month position 12 is the one saved as "December" below.
        pick(bills, R.id.monthSpinner, 12);
        pick(bills, R.id.yearSpinner, 1);
        for (int t = 0; t < types.length; t++) {
            pick(bills, R.id.billtype, t + 1);
            for (int s = 0; s < SECTIONS.length; s++) {
                assertEquals(types[t] + " section " + s, s == t ? View.VISIBLE : View.GONE, bills.findViewById(SECTIONS[s]).getVisibility());
            }
            type(bills, R.id.invno, "INV " + t);
            ViewGroup section = bills.findViewById(SECTIONS[t]);
            for (int f = 0; f < section.getChildCount(); f++) {
                EditText field = (EditText) section.getChildAt(f);
                // Focusable fields get amounts: children 0 and 1 get 10000, and later ones get f *
                // 10, e.g. "30" for f = 3. Non-focusable fields get date text built from f + 1.
                field.setText(field.isFocusable() ? String.valueOf(f < 2 ? 10000 : f * 10) : "2026-12-" + (f + 1));
            }
            ((EditText) section.getChildAt(1)).setText("18");
            // Counted before saving, so the new bill's index is known.
            int before = saved().length();
            bills.addBillamounts(null);
            // The form clears the first field of the section only after a save, so that field
            // emptying marks the end of the request.
            waitUntil(() -> ((EditText) section.getChildAt(0)).getText().length() == 0);
            JSONObject bill = saved().getJSONObject(before);
            assertEquals(types[t], bill.getString("type"));
            // "102" comes from the apartment picked in setup.
            assertEquals("102", bill.getString("aid"));
            assertEquals("December", bill.getString("month"));
            assertEquals("INV " + t, bill.getString("invoice"));
            assertEquals(types[t], sent[t], bill.getJSONArray("fields").length());
            for (int f = 0; f < section.getChildCount(); f++) {
                assertEquals(0, ((EditText) section.getChildAt(f)).getText().length());
            }
        }
    }

    @Test
    public void choosingNoBuildingAgainDropsItsApartments() {
        pick(bills, R.id.building, 0);
        // Going back to building 0 must empty the apartment spinner, and saving must then complain
        // about the building.
        assertEquals(0, ((Spinner) bills.findViewById(R.id.apartment)).getCount());
        pick(bills, R.id.billtype, 1);
        bills.addBillamounts(null);
        assertEquals("Please Select Building", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheFirstMissingChoiceOrFieldIsReportedAndNothingIsSent() throws Exception {
        bills.addBillamounts(null);
        assertEquals("Please Select Bill type", ShadowToast.getTextOfLatestToast());
        pick(bills, R.id.billtype, 1);
        bills.addBillamounts(null);
        assertEquals("Please Select Month", ShadowToast.getTextOfLatestToast());
        pick(bills, R.id.monthSpinner, 3);
        bills.addBillamounts(null);
        assertEquals("Please Select Year", ShadowToast.getTextOfLatestToast());
        pick(bills, R.id.yearSpinner, 2);
        bills.addBillamounts(null);
        EditText invoice = bills.findViewById(R.id.invno);
        assertEquals("Please Enter Invoiceno", invoice.getError().toString());
        type(bills, R.id.invno, "INV-7");
        // The GST field is filled so that only the amount field should carry an error.
        type(bills, R.id.rentgst, "18");
        bills.addBillamounts(null);
        assertEquals("Please Enter Amount", ((EditText) bills.findViewById(R.id.rentamt)).getError().toString());
        assertNull(((EditText) bills.findViewById(R.id.rentgst)).getError());
        // Lets any request that was wrongly sent arrive before the count, so zero is a real
        // result.
        settle();
        assertEquals(0, sent("addbilltypes"));
    }
}
