/*
 * Checks the wallet screen from sign-in onwards. The test signs in and books through AppTest's
 * helpers, then opens TransactionDetails and checks the balance and the newest entry. It then
 * narrows the list through the filter dialog twice, once to a range with no entries and once to a
 * single day that holds both entries.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TransactionDetailsTest extends AppTest {

    @Test
    public void listsTheWalletAndNarrowsItByDate() throws Exception {
        signIn();
        String pnr = book("5");
        TransactionDetails activity = Robolectric.buildActivity(TransactionDetails.class).setup().get();
        // The rows arrive after setup returns, so the test polls until the list holds the two
        // expected entries before reading any of them.
        waitFor(() -> activity.recycler_view.getChildCount() == 2);
        assertEquals("Wallet Balance : Rs.4549.50", activity.wallet_balance.getText().toString());
        // Row 0 is expected to be the booking just made, so the list must be ordered newest first.
        TextView newest = activity.recycler_view.getChildAt(0).findViewById(R.id.debit_from);
        assertEquals("Ticket booked, PNR " + pnr, newest.getText().toString());
        assertEquals("Amount : -450.50", ((TextView) activity.recycler_view.getChildAt(0).findViewById(R.id.amount)).getText().toString());

        activity.filter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.from_date)).setText(day(1));
        ((EditText) dialog.findViewById(R.id.to_date)).setText(day(5));
        dialog.findViewById(R.id.search).performClick();
        // The search reloads the list, so the test waits for the loading view to go away before
        // counting rows.
        waitFor(() -> activity.loading.getVisibility() == View.GONE);
        assertEquals(0, activity.recycler_view.getAdapter().getItemCount());
        // An empty filtered result leaves the balance text as it was, so the filter narrows the
        // rows and not the balance.
        assertEquals("Wallet Balance : Rs.4549.50", activity.wallet_balance.getText().toString());

        activity.filter.performClick();
        // The latest dialog is fetched again, so the dates go into the one the second click
        // opened.
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.from_date)).setText(day(0));
        ((EditText) dialog.findViewById(R.id.to_date)).setText(day(0));
        dialog.findViewById(R.id.search).performClick();
        waitFor(() -> activity.loading.getVisibility() == View.GONE);
        // Both entries fall on day(0)'s date, so a range of just that day brings back both rows
        // seen before filtering.
        assertEquals(2, activity.recycler_view.getAdapter().getItemCount());
    }
}
