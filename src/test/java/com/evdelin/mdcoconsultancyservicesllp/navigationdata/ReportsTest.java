package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportsTest extends AppHarness {
    private Reports reports;

    @Before
    public void openReports() {
        reports = open(Reports.class);
    }

    /**
     * The month is 0-based as in DatePickerDialog. Idling the main looper runs the date listener,
     * which fills the text view as y-M-d without padding, so (2026, 9, 1) shows 2026-10-1.
     */
    private void pickDate(int id, int year, int month, int day) {
        click(reports, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup rows() {
        return reports.findViewById(R.id.recyclerViewForReports);
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static File saved(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "PDF DOWNLOAD"), name);
    }

    private static byte[] served(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void listsTheBillsAndPaymentsOfTheChosenTypeAndDates() throws Exception {
        pickDate(R.id.fromDate, 2026, 9, 1);
        pickDate(R.id.toDate, 2026, 11, 31);
        assertEquals("2026-10-1", ((TextView) reports.findViewById(R.id.fromDate)).getText().toString());
        pick(reports, R.id.billtype, 3);
        reports.getReports(null);
        waitUntil(() -> rows().getChildCount() > 0);
        ViewGroup row = (ViewGroup) rows().getChildAt(0);
        assertEquals(1, rows().getChildCount());
        assertEquals("Vikram Joshi", text(row, R.id.tenantNamereport));
        assertEquals("B-7", text(row, R.id.tenantaprtNo));
        assertEquals("Park Residency", text(row, R.id.buildingName));
        assertEquals("2026-10-1", text(row, R.id.paidON));
        assertEquals("Rs.640", text(row, R.id.totalAmt));
        row.findViewById(R.id.button2).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://files.example/bills/INV-1002", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The download runs asynchronously and finishes with this toast, spelled as the app spells
        // it.
        waitUntil(() -> "Download PDf successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served("http://files.example/bills/INV-1002"), Files.readAllBytes(saved("INV-1002").toPath()));

        pick(reports, R.id.billtype, 1);
        // These picks ask for payments: the row's date 2026-11-5 is a paidOn day. The wait checks
        // the amount so that the earlier bill row is not taken as the new result.
        pick(reports, R.id.typeofbill, 1);
        reports.getReports(null);
        waitUntil(() -> rows().getChildCount() > 0 && text((ViewGroup) rows().getChildAt(0), R.id.totalAmt).equals("Rs.26250"));
        assertEquals("2026-11-5", text((ViewGroup) rows().getChildAt(0), R.id.paidON));
    }

    @Test
    public void eachMissingChoiceIsToldAndNothingIsAsked() {
        reports.getReports(null);
        assertEquals("Please Select From date", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.fromDate, 2026, 0, 1);
        reports.getReports(null);
        assertEquals("Please Select To date", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.toDate, 2026, 11, 31);
        reports.getReports(null);
        assertEquals("Please SSelect Bill Type", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, sent("getReports"));
    }

    @Test
    public void viewPdfIgnoresLinksThatAreNotHttp() {
        // The adapter is built directly with an empty list; only viewPDF is used.
        ReportsAdaper adapter = new ReportsAdaper(new ArrayList<ReportsItems>(), RuntimeEnvironment.getApplication());
        adapter.viewPDF("file:///sdcard/bill.pdf");
        adapter.viewPDF("javascript:alert(1)");
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // For file: and javascript: links, no activity starts, no file is written and no toast
        // appears.
        assertFalse(saved("bill.pdf").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
