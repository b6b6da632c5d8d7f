/*
 * Follows a booked ticket through the screens that show and cancel it. One test opens the booking
 * from the report and sends the ticket by SMS and by email. The other goes from ticket details
 * through the cancellation check to cancelling one seat, then reads what the server still lists.
 * startNext chains the screens by waiting for each started intent and building the expected
 * activity from it.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.CancellationResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TicketDetailsTest extends AppTest {

    /**
     * getNextStartedActivity consumes the intent, so a later call waits for a new start. A
     * different target class fails the test.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aBookingOpensFromTheReportAndSendsItsSmsAndEmail() throws Exception {
        signIn();
        String pnr = book("3", "4");
        BookingReport report = Robolectric.buildActivity(BookingReport.class).setup().get();
        // One booking gives one report row, and tapping it starts the details screen.
        waitFor(() -> report.recycler_view.getChildCount() == 1);
        report.recycler_view.getChildAt(0).performClick();

        TicketDetails details = startNext(report, TicketDetails.class);
        waitFor(() -> !text(details, R.id.lblTravelname).isEmpty());
        assertEquals("Coastal Travels", text(details, R.id.lblTravelname));
        assertTrue(text(details, R.id.lblOperatorpnr).startsWith("OPERATER PNR CT-"));
        assertEquals("Passenger 3", text(details, R.id.lblPassengername));
        // Loading the details starts no other screen.
        assertNull(shadowOf(details).getNextStartedActivity());

        details.lblMobile.performClick();
        // String.valueOf turns a missing toast into the text null, so the wait keeps polling
        // instead of throwing on null.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Ticket sent by SMS to 9876543210"));
        details.lblEmail.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Ticket sent by email to guest@example.com"));
        assertTrue(pnr.startsWith("BB"));
    }

    @Test
    public void aSeatCancelsFromTicketDetails() throws Exception {
        signIn();
        String pnr = book("3", "4");
        TicketDetails details = Robolectric.buildActivity(TicketDetails.class, new Intent(context(), TicketDetails.class).putExtra("pnr_id", pnr)).setup().get();
        details.lnrCancel.performClick();
        CancellationCheck check = startNext(details, CancellationCheck.class);
        BusticketCancelation cancelation = startNext(check, BusticketCancelation.class);
        // Two seats booked at 450.50 each give the total 901.00.
        assertEquals("₹ 901.00", text(cancelation, R.id.total));

        waitFor(() -> cancelation.recycler_view.getChildCount() > 0);
        cancelation.recycler_view.getChildAt(0).findViewById(R.id.select).performClick();
        // After the first row is ticked, every row is bound again, and the box must still be
        // checked.
        cancelation.cancelTicketListAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) cancelation.recycler_view.getChildAt(0).findViewById(R.id.select)).isChecked());
        cancelation.submit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Success", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_txt)).getText().toString());

        // Cancelling the first row leaves one seat, seat 4, in the cancellation data.
        CancellationResponse left = ApiClient.getApi().canceldata(token(), pnr).execute().body();
        assertEquals(1, left.getCancelTicketSeatDetail().size());
        assertEquals("4", left.getCancelTicketSeatDetail().get(0).getSeatNo());
    }
}
