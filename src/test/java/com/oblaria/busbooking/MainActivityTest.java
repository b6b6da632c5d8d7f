/*
 * Checks the home search form. Once the origin spinner has loaded places, choosing an origin, a
 * destination and a date and tapping search must start BusSearchList with matching ids, names and
 * date. Missing places, or the same place twice, are refused with a toast.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblaria.busbooking.Utils.Myfunctions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void searchHandsThePickedPlacesAndDateToTheBusList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner origin = activity.findViewById(R.id.origin);
        waitFor(() -> origin.getCount() > 1);
        // No signIn() runs in this test, yet a 36-character token is stored once the places have
        // loaded.
        assertEquals(36, Myfunctions.getSharedpreference(activity, "api_token", "").length());
        // Origin position 1 carries id 1 for Chennai and destination position 2 carries id 2 for
        // Bengaluru, as the extras below confirm.
        origin.setSelection(1);
        ((Spinner) activity.findViewById(R.id.destination)).setSelection(2);
        ((TextView) activity.findViewById(R.id.travel_date)).setText(day(2));
        ((Button) activity.findViewById(R.id.search)).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusSearchList.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("origin_id"));
        assertEquals("2", next.getStringExtra("destination_id"));
        assertEquals("Chennai", next.getStringExtra("origin_name"));
        assertEquals("Bengaluru", next.getStringExtra("destination_name"));
        assertEquals(day(2), next.getStringExtra("travel_date"));
        // The destination is also saved under the key distination_name, spelt as it stands;
        // TicketConfirmationTest reads the same key.
        assertEquals("Bengaluru", Myfunctions.getSharedpreference(activity, "distination_name", ""));
    }

    @Test
    public void searchNeedsTwoDifferentPlaces() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner origin = activity.findViewById(R.id.origin);
        waitFor(() -> origin.getCount() > 1);
        Button search = activity.findViewById(R.id.search);
        // With nothing chosen, the first message appears. Both spinners at position 1 then give
        // the same-place message, and no screen is started.
        search.performClick();
        assertEquals("Select origin and destination", ShadowToast.getTextOfLatestToast());
        origin.setSelection(1);
        ((Spinner) activity.findViewById(R.id.destination)).setSelection(1);
        search.performClick();
        assertEquals("Origin and destination should not be same", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
