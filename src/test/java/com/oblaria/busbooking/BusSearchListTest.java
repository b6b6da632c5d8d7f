/*
 * Drives the bus search screen against the test server. Each test signs in, opens the list for
 * route 1 to 2 on a given day and waits for the buses to load. It then taps the date arrows, the
 * sort bars or the filter dialog and checks the rows behind the adapter. open builds the screen,
 * and column flattens the rows into departure times or fares so that a whole order can be checked
 * in one assertion.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oblaria.busbooking.response.BusListResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BusSearchListTest extends AppTest {

    /**
     * The wait ends only once the adapter exists and travels_name_list holds more than one entry.
     * Without it, a test could read a list that is still loading and fail on row counts or
     * indexes.
     */
    BusSearchList open(String travelDate) throws Exception {
        signIn();
        Intent intent = new Intent(context(), BusSearchList.class)
                .putExtra("origin_id", "1").putExtra("destination_id", "2")
                .putExtra("origin_name", "Chennai").putExtra("destination_name", "Bengaluru")
                .putExtra("travel_date", travelDate);
        BusSearchList activity = Robolectric.buildActivity(BusSearchList.class, intent).setup().get();
        waitFor(() -> activity.busBookingAdapter != null && activity.travels_name_list.size() > 1);
        return activity;
    }

    /**
     * Reads one field per bus in list order: the fare when the flag is true, the departure time
     * otherwise. A sort result can then be compared with a literal list.
     */
    static List<String> column(List<BusListResponse.TableBean> buses, boolean fares) {
        List<String> values = new ArrayList<>();
        for (BusListResponse.TableBean bus : buses) {
            values.add(fares ? bus.getTotalFare() : bus.getDepartureTime());
        }
        return values;
    }

    @Test
    public void listsTheDaysBusesAndStepsToTheNeighbouringDays() throws Exception {
        BusSearchList activity = open(day(3));
        // Day 3 is expected to give exactly three buses, and every row carries the day it was
        // asked for as its date of journey.
        assertEquals(3, activity.recycler_view.getAdapter().getItemCount());
        assertEquals(day(3), activity.list_bus.get(0).getDoj());

        // The date label is checked straight after the click, but the rows only after a wait,
        // since they come from a reply that lands later.
        activity.next_date.performClick();
        assertEquals(day(4), ((TextView) activity.findViewById(R.id.date)).getText().toString());
        waitFor(() -> activity.list_bus.get(0).getDoj().equals(day(4)));

        // Stepping back twice from day 4 must reach day 2, so each arrow moves exactly one day in
        // either direction.
        activity.previous_date.performClick();
        waitFor(() -> activity.list_bus.get(0).getDoj().equals(day(3)));
        activity.previous_date.performClick();
        waitFor(() -> activity.list_bus.get(0).getDoj().equals(day(2)));
    }

    @Test
    public void aDayThatFailsToLoadShowsNoBusOfAnotherDay() throws Exception {
        BusSearchList activity = open(day(0));
        // From day 0 the previous arrow asks for the day before. The dialog marks that load as
        // failed, and the empty adapter shows that day 0's rows were not left behind.
        activity.previous_date.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, activity.recycler_view.getAdapter().getItemCount());

        activity.next_date.performClick();
        waitFor(() -> activity.recycler_view.getAdapter().getItemCount() == 3);
        // Clearing old toasts lets the wait below notice only a toast raised by the next click.
        ShadowToast.reset();
        // With the server stopped, the request for day 1 fails. The label still moves to day 1,
        // but the three rows of day 0 must be gone.
        server.stop();
        activity.next_date.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(day(1), ((TextView) activity.findViewById(R.id.date)).getText().toString());
        assertEquals(0, activity.recycler_view.getAdapter().getItemCount());
    }

    @Test
    public void eachBarSortsAscendingThenDescending() throws Exception {
        BusSearchList activity = open(day(3));
        // Each bar toggles: the first click sorts ascending, the second descending. With three
        // buses, the 25-seat bus moves from index 0 to index 2.
        activity.seats_count_filter.performClick();
        assertEquals(25, activity.list_bus.get(0).getAvailableSeats());
        activity.seats_count_filter.performClick();
        assertEquals(25, activity.list_bus.get(2).getAvailableSeats());

        activity.time_filter.performClick();
        // Times sort as clock times, not as text: 09:30 PM comes after 11:15 AM even though 0
        // sorts before 1.
        assertEquals(List.of("06:00 AM", "11:15 AM", "09:30 PM"), column(activity.list_bus, false));
        activity.time_filter.performClick();
        assertEquals(List.of("09:30 PM", "11:15 AM", "06:00 AM"), column(activity.list_bus, false));

        activity.price_filter.performClick();
        // Fares sort as numbers: compared as strings, 1200 would come before 780 and 450.50.
        assertEquals(List.of("450.50", "780", "1200"), column(activity.list_bus, true));
        activity.price_filter.performClick();
        assertEquals(List.of("1200", "780", "450.50"), column(activity.list_bus, true));
    }

    @Test
    public void aPickedTileAndTickedOperatorsNarrowTheList() throws Exception {
        BusSearchList activity = open(day(3));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter, 0);
        // The filter menu action opens this dialog, and tapping bus_ac picks the AC tile in it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bus_ac).performClick();
        Spinner operators = dialog.findViewById(R.id.travels_name);
        // Coastal Travels (non-AC) and Night Rider (AC) ticked; Hillside Express (AC) not.
        for (int position : new int[]{1, 3}) {
            ((CheckBox) operators.getAdapter().getView(position, null, operators).findViewById(R.id.checkbox)).performClick();
        }
        // The tile and the ticked operators combine. Of the two ticked operators only the AC one
        // survives, and the unticked AC operator is dropped.
        dialog.findViewById(R.id.apply).performClick();

        // The narrowed list is awaited, since the update may land after the click. The one bus
        // left must be the AC operator's 06:00 AM departure.
        waitFor(() -> activity.list_bus.size() == 1);
        assertEquals("Night Rider", activity.list_bus.get(0).getTravels());
        assertEquals("06:00 AM", activity.list_bus.get(0).getDepartureTime());
    }
}
