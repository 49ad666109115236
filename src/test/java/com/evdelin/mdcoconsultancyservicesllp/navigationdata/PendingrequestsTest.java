package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class PendingrequestsTest extends AppHarness {

    /**
     * Waits for an adapter and then counts child views. This works because the RecyclerView stub
     * adds one child per item as soon as the adapter is set.
     */
    private static ViewGroup loaded(Pendingrequests screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(rows, list.getChildCount());
        return list;
    }

    private static String text(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void acceptAndDeclineTellTheBackEndAndTheReloadedListLeavesThemOut() throws Exception {
        Pendingrequests pending = open(Pendingrequests.class);
        ViewGroup list = loaded(pending, 2);
        assertEquals("Asha Rao", text(list, 0, R.id.textViewTitle));
        assertEquals("Club house", text(list, 0, R.id.textViewShortDesc));
        assertEquals("2026-12-20", text(list, 0, R.id.textView21));
        assertEquals("10:00 to  12:00", text(list, 0, R.id.textView22));

        // imageView14 accepts and imageView15 declines, and each makes the screen start itself
        // again.
        list.getChildAt(0).findViewById(R.id.imageView14).performClick();
        // peek leaves the intent queued for getNextStartedActivity below.
        waitUntil(() -> shadowOf(pending).peekNextStartedActivity() != null);
        assertEquals("accepted", backend.data().getJSONArray("requests").getJSONObject(0).getString("status"));
        Intent reload = shadowOf(pending).getNextStartedActivity();
        Pendingrequests reloaded = open(Pendingrequests.class, reload);
        list = loaded(reloaded, 1);
        assertEquals("Swimming pool", text(list, 0, R.id.textViewShortDesc));

        list.getChildAt(0).findViewById(R.id.imageView15).performClick();
        waitUntil(() -> shadowOf(reloaded).peekNextStartedActivity() != null);
        assertEquals("declined", backend.data().getJSONArray("requests").getJSONObject(1).getString("status"));
        loaded(open(Pendingrequests.class, shadowOf(reloaded).getNextStartedActivity()), 0);
    }
}
