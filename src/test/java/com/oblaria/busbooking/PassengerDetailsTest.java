/*
 * Exercises the passenger form with data shaped as the seat map passes it on. proceed stores the
 * bus and layout in preferences, fetches the layout, passes two seats with the fare and point ids,
 * fills two passenger rows and taps Proceed. The tests then check the confirmation intent along
 * with the server's seats and balance, the Unauthorized alert when the token expires just before
 * the tap, and the refusal of a blank age.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.BusListResponse;
import com.oblaria.busbooking.response.SeatLayoutResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class PassengerDetailsTest extends AppTest {
    /**
     * Set by proceed so that a test can reload the same layout from the server afterwards.
     */
    String layoutId;

    /**
     * Opens the screen with seats 3 and 4 of firstBus() as Bus_Seat_List hands them on, fills in
     * the passengers and taps Proceed.
     */
    Passenger_details proceed(String secondAge, boolean expired) throws Exception {
        signIn();
        BusListResponse.TableBean bus = firstBus();
        layoutId = String.valueOf(bus.getSeatLayoutId());
        Myfunctions.setSharedpreference(context(), "selected_bus_id", String.valueOf(bus.getId()));
        Myfunctions.setSharedpreference(context(), "seat_layout_id_s", layoutId);
        SeatLayoutResponse layout = ApiClient.getApi().seats(token(), "", layoutId).execute().body();
        // subList(2, 4) takes the seats at indices 2 and 3. Copying them into an ArrayList gives a
        // Serializable list for the extra.
        ArrayList<SeatLayoutResponse.SeatsBean> chosen = new ArrayList<>(layout.getSeats().subList(2, 4));
        Intent intent = new Intent(context(), Passenger_details.class).putExtra("accountDetails", layout.getAccount_details())
                .putExtra("selected_seat_list", chosen).putExtra("fare_amount", "₹ 901.0")
                .putExtra("board_id", "101").putExtra("drop_id", "202");
        Passenger_details activity = Robolectric.buildActivity(Passenger_details.class, intent).setup().get();
        fill(activity.passengers.getChildAt(0), "Asha Menon", "34");
        fill(activity.passengers.getChildAt(1), "Ravi Menon", secondAge);
        // Expiring after the form is filled but before the tap leaves the booking call as the one
        // that is refused.
        if (expired) {
            ExpiredTokenTest.expire();
        }
        activity.proceed.performClick();
        return activity;
    }

    static void fill(View row, String name, String age) {
        ((EditText) row.findViewById(R.id.name)).setText(name);
        ((EditText) row.findViewById(R.id.age)).setText(age);
    }

    @Test
    public void chosenSeatsWithTheirPassengersEndInTheConfirmation() throws Exception {
        Passenger_details activity = proceed("36", false);
        // The mobile field already holds this number although the test never typed into it.
        assertEquals("9876543210", activity.mobile.getText().toString());

        // Booking finishes after a reply, so the test waits for the next screen before reading its
        // intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketConfirmation.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("pnr_no").startsWith("BB"));
        assertTrue(next.getStringExtra("oper_pnr").startsWith("CT-"));
        // ticket_amt has two decimals even though the fare extra passed in was 901.0.
        assertEquals("901.00", next.getStringExtra("ticket_amt"));
        assertEquals("Asha Menon", next.getStringExtra("name"));
        assertEquals("guest@example.com", next.getStringExtra("email"));

        SeatLayoutResponse after = ApiClient.getApi().seats(token(), "", layoutId).execute().body();
        // After booking, the seats at indices 2 and 3 read false for available and the balance is
        // 4099.00.
        assertEquals("false", after.getSeats().get(2).getAvailable());
        assertEquals("false", after.getSeats().get(3).getAvailable());
        assertEquals("4099.00", after.getAccount_details().getUserBalance());
    }

    @Test
    public void anExpiredTokenIsReported() throws Exception {
        proceed("36", true);
        ExpiredTokenTest.alertSaysUnauthorized();
    }

    @Test
    public void aMissingAgeIsRefusedBeforeAnyCall() throws Exception {
        // A single space counts as an empty age: the field gets the error, loading stays hidden
        // and no screen starts.
        Passenger_details activity = proceed(" ", false);
        assertEquals("Age cannot be Empty", ((EditText) activity.passengers.getChildAt(1).findViewById(R.id.age)).getError().toString());
        assertEquals(View.GONE, activity.loading.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
