/*
 * Collects one passenger per seat passed in selected_seat_list, plus a contact mobile and email,
 * prefilled from accountDetails when given. On proceed, validate copies names, ages, genders and
 * the primary flag onto the seat objects. Only if that passes and a network is present does
 * callBlock send the booking body to hold the seats. The PNR it returns goes to callBook, which
 * sends the same body again to confirm. Success opens TicketConfirmation and closes this screen;
 * the layout id, bus id, board and drop ids come from the intent and from shared preferences.
 */
package com.oblaria.busbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.BlockSeatResponse;
import com.oblaria.busbooking.response.BookingResponse;
import com.oblaria.busbooking.response.SeatLayoutResponse;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes a passenger for each seat chosen in Bus_Seat_List, holds the seats with blockTicket,
 * confirms the hold with book_seat and shows the ticket in TicketConfirmation.
 */
public class Passenger_details extends AppCompatActivity {
    LinearLayout passengers;
    EditText mobile, email;
    TextView fare_amount;
    Button proceed;
    ProgressBar loading;
    /**
     * Comes from the intent and is changed in place by validate. Its order matches the passenger
     * rows, and its serialized form becomes the seats array of each request.
     */
    ArrayList<SeatLayoutResponse.SeatsBean> selected_seat_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        passengers = findViewById(R.id.passengers);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        fare_amount = findViewById(R.id.fare_amount);
        proceed = findViewById(R.id.proceed);
        loading = findViewById(R.id.loading);

        selected_seat_list = (ArrayList<SeatLayoutResponse.SeatsBean>) getIntent().getSerializableExtra("selected_seat_list");
        SeatLayoutResponse.AccountDetails accountDetails = (SeatLayoutResponse.AccountDetails) getIntent().getSerializableExtra("accountDetails");
        if (accountDetails != null) {
            mobile.setText(accountDetails.getMobile());
            email.setText(accountDetails.getEmail());
        }
        // The fare text is shown exactly as it arrives in the intent.
        fare_amount.setText(getIntent().getStringExtra("fare_amount"));
        // Row i of passengers is built for seat i, and validate relies on that pairing when it
        // reads children by index.
        for (SeatLayoutResponse.SeatsBean seat : selected_seat_list) {
            View row = getLayoutInflater().inflate(R.layout.passenger_row, passengers, false);
            ((TextView) row.findViewById(R.id.seat_id)).setText("Seat " + seat.getSeatId());
            passengers.addView(row);
        }

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the short-circuit, the network is checked only once every field
                // passes, so a form that fails never starts a request.
                if (validate() && Myfunctions.isNetworkpresent(Passenger_details.this)) {
                    callBlock();
                }
            }
        });
    }

    /**
     * Checks each passenger's name and age, then the mobile and the email, stopping at the first
     * failure; the fields that pass are copied onto their seats.
     */
    private boolean validate() {
        // Example: with seats A and B, row 0 fills seat A and marks it primary, and row 1 fills
        // seat B.
        for (int i = 0; i < selected_seat_list.size(); i++) {
            View row = passengers.getChildAt(i);
            EditText name = row.findViewById(R.id.name);
            EditText age = row.findViewById(R.id.age);
            // Returning here on row 1 leaves row 0's seat already updated.
            if (Myfunctions.isEditTextEmpty(name, "Name") || Myfunctions.isEditTextEmpty(age, "Age")) {
                return false;
            }
            SeatLayoutResponse.SeatsBean seat = selected_seat_list.get(i);
            seat.setName(name.getText().toString().trim());
            seat.setAge(age.getText().toString().trim());
            // Gender codes as the cancellation screen reads them: "1" male, "0" female.
            seat.setGender(((RadioButton) row.findViewById(R.id.female)).isChecked() ? "0" : "1");
            // Only the first passenger is primary, and callBook sends that passenger's name on to
            // TicketConfirmation.
            seat.setIs_primary(i == 0);
        }
        // Any ten characters pass this check once surrounding spaces are trimmed.
        if (mobile.getText().toString().trim().length() != 10) {
            mobile.requestFocus();
            mobile.setError("Mobile Number should be 10 digits");
            return false;
        }
        if (!Myfunctions.emailValidator(this, email.getText().toString().trim(), email)) {
            email.requestFocus();
            email.setError("Invalid Email ID");
            return false;
        }
        return true;
    }

    private RequestBody bookingBody() {
        JsonObject body = new JsonObject();
        body.addProperty("seat_layout_id", Myfunctions.getSharedpreference(this, "seat_layout_id_s", ""));
        // Gson serializes each seat with the values validate copied in, so validate has to run
        // before this.
        body.add("seats", new Gson().toJsonTree(selected_seat_list));
        body.addProperty("board_id", getIntent().getStringExtra("board_id"));
        body.addProperty("drop_id", getIntent().getStringExtra("drop_id"));
        body.addProperty("mobile", mobile.getText().toString().trim());
        body.addProperty("email", email.getText().toString().trim());
        // Sent as a raw JSON body rather than as form fields.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
    }

    private void callBlock() {
        // Stays visible through both requests; only a failure in this call or callBook's reply
        // hides it.
        loading.setVisibility(View.VISIBLE);
        final String api_token = Myfunctions.getSharedpreference(this, "api_token", "");
        final String user_id = Myfunctions.getSharedpreference(this, "user_id", "");
        // Read from the selected_bus_id preference and passed as the book_id argument.
        String book_id = Myfunctions.getSharedpreference(this, "selected_bus_id", "");
        ApiClient.getApi().blockTicket(api_token, user_id, bookingBody(), book_id).enqueue(new Callback<BlockSeatResponse>() {
            @Override
            public void onResponse(Call<BlockSeatResponse> call, Response<BlockSeatResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    // The hold's PNR is the only value carried into the confirming call; the body
                    // is rebuilt from the form.
                    callBook(api_token, user_id, response.body().getBlockTicket().getPnrNumber());
                } else {
                    loading.setVisibility(View.GONE);
                    // When the reply has no parsed body, the HTTP status message is shown instead.
                    Myfunctions.alert(Passenger_details.this, "Failed", response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<BlockSeatResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                t.printStackTrace();
                Toast.makeText(Passenger_details.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void callBook(String api_token, String user_id, String pnr_number) {
        ApiClient.getApi().book_seat(api_token, user_id, pnr_number, bookingBody()).enqueue(new Callback<BookingResponse>() {
            @Override
            public void onResponse(Call<BookingResponse> call, Response<BookingResponse> response) {
                loading.setVisibility(View.GONE);
                if (response.body() != null && response.body().getStatus() == 1) {
                    BookingResponse.BookedTicketBean ticket = response.body().getBookedTicket();
                    // Every ticket detail travels as an extra, and the name is the primary
                    // passenger's.
                    startActivity(new Intent(Passenger_details.this, TicketConfirmation.class)
                            .putExtra("pnr_no", ticket.getPnrNumber())
                            .putExtra("oper_pnr", ticket.getOperatorPnr())
                            .putExtra("ticket_amt", ticket.getTicketAmount())
                            .putExtra("name", selected_seat_list.get(0).getName())
                            .putExtra("mobile", mobile.getText().toString().trim())
                            .putExtra("email", email.getText().toString().trim()));
                    // Closes the form so that going back from the ticket does not return to it.
                    finish();
                } else {
                    Myfunctions.alert(Passenger_details.this, "Failed", response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<BookingResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                t.printStackTrace();
                Toast.makeText(Passenger_details.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key.
        onBackPressed();
        return true;
    }
}
