/*
 * After signing in and setting up data, stores a token the server does not know and opens each
 * screen that calls the API. Each screen must report Unauthorized as a toast, as the alert's
 * message, or both. Each helper resets the toast or dialog shadow after a match, so the next check
 * waits for a fresh report instead of passing at once on the old one.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.authentication.RegisterActivity;
import com.oblaria.busbooking.response.CancellationResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The server answers an unknown api token with HTTP 401 and no body: each screen says so.
 */
public class ExpiredTokenTest extends AppTest {

    /**
     * Overwrites only the stored api_token, so anything needing a valid token must be done before
     * this call.
     */
    static void expire() {
        Myfunctions.setSharedpreference(context(), "api_token", "expired");
    }

    static void toastSaysUnauthorized() throws Exception {
        waitFor(() -> "Unauthorized".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static void alertSaysUnauthorized() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Unauthorized", ((TextView) alert.findViewById(R.id.response_msg)).getText().toString());
        // Without the reset, getLatestDialog would keep returning this alert, and the next helper
        // call would pass before its own screen reported.
        ShadowDialog.reset();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces whatever component the intent had, so callers may pass a bare Intent
        // carrying only extras.
        return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
    }

    @Test
    public void listsAndTicketsReportTheRefusal() throws Exception {
        signIn();
        // The booking and its PNR are made while the token is still valid; screens opened
        // afterwards see only the expired one.
        String pnr = book("3");
        expire();
        open(BookingReport.class, new Intent());
        toastSaysUnauthorized();
        open(TransactionDetails.class, new Intent());
        toastSaysUnauthorized();

        TicketDetails details = open(TicketDetails.class, new Intent().putExtra("pnr_id", pnr));
        toastSaysUnauthorized();
        // The SMS and email taps each make their own call, and each is refused separately from the
        // screen's first load.
        details.lblMobile.performClick();
        toastSaysUnauthorized();
        details.lblEmail.performClick();
        toastSaysUnauthorized();

        CancellationCheck check = open(CancellationCheck.class, new Intent().putExtra("pnr_id", pnr));
        toastSaysUnauthorized();
        // CancellationCheck also finishes itself after the refusal.
        assertTrue(check.isFinishing());
    }

    @Test
    public void searchSeatsAndCancellationReportTheRefusal() throws Exception {
        signIn();
        String pnr = book("3");
        // Cancellation data and the layout id are fetched before expiry, because the screens below
        // need them as extras.
        CancellationResponse data = ApiClient.getApi().canceldata(token(), pnr).execute().body();
        String layoutId = String.valueOf(firstBus().getSeatLayoutId());
        expire();

        BusSearchList search = open(BusSearchList.class, new Intent().putExtra("origin_id", "1")
                .putExtra("destination_id", "2").putExtra("travel_date", day(3)));
        // The search screen reports twice, first with the alert, then with a toast. Tapping the
        // sort bars with nothing loaded must not throw.
        alertSaysUnauthorized();
        toastSaysUnauthorized();
        search.seats_count_filter.performClick();
        search.time_filter.performClick();
        search.price_filter.performClick();

        open(Bus_Seat_List.class, new Intent().putExtra("seat_layout_id", layoutId));
        alertSaysUnauthorized();

        BusticketCancelation cancelation = open(BusticketCancelation.class, new Intent()
                .putExtra("ticketDetails", data.getCancelTicketDetail()).putExtra("seatDetails", data.getCancelTicketSeatDetail()));
        // Selecting every seat and submitting sends the cancellation call that gets refused.
        cancelation.select_all.performClick();
        cancelation.submit.performClick();
        alertSaysUnauthorized();

        // Valid name, mobile and email are typed so the form passes its own checks and reaches the
        // server.
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        RegisterActivityTest.field(register, R.id.txtName).setText("Meena Iyer");
        RegisterActivityTest.field(register, R.id.txtMobileno).setText("9123456780");
        RegisterActivityTest.field(register, R.id.txtEmail).setText("meena@example.com");
        register.findViewById(R.id.btnRegister).performClick();
        toastSaysUnauthorized();
    }
}
