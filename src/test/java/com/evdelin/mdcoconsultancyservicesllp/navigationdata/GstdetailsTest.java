package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;

public class GstdetailsTest extends AppHarness {
    /**
     * Listed in the order the values follow the admin id in addGstDetils, so typed[i] is argument
     * i+1. The business name typed[4] lands in val5 and typed[1], "18", lands in val3.
     */
    private static final int[] FIELDS = {R.id.gstnorent, R.id.gstperrent, R.id.gstnomain, R.id.gstpermain, R.id.businessName,
            R.id.businessAddress, R.id.bankname, R.id.acnum, R.id.branch, R.id.ifsc};

    private static String text(Gstdetails gst, int id) {
        return ((EditText) gst.findViewById(id)).getText().toString();
    }

    @Test
    public void addThenUpdateSaveTheDetailsAndReloadThem() throws Exception {
        Gstdetails gst = open(Gstdetails.class);
        View add = gst.findViewById(R.id.btn_add);
        View update = gst.findViewById(R.id.btn_update);
        waitUntil(() -> update.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, add.getVisibility());

        String[] typed = {"29ABCDE1234F1Z5", "18", "29ABCDE1234F2Z4", "12", "Lake View Traders", "12 Lake Road, Pune",
                "State Bank", "00112233", "Pune Camp", "SBIN0000123"};
        for (int i = 0; i < FIELDS.length; i++) {
            type(gst, FIELDS[i], typed[i]);
        }
        add.performClick();
        waitUntil(() -> update.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, add.getVisibility());
        JSONObject saved = backend.data().getJSONObject("gst").getJSONObject("1");
        assertEquals("Lake View Traders", saved.getString("val5"));
        assertEquals("18", saved.getString("val3"));

        Gstdetails reopened = open(Gstdetails.class);
        // Reloading is asynchronous, so a non-empty IFSC field, the last one typed, is taken as
        // the sign that all fields are filled.
        waitUntil(() -> text(reopened, R.id.ifsc).length() > 0);
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(typed[i], text(reopened, FIELDS[i]));
        }
        type(reopened, R.id.businessName, "Lake View Traders LLP");
        type(reopened, R.id.branch, "");
        reopened.findViewById(R.id.btn_update).performClick();
        // An emptied branch comes back as "na" after update, so the test waits on it.
        waitUntil(() -> text(reopened, R.id.branch).equals("na"));
        assertEquals("Lake View Traders LLP", backend.data().getJSONObject("gst").getJSONObject("1").getString("val5"));
    }
}
