/*
 * Opens screens that need no sign-in or server data and checks one outcome on each: the
 * cancellation check's field errors, the boarding point fragment hiding the toolbar, the terms
 * page's loaded address, and the seat layout screen setting up.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.oblaria.busbooking.boarding_drop.BoardingPoint;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SimpleScreensTest extends AppTest {

    @Test
    public void cancellationCheckRefusesAnEmptyPnrOrABadEmailBeforeAnyCall() {
        CancellationCheck activity = Robolectric.buildActivity(CancellationCheck.class).setup().get();
        activity.email.setText("guest@example.com");
        // With the PNR empty, its error appears even though the email is valid. With a PNR
        // entered, an email with no top-level part is refused and loading stays hidden.
        activity.check_pnr.performClick();
        assertEquals("PNR Number should not be empty", activity.pnr_number.getError().toString());

        activity.pnr_number.setText("BB1001");
        activity.email.setText("guest@example");
        activity.check_pnr.performClick();
        assertEquals("Invalid Email ID", activity.email.getError().toString());
        assertEquals(View.GONE, activity.loading.getVisibility());
    }

    @Test
    public void boardingPointsOpen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // BoardingPoint is a fragment, so a plain AppCompatActivity hosts it, and commitNow adds
        // it before the toolbar is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BoardingPoint()).commitNow();
        assertEquals(View.GONE, host.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void termsLoadTheirAddress() {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // Robolectric's WebView shadow records the last requested URL instead of fetching it.
        assertEquals("http://portal.example/Support/terms", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void theSeatLayoutScreenOpens() {
        BusseatLayout activity = Robolectric.buildActivity(BusseatLayout.class).setup().get();
        // Passes as long as the screen sets up without throwing.
        assertNotNull(activity.findViewById(android.R.id.content));
    }
}
