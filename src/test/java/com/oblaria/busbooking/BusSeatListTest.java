/*
 * Checks the seat map screen. Each test fetches the schedule through the API to choose a bus,
 * opens Bus_Seat_List with that bus's operator and layout id, waits for the seats to be drawn and
 * clicks them by their labels. The tests cover the six-seat cap and running fare, the boarding and
 * dropping checks before the passenger screen, seats kept after their rows are bound again, and
 * rows holding a single berth.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.BusListResponse;
import com.oblaria.busbooking.response.SeatLayoutResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The tall screen qualifier gives the RecyclerViews room to lay out more rows at once, and seat
 * can only find labels on rows that have views.
 */
@Config(qualifiers = "w800dp-h1600dp")
public class BusSeatListTest extends AppTest {

    /**
     * The seat on screen whose label is the seat number.
     */
    static View seat(View view, String number) {
        // A match needs a TextView with id seat_id and exactly the given text. The parent is
        // returned because it is the cell the tests click.
        if (view instanceof TextView && view.getId() == R.id.seat_id && ((TextView) view).getText().toString().equals(number)) {
            return (View) view.getParent();
        }
        // Searches children depth first in order, and the first match wins. Null means the label
        // is not drawn yet, which the waits poll for.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = seat(((ViewGroup) view).getChildAt(i), number);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The seat map of the given bus from Chennai three days from now.
     */
    static Bus_Seat_List open(String destination, int bus) throws Exception {
        signIn();
        // Index bus picks from the schedule for origin 1 to the given destination on day(3). A
        // table shorter than that throws here, before the screen opens.
        BusListResponse.TableBean chosen = ApiClient.getApi().schedule(token(), "", "1", destination, day(3)).execute().body().getTable().get(bus);
        Intent intent = new Intent(context(), Bus_Seat_List.class)
                .putExtra("travels_name", chosen.getTravels())
                .putExtra("seat_layout_id", String.valueOf(chosen.getSeatLayoutId()));
        return Robolectric.buildActivity(Bus_Seat_List.class, intent).setup().get();
    }

    @Test
    public void tappedSeatsAreChosenUpToSixAndBookNowNeedsBothPoints() throws Exception {
        Bus_Seat_List activity = open("2", 0);
        View lower = activity.findViewById(R.id.recycler_view_lower);
        // Waits for seat 8, the highest label this test clicks, before any click.
        waitFor(() -> seat(lower, "8") != null);
        TextView chosen = activity.findViewById(R.id.seat_selected_ids);
        TextView fare = activity.findViewById(R.id.fare_amount);

        // Two seats give 901.0 including GST. Tapping seat 3 again drops it, so a tap toggles a
        // seat in and out.
        seat(lower, "3").performClick();
        seat(lower, "4").performClick();
        assertEquals("3,4", chosen.getText().toString());
        assertEquals("₹ 901.0\n(Incl GST)", fare.getText().toString());
        seat(lower, "3").performClick();
        assertEquals("4", chosen.getText().toString());

        // Five more seats bring the count to six. A seventh tap is refused: the list stays at six
        // and a dialog reports the cap.
        for (String number : new String[]{"3", "5", "6", "7", "8"}) {
            seat(lower, number).performClick();
        }
        assertEquals(6, activity.selected_seat_list.size());
        seat(lower, "1").performClick();
        assertEquals(6, activity.selected_seat_list.size());
        assertEquals("Reached Maximum Size", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_txt)).getText().toString());

        // Without a boarding point, Book Now only raises a toast and starts no screen.
        activity.book_now.performClick();
        assertEquals("Select Boarding Point", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((Spinner) activity.findViewById(R.id.boarding_point)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.dropping_point)).setSelection(1);
        // dropping_point_id is filled in from the spinner selection, so the test waits for it
        // before booking.
        waitFor(() -> !activity.dropping_point_id.isEmpty());
        activity.book_now.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Passenger_details.class.getName(), next.getComponent().getClassName());
        // Boarding position 2 maps to id 102 and dropping position 1 to 201 on this layout. Six
        // seats cost 2703.0, which is 901.0 / 2 = 450.5 per seat times 6.
        assertEquals("102", next.getStringExtra("board_id"));
        assertEquals("201", next.getStringExtra("drop_id"));
        assertEquals(6, ((ArrayList<SeatLayoutResponse.SeatsBean>) next.getSerializableExtra("selected_seat_list")).size());
        assertEquals("₹ 2703.0", next.getStringExtra("fare_amount"));
    }

    @Test
    public void chosenSeatsStayChosenWhenTheirRowsAreBoundAgain() throws Exception {
        // Here seat 1 plus img_seat reads 1,13, so img_seat is seat 13's view on this bus.
        Bus_Seat_List activity = open("2", 1);
        waitFor(() -> seat(activity.recycler_view_lower, "12") != null);
        seat(activity.recycler_view_lower, "1").performClick();
        activity.img_seat.performClick();
        assertEquals("1,13", activity.seat_selected_ids.getText().toString());

        // Every row is bound again and the main looper idled. Tapping both seats then clears them,
        // which only happens if the rebound views still knew the seats were chosen.
        activity.recycler_view_lower.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        seat(activity.recycler_view_lower, "1").performClick();
        activity.img_seat.performClick();
        assertEquals("", activity.seat_selected_ids.getText().toString());

        // On the upper deck, rebinding position 3 must leave seat 25 drawn.
        activity.upper.performClick();
        waitFor(() -> seat(activity.recycler_view_upper, "25") != null);
        activity.recycler_view_upper.getAdapter().notifyItemChanged(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(seat(activity.recycler_view_upper, "25"));
    }

    @Test
    public void aRowOfOneBerthShowsIt() throws Exception {
        // On destination 3's first bus, lower labels 4 and 7 and upper labels 8 and 11 must all be
        // drawn, including the rows that hold only one berth.
        Bus_Seat_List activity = open("3", 0);
        waitFor(() -> seat(activity.recycler_view_lower, "4") != null);
        assertNotNull(seat(activity.recycler_view_lower, "7"));
        activity.upper.performClick();
        waitFor(() -> seat(activity.recycler_view_upper, "8") != null);
        assertNotNull(seat(activity.recycler_view_upper, "11"));
    }
}
