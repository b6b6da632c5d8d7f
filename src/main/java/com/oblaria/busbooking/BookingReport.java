/*
 * Lists the signed-in user's booked tickets. onCreate sets up the toolbar and a vertical
 * RecyclerView, then callReports fetches the tickets asynchronously using the stored user id and
 * API token. On a successful reply the tickets are appended to ticketDetails and passed to a new
 * BusReportListAdapter, which binds one row per ticket. Rows whose view status is "Y" open
 * TicketDetails for that PNR. Every kind of failure appears only as a toast.
 */
package com.oblaria.busbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.BookingReportResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BookingReport extends AppCompatActivity
{
    RecyclerView recycler_view;
    LinearLayoutManager layoutManager;
    BusReportListAdapter reportListAdapter;
    ProgressBar loading;
    /**
     * Backing list for the report rows. The adapter stores this same reference, so rows show
     * whatever the list holds, and only a successful reply fills it.
     */
    ArrayList<BookingReportResponse.TicketDetailBean> ticketDetails = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_report);
        recycler_view=findViewById(R.id.recycler_view);
        loading=findViewById(R.id.loading);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is set because setSupportActionBar was just called with the layout's
        // toolbar. Enabling home-as-up shows the back arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Fixed size tells the RecyclerView that adapter changes never change its own bounds, so
        // it can skip a full relayout for them.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(layoutManager);
        callReports();
    }

    private void callReports()
    {
        try
        {
            // The spinner is shown before the request and hidden in both onResponse and onFailure,
            // so it stays up while the call is in flight.
            loading.setVisibility(View.VISIBLE);
            // Both values come from shared preferences and fall back to an empty string when
            // nothing is stored. The token is passed first in the booked_tickets call.
            String id = Myfunctions.getSharedpreference(this, "user_id", "");
            String token = Myfunctions.getSharedpreference(this, "api_token", "");
            // enqueue runs the request off the main thread and delivers the callbacks on it, so
            // the callbacks can touch the views directly.
            ApiClient.getApi().booked_tickets(token, id).enqueue(new retrofit2.Callback<BookingReportResponse>()
            {
                @Override
                public void onResponse(Call<BookingReportResponse> call, final Response<BookingReportResponse> response)
                {
                    loading.setVisibility(View.GONE);
                    // A status of 1 means success. Any other status, or an HTTP error with no body,
                    // shows the server's message as a long toast and leaves the list empty.
                    if (response.body() != null && response.body().getStatus() == 1)
                    {
                        ticketDetails.addAll(response.body().getTicketDetail());
                        // Each success creates a new adapter instead of notifying an existing one.
                        // The new adapter shares the ticketDetails list.
                        reportListAdapter = new BusReportListAdapter(BookingReport.this, ticketDetails);
                        recycler_view.setAdapter(reportListAdapter);
                    }
                    else
                    {
                        Toast.makeText(BookingReport.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                    }

                }

               @Override
                public void onFailure(Call<BookingReportResponse> call, Throwable t)
                {
                    // onFailure covers network and conversion errors, which have no response, so
                    // the exception text itself is shown.
                    loading.setVisibility(View.GONE);
                   t.printStackTrace();
                   Toast.makeText(BookingReport.this, t.toString(), Toast.LENGTH_LONG).show();
               }
            });

        }
        catch (Exception e)
        {
            // Only errors thrown while building or enqueuing the call arrive here. Errors that
            // occur after enqueue go to onFailure.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow acts as the back key, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    /*
     * BusReportList Adapter class
     * */
    public class BusReportListAdapter extends RecyclerView.Adapter<BusReportListAdapter.ViewHolder>
    {
        Context context;
        /**
         * The empty list is replaced at once by the constructor's argument, which is the
         * activity's ticketDetails.
         */
        List<BookingReportResponse.TicketDetailBean> tickets = new ArrayList<>();

        public BusReportListAdapter(Context context, List<BookingReportResponse.TicketDetailBean> ticketDetails)
        {
            this.context = context;
            this.tickets = ticketDetails;
        }
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView bus_name,src_disty,travels_name,tvAmount,mvtransactionId,tvSuccessStatus,tvDate;
            public ViewHolder(View itemView)
            {
                super(itemView);
                src_disty = itemView.findViewById(R.id.src_disty);
                tvAmount=itemView.findViewById(R.id.tvAmount);
                bus_name = itemView.findViewById(R.id.bus_name);
                travels_name = itemView.findViewById(R.id.travels_name);
                tvDate = itemView.findViewById(R.id.date_time);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
            // the parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_booking_report_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position)
        {
            // For a null entry no view is updated, so the row keeps whatever it showed for its
            // previous position.
            if (tickets.get(position) != null)
            {
                BookingReportResponse.TicketDetailBean ticket = tickets.get(position);
                holder.src_disty.setText(ticket.getBookedService());
                // The fare is appended to a fixed prefix. For example, a total fare of 450 shows
                // as "Rs 450".
                holder.tvAmount.setText("Rs "+ticket.getTotalFare());
                holder.bus_name.setText(ticket.getBustype());
                holder.travels_name.setText(ticket.getOperatorname());
                // The date line joins the formatted journey date with the PNR and reads "<day> (
                // PNR - 1234 )" for PNR 1234.
                holder.tvDate.setText(Myfunctions.DayFromDate(ticket.getDoj())+" ( PNR - "+ticket.getPnr()+" )");
                // Only a view status of exactly "Y" attaches the tap handler; a recycled row of
                // another status loses it. TicketDetails is started with the row's PNR.
                if(ticket.getView_status().equals("Y"))
                {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            startActivity(new Intent(BookingReport.this, TicketDetails.class).putExtra("pnr_id", ticket.getPnr()));
                        }
                    });
                }
                else
                {
                    holder.itemView.setOnClickListener(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return (tickets != null) ? tickets.size() : 0;
        }
    }
}
