/*
 * Lets the user choose which seats of one booked ticket to cancel, then sends the cancellation.
 * onCreate reads the ticket and its seats from the Intent extras, fills the header and lists the
 * seats through a BusCancelTicketListAdapter. Selection is kept in two places that must stay in
 * step: each seat's is_select flag, which drives the checkboxes, and arrayList, which holds one
 * map per selected seat. Both the select-all box and the row checkboxes change them. Submit sends
 * the seat numbers in arrayList to the cancel endpoint for the ticket's PNR, and on success a
 * dialog closes the screen.
 */
package com.oblaria.busbooking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.oblaria.busbooking.response.CancellationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BusticketCancelation extends AppCompatActivity
{
    TextView transport_name,origin,destination,travel_date,total,book_date;
    RecyclerView recycler_view;
    LinearLayoutManager layoutManager;
    BusCancelTicketListAdapter cancelTicketListAdapter;
    ProgressBar loading;
    Button submit;
    CheckBox select_all;
    String token;
    /**
     * Seats supplied by the caller. The adapter holds this same list, so a flag set here shows in
     * the rows after a notify.
     */
    ArrayList<CancellationResponse.CancelTicketSeatDetailBean> seatDetails;
    CancellationResponse.CancelTicketDetailBean ticketDetails;
    /**
     * Holds one map per selected seat, with keys seat_no, fare and amount, all stored as strings.
     * Submit goes ahead only while this list is non-empty.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    JSONArray jsonArray;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busticket_cancelation);
        transport_name=findViewById(R.id.transport_name);
        origin=findViewById(R.id.origin);
        destination=findViewById(R.id.destination);
        travel_date=findViewById(R.id.travel_date);
        total=findViewById(R.id.total);
        recycler_view=findViewById(R.id.recycler_view);
        select_all=findViewById(R.id.select_all);
        submit=findViewById(R.id.submit);
        loading=findViewById(R.id.loading);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        token=Myfunctions.getSharedpreference(this,"","");
        // Both extras must be present, because ticketDetails is dereferenced right below and
        // seatDetails feeds the adapter and the select-all loops.
        ticketDetails= (CancellationResponse.CancelTicketDetailBean) getIntent().getSerializableExtra("ticketDetails");
        // The cast is unchecked. The extra is expected to be the serialized ArrayList of seat
        // beans that CancellationCheck puts under this key.
        seatDetails= (ArrayList<CancellationResponse.CancelTicketSeatDetailBean>) getIntent().getSerializableExtra("seatDetails");
        transport_name.setText(ticketDetails.getOperatorName());
        origin.setText(ticketDetails.getBoardingPoint());
        destination.setText(ticketDetails.getDestination());
        travel_date.setText(ticketDetails.getDoj());
        // For example, a total amount of 900 shows as "₹ 900".
        total.setText("₹ "+ticketDetails.getTotalAmount());
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(layoutManager);
        cancelTicketListAdapter=new BusCancelTicketListAdapter(this,seatDetails);
        recycler_view.setAdapter(cancelTicketListAdapter);
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // When this click has just checked the box, arrayList is rebuilt from empty, so
                // seats already picked by hand are not listed twice. Every seat is then flagged as
                // selected and gets exactly one map.
                if(select_all.isChecked())
                {
                    arrayList.clear();
                    for (int i=0;i<seatDetails.size();i++)
                    {
                        seatDetails.get(i).setIs_select(true);
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("seat_no",seatDetails.get(i).getSeatNo());
                        hashMap.put("fare",String.valueOf(seatDetails.get(i).getFare()));
                        hashMap.put("amount",String.valueOf(seatDetails.get(i).getCancellationCharges()));
                        arrayList.add(hashMap);
                    }
                }
                else
                {
                    // Unchecking clears every seat's flag and leaves arrayList empty.
                    for (int i=0;i<seatDetails.size();i++)
                    {
                        seatDetails.get(i).setIs_select(false);
                        arrayList.clear();
                    }
                }
                // A full refresh redraws every row's checkbox from the updated flags.
                cancelTicketListAdapter.notifyDataSetChanged();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Log.e("arrayList",arrayList.toString());
                // An empty selection never reaches the network; a short toast appears instead.
                if(!arrayList.isEmpty())
                {
                    callCancel();
                }
                else
                {
                    Toast.makeText(BusticketCancelation.this, "select any one Ticket to cancel!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void callCancel()
    {
        try
        {
            loading.setVisibility(View.VISIBLE);
           ArrayList<String> list_str = new ArrayList<>();
            // Only seat_no is read from each map, so fare and amount are never sent.
            for (int i=0;i<arrayList.size();i++)
            {
                list_str.add(arrayList.get(i).get("seat_no"));
            }
            Map<String, Object> jsonParams = new ArrayMap<>();
            // The seat numbers go as a JSON array of strings, e.g. {"seatsToCancel":["A1","A2"]}.
            jsonParams.put("seatsToCancel", new JSONArray(list_str));
            // The params map is wrapped in a JSONObject, turned into a string and sent as a UTF-8
            // JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),(new JSONObject(jsonParams)).toString());
            final String auth =Myfunctions.getSharedpreference(this, "api_token", "");
            // The PNR comes from the ticket passed in by the caller, so the cancellation applies
            // to that booking only. The token is read from the api_token preference at call time.
            ApiClient.getApi().cancel(auth,ticketDetails.getPnr(),body).enqueue(new retrofit2.Callback<CancellationResponse>()
            {
                @Override
                public void onResponse(Call<CancellationResponse> call, final Response<CancellationResponse> response)
                {
                    loading.setVisibility(View.GONE);
                    // A status of 1 shows the success dialog, whose OK button closes this screen.
                    // Any other status, or an HTTP error with no body, shows the server's message
                    // in an alert.
                    if (response.body() != null && response.body().getStatus() == 1)
                    {
                        successalert(BusticketCancelation.this,"successs");
                    }
                    else
                    {
                        Myfunctions.alert(BusticketCancelation.this,"Failed",response.body() != null ? response.body().getMessage() : response.message());

                    }

                }

               @Override
                public void onFailure(Call<CancellationResponse> call, Throwable t)
                {
                    // A network or parsing failure has no body to report. The screen stays open,
                    // so the user can submit again.
                    loading.setVisibility(View.GONE);
                   t.printStackTrace();
                   Toast.makeText(BusticketCancelation.this, t.toString(), Toast.LENGTH_LONG).show();
               }
            });

        }
        catch (Exception e)
        {
            // Only errors raised while building the JSON body or enqueuing the call arrive here.
            Log.e("callCancel",e.toString());
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }





    /*
     * Method to Progress success dialog box
     * */
    public static void successalert(final Activity context, String msg)
    {
        // Builds a Dialog in the bottomSheet style from progress_success_alert_dialog and shows
        // msg under a green "Success" title. The back key can dismiss it but a touch outside
        // cannot. Only the OK button also finishes the activity, which is why the context must be
        // an Activity.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.progress_success_alert_dialog, null);
        final Dialog progress_dialog = new Dialog(context, R.style.bottomSheet);
        progress_dialog.setContentView(view);
        progress_dialog.setCancelable(true);
        progress_dialog.setCanceledOnTouchOutside(false);
        progress_dialog.show();
        TextView title_txt = view.findViewById(R.id.title_txt);
        TextView response_msg = view.findViewById(R.id.response_msg);
        Button button_ok = view.findViewById(R.id.button_ok);
        ImageView gif_img = view.findViewById(R.id.gif_img);
        title_txt.setTextColor(context.getResources().getColor(R.color.colorGreen));
        title_txt.setText("Success");
        response_msg.setText(msg);
        gif_img.setImageResource(R.drawable.marks);
        button_ok.setVisibility(View.VISIBLE);
        button_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The activity finishes before the dialog is dismissed; both happen in this single
                // click.
                context.finish();
                progress_dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The up arrow acts as the back key.
        onBackPressed();
        return true;
    }

    /*
     * Adapter to get RecyclerView data
     * */
    public class BusCancelTicketListAdapter extends RecyclerView.Adapter<BusCancelTicketListAdapter.ViewHolder>
    {
        Context context;
        /**
         * The empty list is replaced by the constructor's argument, which is the activity's
         * seatDetails.
         */
        List<CancellationResponse.CancelTicketSeatDetailBean> seats = new ArrayList<>();

        public BusCancelTicketListAdapter(Context context, List<CancellationResponse.CancelTicketSeatDetailBean> seats)
        {
            this.context = context;
            this.seats = seats;
        }
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView name,gender,seat_no,fare_amount,penalty_amount;
            CheckBox select;
            public ViewHolder(View itemView)
            {
                super(itemView);
                name=itemView.findViewById(R.id.name);
                gender=itemView.findViewById(R.id.gender);
                seat_no=itemView.findViewById(R.id.seat_no);
                fare_amount=itemView.findViewById(R.id.fare_amount);
                penalty_amount=itemView.findViewById(R.id.penalty_amount);
                select=itemView.findViewById(R.id.select);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_cancel_ticket_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position)
        {
            if (seats.get(position) != null)
            {
                CancellationResponse.CancelTicketSeatDetailBean seat = seats.get(position);
                // The checkbox is set from the stored flag on every bind, because a recycled row
                // still shows the previous seat's state. setChecked does not fire the click
                // listener, so binding never changes arrayList.
                if(seat.isIs_select())
                {
                    holder.select.setChecked(true);
                }
                else
                {
                    holder.select.setChecked(false);
                }
                holder.name.setText(seat.getName());
                // Spaces are stripped before comparing, so " 1" counts as "1". Any value other
                // than 1 or 0 leaves the gender text as it was.
                if(seat.getGender().replace(" ","").equals("1"))
                {
                    holder.gender.setText("MALE");
                }
                else if(seat.getGender().replace(" ","").equals("0"))
                {
                    holder.gender.setText("FEMALE");
                }
                holder.seat_no.setText("Seat No: "+seat.getSeatNo());
                holder.fare_amount.setText("₹ "+seat.getFare());
                // The penalty appears as a deduction. For example, charges of 50 read "-₹ 50".
                holder.penalty_amount.setText("-₹ "+seat.getCancellationCharges());
                // Each bind sets a new listener that replaces the one from the row's previous
                // seat, so the seat and holder it captures match the current position.
                holder.select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The checkbox has already toggled when onClick runs, so isChecked is the
                        // new state. The seat keeps it, so a rebound row shows it.
                        seat.setIs_select(holder.select.isChecked());
                        if(holder.select.isChecked())
                        {
                            HashMap<String,String> hashMap = new HashMap<>();
                            hashMap.put("seat_no",seat.getSeatNo());
                            hashMap.put("fare",String.valueOf(seat.getFare()));
                            hashMap.put("amount",String.valueOf(seat.getCancellationCharges()));
                            arrayList.add(hashMap);
                        }
                        else
                        {
                            // Unchecking removes every map that has this seat number. The i--
                            // steps back after each removal, so the element that shifts into slot
                            // i is still checked.
                            for (int i=0;i<arrayList.size();i++)
                            {
                                if(seat.getSeatNo().equals(arrayList.get(i).get("seat_no")))
                                {
                                    arrayList.remove(i--);
                                }
                            }
                        }
                        Log.e("arrayList",arrayList.toString());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return (seats != null) ? seats.size() : 0;
        }
    }
}
