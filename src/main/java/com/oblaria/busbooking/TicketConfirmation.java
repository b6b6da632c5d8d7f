/*
 * Shows the booking confirmation screen, filling its labels from two sources. Trip details saved
 * earlier in shared preferences supply the origin, destination, seats, boarding time, operator
 * name and travel date. Booking results passed as intent extras supply the PNRs, fare and
 * passenger contact. The return-booking button and the toolbar's up arrow do the same thing: they
 * close this screen and restart MainActivity in a fresh task with the extra "book" set to
 * "return".
 */
package com.oblaria.busbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.oblaria.busbooking.Utils.Myfunctions;

public class TicketConfirmation extends AppCompatActivity {
    TextView origin, disty, travel_date, pnr_no, operator_pnr_no,
             seat_nos, date_journey, boarding_time,
             boarding_point, fare, travel, status,
             passenger_name, mobile_no, email,date_order_id;
    Button book_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_confirmation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns that
        // bar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        date_order_id = findViewById(R.id.date_order_id);
        origin = findViewById(R.id.origin);
        disty = findViewById(R.id.disty);
        travel_date = findViewById(R.id.travel_date);
        pnr_no = findViewById(R.id.pnr_no);
        operator_pnr_no = findViewById(R.id.operator_pnr_no);
        seat_nos = findViewById(R.id.seat_nos);
        date_journey = findViewById(R.id.date_journey);
        boarding_time = findViewById(R.id.boarding_time);
        boarding_point = findViewById(R.id.boarding_point);
        fare = findViewById(R.id.fare);
        travel = findViewById(R.id.travel);
        status = findViewById(R.id.status);
        passenger_name = findViewById(R.id.passenger_name);
        mobile_no = findViewById(R.id.mobile_no);
        email = findViewById(R.id.email);
        book_return = findViewById(R.id.book_return);

        // Each preference read falls back to "", so a missing key shows a blank label.
        origin.setText(Myfunctions.getSharedpreference(TicketConfirmation.this,"origin_name",""));
        // The boarding point label reuses the stored origin name; no separate boarding-point key
        // is read.
        boarding_point.setText(Myfunctions.getSharedpreference(TicketConfirmation.this,"origin_name",""));
        // The key is spelled "distination_name" and must match the spelling used when the value
        // was saved, or the default "" is shown.
        disty.setText(Myfunctions.getSharedpreference(TicketConfirmation.this,"distination_name",""));
        seat_nos.setText(Myfunctions.getSharedpreference(TicketConfirmation.this,"selected_seats",""));
        boarding_time.setText(Myfunctions.getSharedpreference(TicketConfirmation.this,"boarding_time",""));
        travel.setText(Myfunctions.getSharedpreference(TicketConfirmation.this,"travels",""));


        pnr_no.setText(getIntent().getStringExtra("pnr_no"));
        operator_pnr_no.setText(getIntent().getStringExtra("oper_pnr"));
        // The amount extra gets an "Rs." prefix: an extra of "450" displays as "Rs.450".
        fare.setText("Rs."+getIntent().getStringExtra("ticket_amt"));
        passenger_name.setText(getIntent().getStringExtra("name"));
        mobile_no.setText(getIntent().getStringExtra("mobile"));
        email.setText(getIntent().getStringExtra("email"));

        // The order-id label shows the same "oper_pnr" extra as the operator PNR label.
        date_order_id.setText(getIntent().getStringExtra("oper_pnr"));


        // Both journey-date labels come from the one stored travel_date, passed through two
        // different Myfunctions formatters.
        travel_date.setText(Myfunctions.DayFromDate(Myfunctions.getSharedpreference(TicketConfirmation.this,"travel_date","")));
        date_journey.setText(Myfunctions.DayFromDateWithoutYear(Myfunctions.getSharedpreference(TicketConfirmation.this,"travel_date","")));

        book_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLEAR_TASK with NEW_TASK empties the current task, so MainActivity becomes its
                // only activity and Back cannot return to this confirmation.
                finish();
                startActivity(new Intent(TicketConfirmation.this,MainActivity.class).putExtra("book","return").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        startActivity(new Intent(TicketConfirmation.this,MainActivity.class).putExtra("book","return").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return true;
    }
}
