/*
 * Loads a bus's seat layout from a server, lets the user choose up to six seats and a boarding and
 * a dropping point, and then opens Passenger_details with that choice. onCreate finds the views,
 * attaches the listeners and then calls callList_bus. Its Retrofit callback fills the two point
 * spinners, splits the seats into a lower and an upper deck list, and gives each deck a
 * RowListAdapter. For each row, RowListAdapter builds a list of real seats and blank placeholders
 * and hands it to a horizontal BusSeatListAsapter. Seat taps in every row, and in the single
 * last_h_seat view, change the shared selected_seat_list and recompute the seat ids and the fare
 * shown.
 */
package com.oblaria.busbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.SeatLayoutResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both adapters are inner classes, so they read and write the activity's fields directly: the deck
 * lists, selected_seat_list, horizontal_seat and the last_h_seat views.
 */
public class Bus_Seat_List extends AppCompatActivity {
    /**
     * Each of these holds one vertical list of rows for one deck. The radio group shows one and
     * hides the other.
     */
    RecyclerView recycler_view_upper, recycler_view_lower;
    RadioGroup up_low_group;
    RadioButton lower, upper;
    Button book_now;
    ProgressBar loading;
    TextView seat_selected_ids, fare_amount, hor_seat_id;
    ImageView img_seat;
    RelativeLayout last_h_seat;
    LinearLayout fare_full_layout;
    Spinner boarding_point, dropping_point;
    /**
     * An empty string means no point is chosen. validate() blocks booking on that, and choosing a
     * spinner's prompt entry resets the id to empty.
     */
    String boarding_point_id = "", dropping_point_id = "";
    /**
     * These are refilled from each successful response and searched by the spinner listeners to
     * turn a displayed label back into an id.
     */
    ArrayList<SeatLayoutResponse.BoardingPlacesBean> arrayList_boarding = new ArrayList<>();
    ArrayList<SeatLayoutResponse.DroppingPlacesBean> arrayList_dropping = new ArrayList<>();
    /**
     * Seats whose zIndex is 1 go to arrayList_upper and all others go here. RowListAdapter scans
     * these lists on every row bind, so they must be filled before the adapters are set.
     */
    ArrayList<SeatLayoutResponse.SeatsBean> arrayList_lower = new ArrayList<>();
    ArrayList<SeatLayoutResponse.SeatsBean> arrayList_upper = new ArrayList<>();
    /**
     * The lower and upper seat adapters and the last_h_seat image all share this list. The tap
     * handlers keep it at six seats or fewer. During binding, contains() on it decides whether a
     * seat gets its selected image, so a selection still shows after its view is recycled.
     */
    ArrayList<SeatLayoutResponse.SeatsBean> selected_seat_list = new ArrayList<>();
    LinearLayoutManager layoutManager_upper;
    GridLayoutManager layoutManager_upper_grid;

    LinearLayoutManager layoutManager_lower;


    /**
     * This holds the seat with direction "V" that was bound most recently. The img_seat tap
     * listener always acts on whatever this field holds at the time of the tap.
     */
    SeatLayoutResponse.SeatsBean horizontal_seat = new SeatLayoutResponse.SeatsBean();


    /**
     * This list collects the placeholder and seat lists of every upper-deck row bind, in bind
     * order, and is never cleared. Only its last element is read, to set space_check.
     */
    ArrayList<SeatLayoutResponse.SeatsBean> space_check_arrayList_lower_alter = new ArrayList<>();
    /**
     * This is replaced from each successful response and passed to Passenger_details as an intent
     * extra.
     */
    SeatLayoutResponse.AccountDetails accountDetails = new SeatLayoutResponse.AccountDetails();
    /**
     * This holds the seat id of the last entry collected by the upper-row bind before the current
     * one. It starts empty, so an empty first bound row counts as repeating a blank.
     */
    String space_check = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ot_seat_list);
        // The screen is kept on while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar title comes from the "travels_name" extra of the launching intent.
        toolbar.setTitle(getIntent().getStringExtra("travels_name"));
        recycler_view_upper = findViewById(R.id.recycler_view_upper);
        recycler_view_lower = findViewById(R.id.recycler_view_lower);
        up_low_group = findViewById(R.id.up_low_group);

        lower = findViewById(R.id.lower);
        upper = findViewById(R.id.upper);
        book_now = findViewById(R.id.book_now);
        loading = findViewById(R.id.loading);
        seat_selected_ids = findViewById(R.id.seat_selected_ids);
        fare_amount = findViewById(R.id.fare_amount);
        fare_full_layout = findViewById(R.id.fare_full_layout);


        hor_seat_id = findViewById(R.id.hor_seat_id);
        img_seat = findViewById(R.id.img_seat);
        last_h_seat = findViewById(R.id.last_h_seat);


        boarding_point = findViewById(R.id.boarding_point);
        dropping_point = findViewById(R.id.dropping_point);
        // The checked button is given a red background and white text, and the other button white
        // background and black text. Only the recycler view for the checked deck is visible.
        up_low_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.lower) {
                    recycler_view_lower.setVisibility(View.VISIBLE);
                    recycler_view_upper.setVisibility(View.GONE);
                    lower.setBackgroundColor(getResources().getColor(R.color.red));
                    lower.setTextColor(getResources().getColor(R.color.colorWhite));
                    upper.setTextColor(getResources().getColor(R.color.colorBlack));
                    upper.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    Log.e("low", "low");
                } else if (checkedId == R.id.upper) {
                    recycler_view_lower.setVisibility(View.GONE);
                    recycler_view_upper.setVisibility(View.VISIBLE);
                    lower.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    lower.setTextColor(getResources().getColor(R.color.colorBlack));
                    upper.setTextColor(getResources().getColor(R.color.colorWhite));
                    upper.setBackgroundColor(getResources().getColor(R.color.red));
                    Log.e("up", "u p");
                }
            }
        });

        // The listener maps the chosen label back to an id. The spinner entries were built as
        // "name - time", so each boarding place's label is rebuilt and compared.
        boarding_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 of the spinner list is this prompt text, so choosing it clears the id
                // and validate() then fails.
                if (adapterView.getSelectedItem().toString().equals("Select Boarding Point")) {
                    boarding_point_id = "";
                } else {
                    // The loop does not stop at a match, so if two places share one label the last
                    // one wins. If no label matches, the id keeps its previous value.
                    for (int x = 0; x < arrayList_boarding.size(); x++) {
                        if (adapterView.getSelectedItem().toString().equals(arrayList_boarding.get(x).getBpName() + " - " + arrayList_boarding.get(x).getTime())) {
                            boarding_point_id = arrayList_boarding.get(x).getBpId();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // This works the same way as the boarding listener, but uses the dropping list and
        // dropping_point_id.
        dropping_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getSelectedItem().toString().equals("Select Dropping Point")) {
                    dropping_point_id = "";
                } else {
                    for (int x = 0; x < arrayList_dropping.size(); x++) {
                        if (adapterView.getSelectedItem().toString().equals(arrayList_dropping.get(x).getBpName() + " - " + arrayList_dropping.get(x).getTime())) {
                            dropping_point_id = arrayList_dropping.get(x).getBpId();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Booking goes ahead only if validate() passes. The comma-separated seat ids are stored
        // under "selected_seats" through Myfunctions.setSharedpreference, and then the next screen
        // starts.
        book_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    Myfunctions.setSharedpreference(Bus_Seat_List.this, "selected_seats", seat_selected_ids.getText().toString());
                    // The fare extra is the displayed text with the "\n(Incl GST)" suffix removed.
                    // For example, "₹ 1150.5\n(Incl GST)" is sent as "₹ 1150.5", still starting
                    // with the currency symbol. The seat list goes as one ArrayList extra.
                    startActivity(new Intent(Bus_Seat_List.this, Passenger_details.class).putExtra("accountDetails", accountDetails).putExtra("selected_seat_list", selected_seat_list).putExtra("fare_amount", fare_amount.getText().toString().replace("\n(Incl GST)", "")).putExtra("board_id", boarding_point_id).putExtra("drop_id", dropping_point_id));

                }
            }
        });
        // The request starts only after every view field has been found, because the response
        // callback and the adapters it creates use those fields.
        callList_bus();
    }

    /**
     * The checks run in a fixed order (seats, then boarding, then dropping). Only the first one
     * that fails shows a toast.
     */
    private boolean validate() {
        if (selected_seat_list.isEmpty()) {
            Toast.makeText(Bus_Seat_List.this, "Select any one seat", Toast.LENGTH_LONG).show();
            return false;
        } else if (boarding_point_id.isEmpty()) {
            Toast.makeText(Bus_Seat_List.this, "Select Boarding Point", Toast.LENGTH_LONG).show();
            return false;
        } else if (dropping_point_id.isEmpty()) {
            Toast.makeText(Bus_Seat_List.this, "Select Dropping Point", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * This reads the user id and token from stored preferences and the layout id from the intent,
     * then requests the seat layout asynchronously. The callback rebuilds all lists and adapters.
     */
    private void callList_bus() {
        try {
            String user_id = Myfunctions.getSharedpreference(Bus_Seat_List.this, "user_id", "");
            String seat_layout_id = getIntent().getStringExtra("seat_layout_id");
            loading.setVisibility(View.VISIBLE);
            // The layout id is saved under "seat_layout_id_s" before the request, whatever the
            // request's result.
            Myfunctions.setSharedpreference(Bus_Seat_List.this, "seat_layout_id_s", seat_layout_id);
            String api_token = Myfunctions.getSharedpreference(Bus_Seat_List.this, "api_token", "");
            // enqueue returns at once. On Android, Retrofit runs the callbacks on the main thread,
            // which is why they can update views directly. The surrounding try only catches
            // exceptions thrown while building the call, not exceptions thrown inside the
            // callbacks.
            ApiClient.getApi().seats(api_token, user_id, seat_layout_id).enqueue(new Callback<SeatLayoutResponse>() {
                @Override
                public void onResponse(Call<SeatLayoutResponse> call, Response<SeatLayoutResponse> response) {
                    // The progress bar is hidden on every response, successful or not.
                    loading.setVisibility(View.GONE);
                    // A status of 1 marks success. Any other status, or an HTTP error with no
                    // body, shows the server's message, and the lists keep their previous contents.
                    if (response.body() != null && response.body().getStatus() == 1) {
                        accountDetails = response.body().getAccount_details();
                        // All four lists are cleared before the new data is added, so a repeated
                        // load replaces the old contents instead of adding duplicates.
                        arrayList_boarding.clear();
                        arrayList_dropping.clear();
                        arrayList_lower.clear();
                        arrayList_upper.clear();
                        arrayList_boarding.addAll(response.body().getBoardingPlaces());
                        arrayList_dropping.addAll(response.body().getDroppingPlaces());

                        // The prompt goes first, at position 0, and each place follows as "name -
                        // time", the exact format the selection listener rebuilds for matching.
                        ArrayList<String> list = new ArrayList<String>();
                        list.add("Select Boarding Point");
                        for (int i = 0; i < arrayList_boarding.size(); i++) {
                            list.add(arrayList_boarding.get(i).getBpName() + " - " + arrayList_boarding.get(i).getTime());
                        }
                        // Replacing the adapter resets the spinner to position 0, the prompt
                        // entry.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(Bus_Seat_List.this, R.layout.simple_spinner_item, list);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_row_item);
                        boarding_point.setAdapter(arrayAdapter);
                        ArrayList<String> list1 = new ArrayList<String>();
                        list1.add("Select Dropping Point");
                        for (int i = 0; i < arrayList_dropping.size(); i++) {
                            list1.add(arrayList_dropping.get(i).getBpName() + " - " + arrayList_dropping.get(i).getTime());
                        }
                        ArrayAdapter arrayAdapter1 = new ArrayAdapter(Bus_Seat_List.this, R.layout.simple_spinner_item, list1);
                        arrayAdapter1.setDropDownViewResource(R.layout.spinner_row_item);
                        dropping_point.setAdapter(arrayAdapter1);
                        // A zIndex of exactly 1 marks an upper-deck seat. Any other value,
                        // including 0, puts the seat on the lower deck.
                        for (int i = 0; i < response.body().getSeats().size(); i++) {
                            if (response.body().getSeats().get(i).getZIndex() == 1) {
                                arrayList_upper.add(response.body().getSeats().get(i));
                            } else {
                                arrayList_lower.add(response.body().getSeats().get(i));
                            }
                        }

                        // one entry per seat row of the lower deck
                        ArrayList<String> arrayList_lower_alter = new ArrayList<>();


                        // The loop gives one label for each integer row from the minimum to the
                        // maximum, both included. For example, min 0 and max 9 give "0" to "9",
                        // ten rows. If min is greater than max the list stays empty.
                        // RowListAdapter parses each label back with Integer.parseInt.
                        for (int i = response.body().getLayout().getLowerMinRow(); i <= response.body().getLayout().getLowerMaxRow(); i++) {

                            arrayList_lower_alter.add(String.valueOf(i));

                        }
                        Log.e("arrayList_lower_alter", arrayList_lower_alter.toString());


                        // The adapter walks every column from min_value to max_value inclusive for
                        // each row, so these bounds fix how many gaps a row can get.
                        int min_value = response.body().getLayout().getLowerMinColumn();
                        int max_value = response.body().getLayout().getLowerMaxColumn();


                        // A new vertical layout manager is made for each response, because a
                        // RecyclerView is given its own manager instance.
                        layoutManager_lower = new LinearLayoutManager(Bus_Seat_List.this);
                        layoutManager_lower.setOrientation(RecyclerView.VERTICAL);
                        recycler_view_lower.setLayoutManager(layoutManager_lower);
                        // A type of 0 makes RowListAdapter read arrayList_lower. Any other value
                        // makes it read arrayList_upper.
                        RowListAdapter asapter = new RowListAdapter(Bus_Seat_List.this, arrayList_lower_alter, min_value, max_value, 0);
                        recycler_view_lower.setAdapter(asapter);


                        // The deck switch is shown only if at least one seat has zIndex 1.
                        // Otherwise it is hidden and the upper recycler view gets no new adapter
                        // from this response.
                        if (arrayList_upper.size() > 0) {
                            up_low_group.setVisibility(View.VISIBLE);
                            ArrayList<String> arrayList_upper_alter = new ArrayList<>();

                            // The upper deck's row labels come from its own row bounds, built the
                            // same way as the lower deck's.
                            for (int i = response.body().getLayout().getUpperMinRow(); i <= response.body().getLayout().getUpperMaxRow(); i++) {
                                arrayList_upper_alter.add(String.valueOf(i));
                            }
                            int upper_min_value = response.body().getLayout().getUpperMinColumn();
                            int upper_max_value = response.body().getLayout().getUpperMaxColumn();
                            layoutManager_upper = new LinearLayoutManager(Bus_Seat_List.this);
                            layoutManager_upper.setOrientation(RecyclerView.VERTICAL);
                            recycler_view_upper.setLayoutManager(layoutManager_upper);
                            // A type of 1 selects the upper-deck branch of RowListAdapter.
                            RowListAdapter asapter1 = new RowListAdapter(Bus_Seat_List.this, arrayList_upper_alter, upper_min_value, upper_max_value, 1);
                            recycler_view_upper.setAdapter(asapter1);

                        } else {
                            up_low_group.setVisibility(View.GONE);
                        }
                    } else {
                        // When there is no body, Retrofit's response.message() gives the HTTP
                        // reason text. Otherwise the server's own message is shown.
                        Myfunctions.alert(Bus_Seat_List.this, "Failed", response.body() != null ? response.body().getMessage() : response.message());
                    }
                }

                @Override
                public void onFailure(Call<SeatLayoutResponse> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    t.printStackTrace();
                    // The throwable's toString, its class name and message, is shown directly in a
                    // long toast.
                    Toast.makeText(Bus_Seat_List.this, t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception exception) {
            // This catches only exceptions thrown while reading preferences or the intent, or
            // while building and enqueueing the call.
            Toast.makeText(Bus_Seat_List.this, exception.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }


    /**
     * This adapter shows one row's entries left to right. An entry whose seat id is empty is a
     * blank placeholder. Any other entry is a real seat whose image depends on its type, its
     * reservedFor value, its availability and whether it is selected.
     */
    class BusSeatListAsapter extends RecyclerView.Adapter<BusSeatListAsapter.ViewHolder> {
        Context context;
        List<SeatLayoutResponse.SeatsBean> arrayList;
        List<String> available_arrayList = new ArrayList<>();
        boolean mixed;
        int selectedPosition = -1;
        /**
         * This is a size in raw pixels. A seater or a blank is drawn 130 by 130, and a sleeper 260
         * wide by 130 high.
         */
        int height_px = 260;

        public BusSeatListAsapter(Context context, ArrayList<SeatLayoutResponse.SeatsBean> arrayList, boolean mixed) {
            this.context = context;
            this.arrayList = arrayList;
            this.mixed = mixed;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.ot_bus_seat_adapter, parent, false);
            return new BusSeatListAsapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BusSeatListAsapter.ViewHolder holder, int position) {
            // The empty seat id check marks the placeholders that RowListAdapter inserts for empty
            // columns.
            final SeatLayoutResponse.SeatsBean seatsBean = arrayList.get(position);
            if (seatsBean.getSeatId().equals("")) {
                // INVISIBLE, not GONE, keeps the blank's 130 by 130 space, so the seats after it
                // stay in their columns.
                holder.img_seat.setVisibility(View.INVISIBLE);
                holder.img_seat.getLayoutParams().width = height_px / 2;
                holder.img_seat.getLayoutParams().height = height_px / 2;
                holder.img_seat.requestLayout();
                holder.img_seat.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {


                // Type "s" (any case) is a seater and anything else is drawn as a sleeper. A
                // reservedFor of "F" picks the female-only images, and availability is the string
                // "true". A seat already in selected_seat_list gets its selected image again.
                if (seatsBean.getSeatType().equalsIgnoreCase("s")) {
                    if (seatsBean.getReservedFor().equals("F")) {
                        if (seatsBean.getAvailable().equals("true")) {
                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(selected_seat_list.contains(seatsBean) ? R.drawable.select_female : R.drawable.available_female));
                        } else {
                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.booked_female_seat));
                        }
                    } else {
                        if (seatsBean.getAvailable().equals("true")) {
                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(selected_seat_list.contains(seatsBean) ? R.drawable.select_seat : R.drawable.seater));
                        } else {
                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.booked_common));
                        }

                    }
                    holder.img_seat.getLayoutParams().width = height_px / 2;
                    holder.img_seat.getLayoutParams().height = height_px / 2;
                    holder.img_seat.requestLayout();
                    holder.img_seat.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    if (seatsBean.getReservedFor().equals("F")) {
                        if (seatsBean.getAvailable().equals("true")) {
                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(selected_seat_list.contains(seatsBean) ? R.drawable.select_female_sleeper : R.drawable.available_female_sleeper));
                        } else {
                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.booked_female_sleeper));
                        }
                    } else {
                        if (seatsBean.getAvailable().equals("true")) {
                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(selected_seat_list.contains(seatsBean) ? R.drawable.select_sleeper_seat : R.drawable.sleeper));
                        } else {
                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.booked_common_sleeper));
                        }
                    }

                    holder.img_seat.getLayoutParams().width = height_px;
                    holder.img_seat.getLayoutParams().height = height_px / 2;
                    holder.img_seat.requestLayout();
                    holder.img_seat.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                holder.img_seat.setVisibility(View.VISIBLE);

                // The label shows the seat id under the image.
                holder.seat_id.setText(seatsBean.getSeatId());
                // A tap toggles the seat. Whether it is selected is read from the image itself:
                // its drawable's constant state is compared with that of the matching selected
                // drawable. If they match the seat is removed, otherwise it is added while fewer
                // than six are chosen. Unavailable seats change nothing, but the totals below are
                // still recomputed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (seatsBean.getSeatType().equalsIgnoreCase("s")) {
                            if (seatsBean.getAvailable().equals("true")) {
                                if (seatsBean.getReservedFor().equals("F")) {
                                    if (holder.img_seat.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.select_female).getConstantState()) {
                                        holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.available_female));
                                        selected_seat_list.remove(seatsBean);
                                    } else {
                                        // The limit check comes before the add, so the list can
                                        // reach six seats but never seven. A seventh tap only
                                        // shows the alert.
                                        if (selected_seat_list.size() < 6) {
                                            selected_seat_list.add(seatsBean);
                                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.select_female));
                                        } else {
                                            Myfunctions.alert(Bus_Seat_List.this, "Reached Maximum Size", "Maximum 6 seats only allowed.");
                                        }
                                    }
                                } else {
                                    if (holder.img_seat.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.select_seat).getConstantState()) {
                                        holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.seater));
                                        selected_seat_list.remove(seatsBean);
                                    } else {
                                        if (selected_seat_list.size() < 6) {
                                            selected_seat_list.add(seatsBean);
                                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.select_seat));
                                        } else {
                                            Myfunctions.alert(Bus_Seat_List.this, "Reached Maximum Size", "Maximum 6 seats only allowed.");
                                        }
                                    }
                                }
                            }
                        } else {
                            if (seatsBean.getAvailable().equals("true")) {
                                if (seatsBean.getReservedFor().equals("F")) {
                                    if (holder.img_seat.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.select_female_sleeper).getConstantState()) {
                                        holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.available_female_sleeper));
                                        selected_seat_list.remove(seatsBean);
                                    } else {
                                        if (selected_seat_list.size() < 6) {
                                            selected_seat_list.add(seatsBean);
                                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.select_female_sleeper));
                                        } else {
                                            Myfunctions.alert(Bus_Seat_List.this, "Reached Maximum Size", "Maximum 6 seats only allowed.");
                                        }
                                    }
                                } else {
                                    if (holder.img_seat.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.select_sleeper_seat).getConstantState()) {
                                        holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.sleeper));
                                        selected_seat_list.remove(seatsBean);
                                    } else {
                                        if (selected_seat_list.size() < 6) {
                                            holder.img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.select_sleeper_seat));
                                            selected_seat_list.add(seatsBean);
                                        } else {
                                            Myfunctions.alert(Bus_Seat_List.this, "Reached Maximum Size", "Maximum 6 seats only allowed.");
                                        }
                                    }
                                }
                            }
                        }


                        // The ids and the fare are rebuilt from the whole selection on every tap.
                        // For example, seats A1 with fare "500" and A2 with fare "650.5" give
                        // "A1,A2" and "₹ 1150.5". A single 500 seat shows as "₹ 500.0", because a
                        // double is concatenated. A fare that is not a number makes parseDouble
                        // throw.
                        String seat_ids = "";
                        double price_count = 0;
                        for (int i = 0; i < selected_seat_list.size(); i++) {
                            if (seat_ids.equals("")) {
                                seat_ids = selected_seat_list.get(i).getSeatId();
                                price_count = Double.parseDouble(selected_seat_list.get(i).getTotalFare());
                            } else {
                                seat_ids = seat_ids + "," + selected_seat_list.get(i).getSeatId();
                                price_count += Double.parseDouble(selected_seat_list.get(i).getTotalFare());
                            }
                        }
                        seat_selected_ids.setText(seat_ids);
                        fare_amount.setText("₹ " + price_count + "\n(Incl GST)");
                        // The fare panel is shown only while at least one seat is selected.
                        if (selected_seat_list.isEmpty()) {
                            fare_full_layout.setVisibility(View.GONE);
                        } else {
                            fare_full_layout.setVisibility(View.VISIBLE);
                        }


                    }
                });
                // img_seat here is the activity's own last_h_seat image, not the holder's. Every
                // bind of a real seat sets this same listener again, and the listener acts on
                // horizontal_seat, the "V" seat bound most recently.
                img_seat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // This view only ever shows sleeper images, so only the female and common
                        // sleeper states are toggled. The six-seat limit and the recomputing of
                        // totals work as in the row tap handler.
                        if (horizontal_seat.getAvailable().equals("true")) {
                            if (horizontal_seat.getReservedFor().equals("F")) {
                                if (img_seat.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.hr_select_female_sleeper).getConstantState()) {
                                    img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_available_female_sleeper));
                                    selected_seat_list.remove(horizontal_seat);
                                } else {
                                    if (selected_seat_list.size() < 6) {
                                        selected_seat_list.add(horizontal_seat);
                                        img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_select_female_sleeper));
                                    } else {
                                        Myfunctions.alert(Bus_Seat_List.this, "Reached Maximum Size", "Maximum 6 seats only allowed.");
                                    }
                                }
                            } else {
                                if (img_seat.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.hr_select_sleeper_seat).getConstantState()) {
                                    img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_sleeper));
                                    selected_seat_list.remove(horizontal_seat);
                                } else {
                                    if (selected_seat_list.size() < 6) {
                                        img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_select_sleeper_seat));
                                        selected_seat_list.add(horizontal_seat);
                                    } else {
                                        Myfunctions.alert(Bus_Seat_List.this, "Reached Maximum Size", "Maximum 6 seats only allowed.");
                                    }
                                }
                            }
                        }


                        String seat_ids = "";
                        double price_count = 0;
                        for (int i = 0; i < selected_seat_list.size(); i++) {
                            if (seat_ids.equals("")) {
                                seat_ids = selected_seat_list.get(i).getSeatId();
                                price_count = Double.parseDouble(selected_seat_list.get(i).getTotalFare());
                            } else {
                                seat_ids = seat_ids + "," + selected_seat_list.get(i).getSeatId();
                                price_count += Double.parseDouble(selected_seat_list.get(i).getTotalFare());
                            }
                        }
                        seat_selected_ids.setText(seat_ids);
                        fare_amount.setText("₹ " + price_count + "\n(Incl GST)");
                        if (selected_seat_list.isEmpty()) {
                            fare_full_layout.setVisibility(View.GONE);
                        } else {
                            fare_full_layout.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Each row's count is the size of the list that RowListAdapter built for that row,
            // placeholders included.
            return arrayList.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView img_seat;
            TextView seat_id;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                img_seat = itemView.findViewById(R.id.img_seat);
                seat_id = itemView.findViewById(R.id.seat_id);
            }
        }
    }


    /**
     * This adapter gives one item per row label. On every bind it builds a fresh list of seats and
     * blanks for that row from the deck list chosen by type. Each row then shows that list in its
     * own horizontal BusSeatListAsapter.
     */
    public class RowListAdapter extends RecyclerView.Adapter<RowListAdapter.ViewHolder> {

        Context context;
        int min_column_count, max_column_count, type;
        List<String> row_labels = new ArrayList<>();
        private RadioButton selected = null;
        /**
         * This uses the same pixel base as the seat adapter and sizes the last_h_seat image as 130
         * wide by 260 high.
         */
        int height_px = 260;

        public RowListAdapter(Context context, List<String> row_labels, int min_column_count, int max_column_count, int type) {
            this.context = context;
            this.row_labels = row_labels;
            this.min_column_count = min_column_count;
            this.max_column_count = max_column_count;
            this.type = type;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.seat_row_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RowListAdapter.ViewHolder holder, int position) {
            if (row_labels.get(position) != null) {
                String row_label = row_labels.get(position);
                // A new horizontal layout manager is made on every bind, because the holder's
                // nested RecyclerView may be a recycled one that held another row.
                holder.linearLayoutManager = new LinearLayoutManager(context);
                holder.linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

                holder.recycler_view.setLayoutManager(holder.linearLayoutManager);
                if (type == 0) {
                    // A new list is made for every bind, so a recycled holder never keeps seats
                    // from a row it showed earlier.
                    holder.arrayList_lower_alter = new ArrayList<>();

                    // For each column, every lower seat is scanned. Each seat with this row and
                    // column is added, and there can be several. A seat with direction "V" goes to
                    // last_h_seat instead. If the scan reaches the last seat without any match in
                    // the column, the gap rule below may add a blank. An empty arrayList_lower
                    // runs no scan at all.
                    for (int i = min_column_count; i <= max_column_count; i++) {
                        boolean available = false;
                        for (int j = 0; j < arrayList_lower.size(); j++) {
                            if (Integer.parseInt(row_label) == arrayList_lower.get(j).getRow() && i == arrayList_lower.get(j).getColumn()) {
                                available = true;
                                if (arrayList_lower.get(j).getSeatDirection().equals("V")) {

                                    // A seat with direction "V" is not placed in the row. It goes
                                    // into the single last_h_seat view instead. horizontal_seat
                                    // keeps only the most recently bound such seat, so only one
                                    // vertical seat is shown at a time, selected if it is chosen.
                                    horizontal_seat = arrayList_lower.get(j);
                                    last_h_seat.setVisibility(View.VISIBLE);
                                    hor_seat_id.setText(horizontal_seat.getSeatId());
                                    if (horizontal_seat.getReservedFor().equals("F")) {
                                        if (horizontal_seat.getAvailable().equals("true")) {
                                            img_seat.setImageDrawable(context.getResources().getDrawable(selected_seat_list.contains(horizontal_seat) ? R.drawable.hr_select_female_sleeper : R.drawable.hr_available_female_sleeper));
                                        } else {
                                            img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_booked_female_sleeper));
                                        }
                                    } else {
                                        if (horizontal_seat.getAvailable().equals("true")) {
                                            img_seat.setImageDrawable(context.getResources().getDrawable(selected_seat_list.contains(horizontal_seat) ? R.drawable.hr_select_sleeper_seat : R.drawable.hr_sleeper));
                                        } else {
                                            img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_booked_common_sleeper));
                                        }
                                    }
                                    // The vertical seat image is made tall, 130 wide by 260 high,
                                    // unlike the wide sleepers in the rows.
                                    img_seat.getLayoutParams().width = height_px / 2;
                                    img_seat.getLayoutParams().height = height_px;
                                    img_seat.requestLayout();
                                    img_seat.setScaleType(ImageView.ScaleType.FIT_XY);
                                } else {
                                    holder.arrayList_lower_alter.add(arrayList_lower.get(j));
                                }
                            } else if (arrayList_lower.size() - 1 == j && !available) {
                                // no seat in this column: fill the gap with an empty placeholder
                                if (!holder.arrayList_lower_alter.isEmpty()) {
                                    // On the lower deck a gap gets a blank only after a seater, or
                                    // in an empty list. For example, seater at column 0, gap at 1,
                                    // sleeper at 2 and gap at 3 give [seater, blank, sleeper]. The
                                    // blank is tagged "S", so a further empty column after it also
                                    // adds a blank.
                                    if (holder.arrayList_lower_alter.get(holder.arrayList_lower_alter.size() - 1).getSeatType().equalsIgnoreCase("s")) {
                                        SeatLayoutResponse.SeatsBean bean_state = new SeatLayoutResponse.SeatsBean();
                                        bean_state.setSeatId("");
                                        bean_state.setSeatType("S");
                                        holder.arrayList_lower_alter.add(bean_state);
                                    }
                                }
                                if (holder.arrayList_lower_alter.isEmpty()) {
                                    SeatLayoutResponse.SeatsBean bean_state = new SeatLayoutResponse.SeatsBean();
                                    bean_state.setSeatId("");
                                    bean_state.setSeatType("S");
                                    holder.arrayList_lower_alter.add(bean_state);
                                }
                            }
                        }


                    }

                    // A row with no entry, or with one blank only, is rebuilt. It gets (max - min)
                    // blanks, then any seat at the last column, which pushes that seat to the far
                    // end. For example, min 0 and max 4 give 4 blanks followed by the seat in
                    // column 4. A row of one real seat keeps it.
                    if (holder.arrayList_lower_alter.isEmpty() || holder.arrayList_lower_alter.size() < 2 && holder.arrayList_lower_alter.get(0).getSeatId().equals("")) {
                        // These padding blanks get no seat type, only an empty id.
                        holder.arrayList_lower_alter.clear();
                        for (int k = 0; k < (max_column_count - min_column_count); k++) {
                            SeatLayoutResponse.SeatsBean bean_state = new SeatLayoutResponse.SeatsBean();
                            bean_state.setSeatId("");
                            holder.arrayList_lower_alter.add(bean_state);
                        }

                        for (int j = 0; j < arrayList_lower.size(); j++) {
                            if (Integer.parseInt(row_label) == arrayList_lower.get(j).getRow() && max_column_count == arrayList_lower.get(j).getColumn()) {

                                holder.arrayList_lower_alter.add(arrayList_lower.get(j));
                            }
                        }
                    }
                    // Each row gets a new seat adapter on every bind. All of them share
                    // selected_seat_list, so the selection spans all rows and both decks.
                    BusSeatListAsapter asapter = new BusSeatListAsapter(Bus_Seat_List.this, holder.arrayList_lower_alter, false);
                    holder.recycler_view.setAdapter(asapter);
                } else {


                    // The upper deck reuses the holder field that is named for the lower deck, and
                    // scans arrayList_upper with the same column walk.
                    holder.arrayList_lower_alter = new ArrayList<>();

                    for (int i = min_column_count; i <= max_column_count; i++) {
                        boolean available = false;
                        for (int j = 0; j < arrayList_upper.size(); j++) {
                            if (Integer.parseInt(row_label) == arrayList_upper.get(j).getRow() && i == arrayList_upper.get(j).getColumn()) {
                                available = true;
                                if (arrayList_upper.get(j).getSeatDirection().equals("V")) {
                                    horizontal_seat = arrayList_upper.get(j);
                                    last_h_seat.setVisibility(View.VISIBLE);
                                    hor_seat_id.setText(horizontal_seat.getSeatId());
                                    if (horizontal_seat.getReservedFor().equals("F")) {
                                        if (horizontal_seat.getAvailable().equals("true")) {
                                            img_seat.setImageDrawable(context.getResources().getDrawable(selected_seat_list.contains(horizontal_seat) ? R.drawable.hr_select_female_sleeper : R.drawable.hr_available_female_sleeper));
                                        } else {
                                            img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_booked_female_sleeper));
                                        }
                                    } else {
                                        if (horizontal_seat.getAvailable().equals("true")) {
                                            img_seat.setImageDrawable(context.getResources().getDrawable(selected_seat_list.contains(horizontal_seat) ? R.drawable.hr_select_sleeper_seat : R.drawable.hr_sleeper));
                                        } else {
                                            img_seat.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_booked_common_sleeper));
                                        }
                                    }
                                    img_seat.getLayoutParams().width = height_px / 2;
                                    img_seat.getLayoutParams().height = height_px;
                                    img_seat.requestLayout();
                                    img_seat.setScaleType(ImageView.ScaleType.FIT_XY);
                                } else {
                                    holder.arrayList_lower_alter.add(arrayList_upper.get(j));

                                }
                            } else if (arrayList_upper.size() - 1 == j && !available) {
                                // On the upper deck a gap gets a blank unless the last entry's
                                // type is "b" in any case. An empty list always gets one. For
                                // example, a "b" seat at column 0 followed by a gap at column 1
                                // gives just [b seat]. The blanks are tagged "s", so two gaps in a
                                // row give two blanks.
                                if (!holder.arrayList_lower_alter.isEmpty()) {
                                    if (!holder.arrayList_lower_alter.get(holder.arrayList_lower_alter.size() - 1).getSeatType().equalsIgnoreCase("b")) {
                                        SeatLayoutResponse.SeatsBean bean_state = new SeatLayoutResponse.SeatsBean();
                                        bean_state.setSeatId("");
                                        bean_state.setSeatType("s");
                                        holder.arrayList_lower_alter.add(bean_state);
                                    }
                                } else {
                                    SeatLayoutResponse.SeatsBean bean_state = new SeatLayoutResponse.SeatsBean();
                                    bean_state.setSeatId("");
                                    bean_state.setSeatType("s");
                                    holder.arrayList_lower_alter.add(bean_state);

                                }
                            }
                        }
                    }


                    // On the upper deck, a short row without a real seat is replaced by one
                    // "empty" placeholder, not padded to full width.
                    if (holder.arrayList_lower_alter.isEmpty() || holder.arrayList_lower_alter.size() < 2 && holder.arrayList_lower_alter.get(0).getSeatId().equals("")) {
                        holder.arrayList_lower_alter.clear();

                        SeatLayoutResponse.SeatsBean bean_state = new SeatLayoutResponse.SeatsBean();
                        bean_state.setSeatId("");
                        // The single "empty" placeholder is drawn by the seat adapter's blank
                        // branch, because its seat id is empty.
                        bean_state.setSeatType("empty");
                        holder.arrayList_lower_alter.add(bean_state);
                    }
                    // The row's entries are appended after the entries of earlier binds. After
                    // this step the last element is the current row's last entry, which is used in
                    // the check below.
                    space_check_arrayList_lower_alter.addAll(holder.arrayList_lower_alter);
                    Log.e("start", "*************");
                    // Every collected seat id is logged on every bind, so the log grows with each
                    // row bound.
                    for (int i = 0; i < space_check_arrayList_lower_alter.size(); i++) {
                        Log.e("Alex check ", space_check_arrayList_lower_alter.get(i).getSeatId());
                    }
                    Log.e("end", "*************");


                    // Hide a row without a real seat when it ends with the same blank as the
                    // previously bound row; show every other row, as a recycled holder may have
                    // been hidden.
                    boolean no_seat = true;
                    for (SeatLayoutResponse.SeatsBean bean : holder.arrayList_lower_alter) {
                        no_seat = no_seat && bean.getSeatId().equals("");
                    }
                    // The first bound row with no seats is hidden, because space_check starts
                    // empty. For example, a row ending in a blank followed by an all-blank row
                    // hides the second row. The list is never empty here, because the step above
                    // always leaves the row with at least one entry.
                    if (no_seat && space_check.equals(space_check_arrayList_lower_alter.get(space_check_arrayList_lower_alter.size() - 1).getSeatId())) {
                        holder.recycler_view.setVisibility(View.GONE);
                    } else {
                        holder.recycler_view.setVisibility(View.VISIBLE);
                    }

                    BusSeatListAsapter asapter = new BusSeatListAsapter(Bus_Seat_List.this, holder.arrayList_lower_alter, false);
                    holder.recycler_view.setAdapter(asapter);
                    // This keeps the current row's last seat id for comparison by the next
                    // upper-row bind.
                    if (!space_check_arrayList_lower_alter.isEmpty()) {
                        space_check = space_check_arrayList_lower_alter.get(space_check_arrayList_lower_alter.size() - 1).getSeatId();
                    }


                }


            }
        }

        @Override
        public int getItemCount() {
            // A null label list counts as zero rows.
            return row_labels != null ? row_labels.size() : 0;
        }

        /**
         * The holder keeps its nested row list and its layout manager, and both are replaced on
         * each bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayoutManager linearLayoutManager;
            RecyclerView recycler_view;
            ArrayList<SeatLayoutResponse.SeatsBean> arrayList_lower_alter;

            public ViewHolder(View itemView) {
                super(itemView);
                recycler_view = itemView.findViewById(R.id.recycler_view);
            }
        }

    }

}
