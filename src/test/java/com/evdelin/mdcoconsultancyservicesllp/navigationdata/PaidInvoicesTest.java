package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaidInvoicesTest extends AppHarness {

    @Test
    public void listsTheTenantsPaidInvoicesOfTheChosenMonthYearAndType() throws Exception {
        // This is last year by the clock. The test relies on yearSpinner position 2 naming that
        // year and monthSpinner position 3 naming March, the values getPaidInvoices compares.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        // getPaidInvoices matches aid, bid, tenantid, month, year and type, so 101, 21 and 11 must
        // be the ids the screen sends.
        backend.data().getJSONArray("payments").put(new JSONObject().put("adminid", "1").put("tenantid", "11").put("aid", "101")
                .put("bid", "21").put("type", "Rent").put("year", year).put("month", "March").put("amount", "26250")
                .put("paidOn", year + "-3-4").put("invoice", "INV-0301"));
        tenantpaidinvoices invoices = open(tenantpaidinvoices.class);
        pick(invoices, R.id.monthSpinner, 3);
        pick(invoices, R.id.yearSpinner, 2);
        pick(invoices, R.id.types, 1);
        invoices.getReports(null);
        ViewGroup rows = invoices.findViewById(R.id.recyclerViewForReports);
        waitUntil(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        assertEquals("Amt paid : 26250", ((TextView) rows.getChildAt(0).findViewById(R.id.tenantNamereport)).getText().toString());
        assertEquals("Paid On : " + year + "-3-4", ((TextView) rows.getChildAt(0).findViewById(R.id.paidON)).getText().toString());
    }

    @Test
    public void aFailedRequestClosesTheDialogAndSaysSo() {
        backend.fail("getPaidInvoices");
        tenantpaidinvoices invoices = open(tenantpaidinvoices.class);
        pick(invoices, R.id.monthSpinner, 3);
        pick(invoices, R.id.yearSpinner, 1);
        pick(invoices, R.id.types, 1);
        invoices.getReports(null);
        // A 503 from fail() must bring this toast and dismiss the progress dialog.
        waitUntil(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachMissingChoiceIsToldAndNothingIsAsked() {
        tenantpaidinvoices invoices = open(tenantpaidinvoices.class);
        invoices.getReports(null);
        assertEquals("Please Select From date", ShadowToast.getTextOfLatestToast());
        pick(invoices, R.id.monthSpinner, 3);
        invoices.getReports(null);
        assertEquals("Please Select To date", ShadowToast.getTextOfLatestToast());
        pick(invoices, R.id.yearSpinner, 1);
        invoices.getReports(null);
        assertEquals("Please Type", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, sent("getPaidInvoices"));
    }

    @Test
    public void theDeviceTokenIsAddedWhenUnknownAndLeftAloneWhenItMatches() throws Exception {
        open(tenantpaidinvoices.class);
        waitUntil(() -> sent("addDevicetoken") == 1);
        assertEquals("", backend.data().getJSONObject("tokens").getString("11:101"));

        open(tenantpaidinvoices.class);
        // The second open makes the second check, and because the stored value now matches, no
        // further add follows.
        waitUntil(() -> sent("checkDevicetoken") == 2);
        settle();
        assertEquals(1, sent("addDevicetoken"));
    }

    @Test
    public void aDifferentStoredTokenIsReplaced() throws Exception {
        // A stored token that differs is overwritten by addDevicetoken.
        backend.data().getJSONObject("tokens").put("11:101", "old-token");
        open(tenantpaidinvoices.class);
        waitUntil(() -> sent("addDevicetoken") == 1);
        assertEquals("", backend.data().getJSONObject("tokens").getString("11:101"));
    }
}
