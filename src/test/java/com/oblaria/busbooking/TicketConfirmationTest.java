/*
 * Checks the confirmation screen and its return link. Route, date and seats come from preferences
 * and the ticket comes from intent extras. The return button starts the home screen, which must
 * preselect the two places swapped.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.oblaria.busbooking.Utils.Myfunctions;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TicketConfirmationTest extends AppTest {

    @Test
    public void showsTheTicketAndBooksTheReturnJourney() throws Exception {
        // The screen reads route, date and seats from these keys, including the distination_name
        // spelling.
        Myfunctions.setSharedpreference(context(), "origin_name", "Chennai");
        Myfunctions.setSharedpreference(context(), "distination_name", "Bengaluru");
        Myfunctions.setSharedpreference(context(), "travel_date", "05-01-2027");
        Myfunctions.setSharedpreference(context(), "selected_seats", "3,4");
        Intent intent = new Intent(context(), TicketConfirmation.class).putExtra("pnr_no", "BB1001")
                .putExtra("oper_pnr", "CT-20270105-1001").putExtra("ticket_amt", "901.00").putExtra("name", "Asha Menon")
                .putExtra("mobile", "9876543210").putExtra("email", "guest@example.com");
        TicketConfirmation confirmation = Robolectric.buildActivity(TicketConfirmation.class, intent).setup().get();
        assertEquals("BB1001", confirmation.pnr_no.getText().toString());
        // The fare gains an Rs. prefix, and the date 05-01-2027 is shown as Tue, 05 Jan 2027.
        assertEquals("Rs.901.00", confirmation.fare.getText().toString());
        assertEquals("3,4", confirmation.seat_nos.getText().toString());
        assertEquals("Tue, 05 Jan 2027", confirmation.travel_date.getText().toString());
        assertEquals("Bengaluru", confirmation.disty.getText().toString());

        confirmation.book_return.performClick();
        // The return intent carries book=return. MainActivity built from it must select Bengaluru
        // as origin and Chennai as destination once the places load.
        Intent back = shadowOf(confirmation).getNextStartedActivity();
        assertEquals("return", back.getStringExtra("book"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        Spinner origin = home.findViewById(R.id.origin);
        waitFor(() -> origin.getCount() > 1);
        assertEquals("Bengaluru", origin.getSelectedItem());
        assertEquals("Chennai", ((Spinner) home.findViewById(R.id.destination)).getSelectedItem());
    }
}
