/*
 * Shows the buses found for one origin, destination and travel date taken from the launching
 * intent, and lets the user change the day, sort the rows and filter them on the server. onCreate
 * sets the date and calls callList_bus(0). That plain load fetches the schedule and then calls
 * callFilter_List_bus to rebuild the three option lists behind the filter dialog's spinners. The
 * menu opens that dialog, where toggles set the ac, sleeper and timing codes and MyAdapter marks
 * checked options; Apply collects them and calls callList_bus(1), which posts them as JSON. All
 * loaders, sorts and adapters share the single list_bus instance.
 */
package com.oblaria.busbooking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.BusListResponse;
import com.oblaria.busbooking.response.FilterBusResponse;
import com.oblaria.busbooking.response.StateMultiselectVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusSearchList extends AppCompatActivity {
    TextView toolbar_origin, toolbar_disty, date;
    ImageView previous_date, next_date, imageView;
    LinearLayoutManager layoutManager;
    RecyclerView recycler_view;
    ProgressBar loading;
    BusBookingAdapter busBookingAdapter;
    /**
     * The one row list behind every BusBookingAdapter; loads clear and refill it in place and the
     * sort handlers reorder it in place, so the adapter holding it only needs a refresh.
     */
    List<BusListResponse.TableBean> list_bus = new ArrayList<>();
    LinearLayout seats_count_filter, time_filter, price_filter, lnrBody;

    RelativeLayout rytImage;

    //APPLY FILTER
    Spinner travels_name, boarding_point , dropping_point;
    /**
     * Rebuilt each time the filter dialog opens, each over one of the three option lists below.
     */
    MyAdapter travel_dataAdapter, boarding_dataAdapter, dropping_dataAdapter;
    /**
     * Row 0 is a prompt with id "0" that MyAdapter rewrites into a summary of checked titles; the
     * remaining rows come from the server, one per option.
     */
    ArrayList<StateMultiselectVO> travels_name_list = new ArrayList<>();
    ArrayList<StateMultiselectVO> boarding_list = new ArrayList<>();
    ArrayList<StateMultiselectVO> droaping_list = new ArrayList<>();


    /**
     * Holds the date being shown; onCreate sets it from the intent and the arrow buttons move it
     * one day at a time.
     */
    final Calendar myCalendar = Calendar.getInstance();
    SimpleDateFormat dateFormatter;
    /**
     * The date sent with every request, in dd-MM-yyyy; onCreate sets it from the intent before the
     * first load.
     */
    String date_idd = "";
    /**
     * Sort direction toggle: false means the next tap sorts ascending, true means descending; the
     * same holds for the time and price flags.
     */
    boolean seat_filer = false;
    boolean time_filer = false;
    boolean price_filer = false;
    Dialog dialog;
    /**
     * Filter codes sent in the JSON body; they stay "0" until the dialog first opens, which resets
     * them to "" before the toggles set "1" to "4".
     */
    String ac_non_ac_type = "0";
    String seater_sleeper_type = "0";
    String departure_time_type = "0";

    /**
     * Ids of the checked options, filled by Apply and cleared each time the dialog opens.
     */
    ArrayList<String> traver_type_id = new ArrayList<>();
    ArrayList<String> board_type_id = new ArrayList<>();
    ArrayList<String> dropp_type_id = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_search_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here because the toolbar was installed as the action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        previous_date = findViewById(R.id.previous_date);
        next_date = findViewById(R.id.next_date);
        imageView = findViewById(R.id.imageView);
        toolbar_origin = findViewById(R.id.toolbar_origin);
        toolbar_disty = findViewById(R.id.toolbar_disty);
        date = findViewById(R.id.date);
        loading = findViewById(R.id.loading);
        recycler_view = findViewById(R.id.recycler_view);
        seats_count_filter = findViewById(R.id.seats_count_filter);
        time_filter = findViewById(R.id.time_filter);
        price_filter = findViewById(R.id.price_filter);

        //--- PROGRESS BAR VIEW
        lnrBody = findViewById(R.id.lnrBody);
        rytImage = findViewById(R.id.rytImage);

        // Route names and date come straight from the intent extras and are only displayed here.
        toolbar_origin.setText(getIntent().getStringExtra("origin_name"));
        toolbar_disty.setText(getIntent().getStringExtra("destination_name"));
        date.setText(getIntent().getStringExtra("travel_date"));

        layoutManager = new LinearLayoutManager(BusSearchList.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(layoutManager);
        // The adapter is bound to list_bus before any data arrives, so the sort handlers always
        // have an adapter to refresh.
        busBookingAdapter = new BusBookingAdapter(BusSearchList.this, list_bus);
        recycler_view.setAdapter(busBookingAdapter);





        previous_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the larger fields, so stepping back from the first of
                // a month lands on the last day of the previous month.
                myCalendar.add(Calendar.DATE, -1);
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                // date_idd must change before callList_bus, which reads the field rather than
                // taking the date as an argument.
                date_idd = dateFormatter.format(myCalendar.getTime());
                date.setText(date_idd);
                // A plain reload for the new day also refreshes the filter options and empties the
                // list if it fails.
                callList_bus(0);
            }
        });

        next_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the previous-day button, moving forward; the last day of a month
                // rolls into the next month.
                myCalendar.add(Calendar.DATE, 1);
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                date_idd = dateFormatter.format(myCalendar.getTime());
                date.setText(date_idd);
                callList_bus(0);
            }
        });

        // For Seat Filter

        seats_count_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Seat counts 40, 12, 25 become 12, 25, 40 on the first tap and 40, 25, 12 on the
                // next, because the flag flips after each sort.
                if (!seat_filer) {
                    Collections.sort(list_bus, new Comparator<BusListResponse.TableBean>() {
                        @Override
                        public int compare(BusListResponse.TableBean m1, BusListResponse.TableBean m2) {
                            return Integer.compare(m1.getAvailableSeats(), m2.getAvailableSeats());
                        }
                    });
                    seat_filer = true;
                } else {
                    Collections.sort(list_bus, new Comparator<BusListResponse.TableBean>() {
                        @Override
                        public int compare(BusListResponse.TableBean m1, BusListResponse.TableBean m2) {
                            return Integer.compare(m2.getAvailableSeats(), m1.getAvailableSeats());
                        }
                    });
                    seat_filer = false;
                }

                // busBookingAdapter is set in onCreate and replaced on each successful load.
                busBookingAdapter.notifyDataSetChanged();
            }
        });

        // For Time Filter

        time_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Departure times are parsed with "hh:mm a" and compared as dates; all parse onto
                // the same base day, so only the time of day decides the order.
                if (!time_filer) {
                    Collections.sort(list_bus, new Comparator<BusListResponse.TableBean>() {
                        @Override
                        public int compare(BusListResponse.TableBean m1, BusListResponse.TableBean m2) {
                            try {
                                // With the 12-hour pattern, "12:05 AM" parses as just after
                                // midnight and sorts before "01:00 AM", while "09:30 PM" sorts
                                // after "11:15 AM".
                                return new SimpleDateFormat("hh:mm a", Locale.US).parse(m1.getDepartureTime()).compareTo(new SimpleDateFormat("hh:mm a", Locale.US).parse(m2.getDepartureTime()));
                            } catch (ParseException e) {
                            } catch (java.text.ParseException e) {
                                e.printStackTrace();
                            }
                            // A time that fails to parse makes the pair compare as equal.
                            return 0;
                        }
                    });
                    // Set after the sort so the next tap takes the else branch and sorts latest
                    // first.
                    time_filer = true;
                } else {
                    Collections.sort(list_bus, new Comparator<BusListResponse.TableBean>() {
                        @Override
                        public int compare(BusListResponse.TableBean m1, BusListResponse.TableBean m2) {
                            try {
                                return new SimpleDateFormat("hh:mm a", Locale.US).parse(m2.getDepartureTime()).compareTo(new SimpleDateFormat("hh:mm a", Locale.US).parse(m1.getDepartureTime()));
                            } catch (ParseException e) {
                            } catch (java.text.ParseException e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });
                    time_filer = false;
                }

                busBookingAdapter.notifyDataSetChanged();
            }
        });

        // For Price Filter

        price_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fares arrive as strings and are compared as doubles, so "999" sorts before
                // "1200.50" even though it would come after it as text.
                if (!price_filer) {
                    Collections.sort(list_bus, new Comparator<BusListResponse.TableBean>() {
                        public int compare(BusListResponse.TableBean p1, BusListResponse.TableBean p2) {
                            return Double.compare(Double.parseDouble(p1.getTotalFare()), Double.parseDouble(p2.getTotalFare()));
                        }
                    });
                    price_filer = true;
                } else {
                    Collections.sort(list_bus, new Comparator<BusListResponse.TableBean>() {
                        public int compare(BusListResponse.TableBean p1, BusListResponse.TableBean p2) {
                            return Double.compare(Double.parseDouble(p2.getTotalFare()), Double.parseDouble(p1.getTotalFare()));
                        }
                    });
                    price_filer = false;
                }

                busBookingAdapter.notifyDataSetChanged();
            }
        });


        // Travel date is in dd-MM-yyyy form
        date_idd = getIntent().getStringExtra("travel_date");
        // Splitting "dd-MM-yyyy" on "-" gives day, month, year in that order; the extra must have
        // at least three parts or indexing throws.
        String[] bits = date_idd.split("-");
        String day = bits[0];
        String month = bits[1];
        String year = bits[2];

        myCalendar.set(Calendar.YEAR, Integer.parseInt(year));
        // Calendar.MONTH counts from zero, so month "03" is stored as 2.
        myCalendar.set(Calendar.MONTH, (Integer.parseInt(month) - 1));
        myCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));

        //-----CALL LIST BUS
        callList_bus(0);


    }

    // Starts the moving animation on the loading image
    public void move() {
        // Looks the loading image up again each time and starts the R.anim.move animation on it;
        // callList_bus calls this as each load starts.
        ImageView imageView = findViewById(R.id.imageView);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        imageView.startAnimation(animation);
    }

    /**
     * Binds each bus row and opens the seat screen on tap. It keeps two references: list is what
     * is shown and counted, and mdata is the source that filtering reads. Both start as the list
     * passed in, which is list_bus.
     */
    public class BusBookingAdapter extends RecyclerView.Adapter<BusBookingAdapter.ViewHolder> implements Filterable {
        Context context;
        List<BusListResponse.TableBean> list;
        ValueFilter valueFilter;
        List<BusListResponse.TableBean> mdata = new ArrayList<>();

        public BusBookingAdapter(Context context, List<BusListResponse.TableBean> list) {
            this.context = context;
            this.list = list;
            this.mdata = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.bus_list_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows are read from list, so after a filter result only the matching buses are bound.
            final BusListResponse.TableBean tableBean = list.get(position);

            // The first line of a row shows departure and arrival as a range, for example "10:00
            // PM - 06:00 AM".
            holder.bus_name.setText(tableBean.getDepartureTime() + " - " + tableBean.getArrivalTime());
            holder.travel_time.setText("(" + tableBean.getDuration() + "Hrs)");
            holder.amount.setText("₹ " + tableBean.getTotalFare());
            holder.travels_name.setText(tableBean.getTravels());
            holder.seat_count.setText(tableBean.getAvailableSeats() + " Seats");
            holder.seating_type.setText(tableBean.getBusType());
            // The ratings view shows the commission value with a leading plus sign.
            holder.ratings.setText("+" + tableBean.getCommission());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the chosen bus id, the date currently in the header, which reflects
                    // any arrow changes, the departure time and the travels name in shared
                    // preferences before leaving.
                    Myfunctions.setSharedpreference(context, "selected_bus_id", String.valueOf(tableBean.getId()));
                    Myfunctions.setSharedpreference(context, "travel_date", date.getText().toString());
                    Myfunctions.setSharedpreference(context, "boarding_time", tableBean.getDepartureTime());
                    Myfunctions.setSharedpreference(context, "travels", tableBean.getTravels());

                    // Travels name and seat layout id also go along as string extras on the
                    // intent.
                    startActivity(new Intent(BusSearchList.this, Bus_Seat_List.class)
                            .putExtra("travels_name", tableBean.getTravels())
                            .putExtra("seat_layout_id", String.valueOf(tableBean.getSeatLayoutId())));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows list, so the count shrinks after a filter is published.
            return list.size();
        }

        @Override
        public Filter getFilter() {
            // Created lazily and reused, so every getFilter call returns the same ValueFilter.
            if (valueFilter == null) {
                valueFilter = new ValueFilter();
            }

            return valueFilter;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView bus_name, travel_time, amount, travels_name, seat_count, seating_type, total_ratings, ratings;

            public ViewHolder(View itemView) {
                super(itemView);
                bus_name = itemView.findViewById(R.id.bus_name);
                travel_time = itemView.findViewById(R.id.travel_time);
                amount = itemView.findViewById(R.id.amount);
                travels_name = itemView.findViewById(R.id.travels_name);
                seat_count = itemView.findViewById(R.id.seat_count);
                seating_type = itemView.findViewById(R.id.seating_type);
                total_ratings = itemView.findViewById(R.id.total_ratings);
                ratings = itemView.findViewById(R.id.ratings);
            }
        }

        /**
         * Filters rows on the device. The constraint has the form "travels--busType", and "0" in
         * either part means that part is not checked.
         */
        private class ValueFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Both parts are read before the length check, so the constraint must contain
                // "--".
                String[] sequence = constraint.toString().split("--");

                String travel_ids = sequence[0];
                String seater_ids = sequence[1];


                if (constraint != null && constraint.length() > 0) {
                    ArrayList<BusListResponse.TableBean> filterList = new ArrayList<BusListResponse.TableBean>();
                    for (int i = 0; i < mdata.size(); i++) {

                        // Both set: a row must match the travels name and the bus type exactly,
                        // case included. For "Alpha--Sleeper", only rows of that travels name with
                        // that bus type are kept.
                        if (!travel_ids.equals("0") && !seater_ids.equals("0")) {
                            if ((mdata.get(i).getTravels().equals(travel_ids)) && (mdata.get(i).getBusType().equals(seater_ids))) {
                                filterList.add(mdata.get(i));
                            }
                        } else if (!travel_ids.equals("0")) {
                            // Only the travels part is set, so bus type is ignored.
                            if ((mdata.get(i).getTravels().equals(travel_ids)))
                                filterList.add(mdata.get(i));
                        } else if (!seater_ids.equals("0")) {
                            // Only the bus type is set. When both parts are "0", none of these
                            // branches runs and the result is an empty list.
                            if ((mdata.get(i).getBusType().equals(seater_ids)))
                                filterList.add(mdata.get(i));
                        }

                    }
                    // The result is a new list; mdata is left untouched, so the next filter starts
                    // from all rows again.
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    results.count = mdata.size();
                    results.values = mdata;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the shown list for the result; the cast works because both the filter list
                // and mdata, which is list_bus, are ArrayLists.
                list = (ArrayList<BusListResponse.TableBean>) results.values;
                notifyDataSetChanged();
            }
        }
    }



    /**
     * Loads the bus list for the current date_idd. With filter_type 0 it calls schedule with the
     * route and credentials. With any other value it calls filteredschedule with the dialog's
     * codes and id lists in a JSON body. Both paths share one callback that fills list_bus.
     */
    private void callList_bus(final int filter_type) {

        try {
            // User id and token come from shared preferences and default to "" when absent.
            final String user_id = Myfunctions.getSharedpreference(BusSearchList.this, "user_id", "");
            final String origin_id = getIntent().getStringExtra("origin_id");
            final String destination_id = getIntent().getStringExtra("destination_id");

            // The loading bar and the animated image cover the body until a callback hides them
            // again.
            loading.setVisibility(View.VISIBLE);

            //-- PROGRESS BAR VIEW
            move();
            rytImage.setVisibility(View.VISIBLE);
            lnrBody.setVisibility(View.GONE);

            final String api_token = Myfunctions.getSharedpreference(BusSearchList.this, "api_token", "");

            Call<BusListResponse> call;

            // Only 0 means a plain load; Apply passes 1.
            if (filter_type == 0) {
                call = ApiClient.getApi().schedule(api_token, user_id, origin_id, destination_id, date_idd);
            } else {
                // The body looks like
                // {"ac":"1","sleeper":"","timing":"3","operators":[...],"boardings":[...],"droppings":[...]}.
                // JSONObject turns each id list into a JSON array, and an unchecked group gives an
                // empty array.
                Map jsonParams = new ArrayMap();
                jsonParams.put("ac", ac_non_ac_type);
                jsonParams.put("sleeper", seater_sleeper_type);
                jsonParams.put("timing", departure_time_type);
                jsonParams.put("operators", traver_type_id);
                jsonParams.put("boardings", board_type_id);
                jsonParams.put("droppings", dropp_type_id);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonParams).toString());
                call = ApiClient.getApi().filteredschedule(api_token, user_id, origin_id, destination_id, date_idd, body);
            }

            // The callback runs after the request finishes, so the views touched inside it must
            // still be the activity's own.
            call.enqueue(new Callback<BusListResponse>() {


                @Override
                public void onResponse(Call<BusListResponse> call, Response<BusListResponse> response) {
                    loading.setVisibility(View.GONE);

                    //END PROGRESS BAR VIEW
                    rytImage.setVisibility(View.GONE);
                    lnrBody.setVisibility(View.VISIBLE);
                    // Only plain loads refresh the filter options, so the options describe the
                    // whole day. Checked states survive a filtered load and are collected again on
                    // the next Apply. That call shows the loading views again until its own reply
                    // arrives.
                    if (filter_type == 0)
                        callFilter_List_bus();

                    // Status 1 means success. Otherwise, or on an HTTP error with no body, the
                    // server message is shown; after a filtered load the rows already on screen
                    // stay as they were, while a new day shows none of the day before.
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // Clearing and refilling list_bus keeps the same instance that the sort
                        // handlers work on.
                        list_bus.clear();
                        list_bus.addAll(response.body().getTable());
                        // A fresh adapter resets both list and mdata to list_bus, dropping any
                        // earlier ValueFilter result.
                        busBookingAdapter = new BusBookingAdapter(BusSearchList.this, list_bus);
                        recycler_view.setAdapter(busBookingAdapter);
                    } else {
                        // On a failed plain load the old day's rows are removed; a failed filtered
                        // load leaves the current rows.
                        if (filter_type == 0) {
                            list_bus.clear();
                            busBookingAdapter.notifyDataSetChanged();
                        }
                        // Prefers the server's own message and falls back to the HTTP status
                        // message when there is no body.
                        Myfunctions.alert(BusSearchList.this, "Failed", response.body() != null ? response.body().getMessage() : response.message());
                    }
                }

                @Override
                public void onFailure(Call<BusListResponse> call, Throwable t) {
                    // Network or conversion failure: the loading views are hidden and the rows are
                    // handled as in a failed plain load.
                    loading.setVisibility(View.GONE);

                    //END PROGRESS BAR VIEW
                    rytImage.setVisibility(View.GONE);
                    lnrBody.setVisibility(View.VISIBLE);
                    t.printStackTrace();
                    if (filter_type == 0) {
                        list_bus.clear();
                        busBookingAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(BusSearchList.this, t.toString(), Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception ex) {
            // Errors raised while building the request, such as a missing setting, are shown as a
            // short toast.
            Toast.makeText(BusSearchList.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the operators, boarding places and dropping places for the same route and date. It
     * rebuilds the three option lists, each with a prompt row at index 0 whose id is "0", then one
     * unselected row per server entry. Rebuilding clears any checks made earlier.
     */
    private void callFilter_List_bus() {

        try {
            final String user_id = Myfunctions.getSharedpreference(BusSearchList.this, "user_id", "");
            final String origin_id = getIntent().getStringExtra("origin_id");
            final String destination_id = getIntent().getStringExtra("destination_id");
            final String api_token = Myfunctions.getSharedpreference(BusSearchList.this, "api_token", "");





            // Shows the loading views itself, because callList_bus hides them just before calling
            // this.
            loading.setVisibility(View.VISIBLE);

            //-- PROGRESS BAR VIEW
            rytImage.setVisibility(View.VISIBLE);
            lnrBody.setVisibility(View.GONE);


            // Uses the same credentials and date as the bus list so the options match the day
            // shown.
            Call<FilterBusResponse> call = ApiClient.getApi().filter(api_token, user_id, origin_id, destination_id, date_idd);
            call.enqueue(new Callback<FilterBusResponse>() {
                @Override
                public void onResponse(Call<FilterBusResponse> call, Response<FilterBusResponse> response) {
                    loading.setVisibility(View.GONE);

                    //END PROGRESS BAR VIEW
                    rytImage.setVisibility(View.GONE);
                    lnrBody.setVisibility(View.VISIBLE);

                    // On any other reply the old option lists are kept and only a toast is shown.
                    if (response.body() != null && response.body().getStatus() == 1) {
                        travels_name_list.clear();
                        boarding_list.clear();
                        droaping_list.clear();

                        // Travels Names//
                        StateMultiselectVO stateVO = new StateMultiselectVO();
                        // MyAdapter restores this exact text when its summary empties and compares
                        // against it before appending, so the three prompt strings must stay in
                        // step with it.
                        stateVO.setIdd("0");
                        stateVO.setTitle("Select Travels");
                        stateVO.setSelected(false);
                        travels_name_list.add(stateVO);
                        // Each operator row keeps the operator id as its idd, which Apply later
                        // sends.
                        for (int i = 0; i < response.body().getOperators().size(); i++) {
                            StateMultiselectVO stateVO1 = new StateMultiselectVO();
                            stateVO1.setIdd(response.body().getOperators().get(i).getOperatorId());
                            stateVO1.setTitle(response.body().getOperators().get(i).getOperatorName());
                            stateVO1.setSelected(false);
                            travels_name_list.add(stateVO1);
                        }

                        // Boarding Points //
                        StateMultiselectVO stateVO2 = new StateMultiselectVO();
                        // Boarding rows use each place's id and name the same way.
                        stateVO2.setIdd("0");
                        stateVO2.setTitle("Select Boarding Points");
                        stateVO2.setSelected(false);
                        boarding_list.add(stateVO2);
                        for (int i = 0; i < response.body().getBoardingPlaces().size(); i++) {
                            StateMultiselectVO stateVO3 = new StateMultiselectVO();
                            stateVO3.setIdd(response.body().getBoardingPlaces().get(i).getBpId());
                            stateVO3.setTitle(response.body().getBoardingPlaces().get(i).getBpName());
                            stateVO3.setSelected(false);
                            boarding_list.add(stateVO3);
                        }

                        // Dropping Points //
                        StateMultiselectVO stateVO4 = new StateMultiselectVO();
                        // Dropping rows are read through the same getters as boarding places, from
                        // getDroppingPlaces.
                        stateVO4.setIdd("0");
                        stateVO4.setTitle("Select Dropping Points");
                        stateVO4.setSelected(false);
                        droaping_list.add(stateVO4);
                        for (int i = 0; i < response.body().getDroppingPlaces().size(); i++) {
                            StateMultiselectVO stateVO5 = new StateMultiselectVO();
                            stateVO5.setIdd(response.body().getDroppingPlaces().get(i).getBpId());
                            stateVO5.setTitle(response.body().getDroppingPlaces().get(i).getBpName());
                            stateVO5.setSelected(false);
                            droaping_list.add(stateVO5);
                        }

                    } else {
                        Toast.makeText(BusSearchList.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<FilterBusResponse> call, Throwable t) {
                    // On failure the previous option lists stay as they were.
                    loading.setVisibility(View.GONE);

                    //END PROGRESS BAR VIEW
                    rytImage.setVisibility(View.GONE);
                    lnrBody.setVisibility(View.VISIBLE);
                    t.printStackTrace();
                    Toast.makeText(BusSearchList.this, t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(BusSearchList.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu's filter item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the filter item is handled here; other items, such as home, go to the superclass.
        if (item.getItemId() == R.id.filter) {
            LayoutInflater inflater = (LayoutInflater) BusSearchList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.bus_booking_filter, null);

            // A fresh dialog and view are built on every open, so the toggles start from the
            // layout's colours while the codes below start as "".
            final Dialog dialog = new Dialog(BusSearchList.this, R.style.bottomSheet);
            dialog.setContentView(dialogView);
            // Back and outside taps are ignored, so only the close icon or Apply dismisses the
            // dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();

            // Each open clears the codes and empties the id lists so that Apply does not append
            // ids collected on an earlier open.
            ac_non_ac_type = "";
            seater_sleeper_type = "";
            traver_type_id.clear();
            departure_time_type = "";
            board_type_id.clear();
            dropp_type_id.clear();

            Button apply;

            TextView bus_ac, bus_non_ac, seater, sleeper, morng, aft_noon, evng, night;
            ImageView close;

            // Initialize view

            close = dialogView.findViewById(R.id.close);

            // These spinners are stored in fields, replacing the ones from any earlier dialog.
            boarding_point = dialogView.findViewById(R.id.boarding_point);
            dropping_point = dialogView.findViewById(R.id.dropping_point);
            travels_name = dialogView.findViewById(R.id.travels_name);
            bus_ac = dialogView.findViewById(R.id.bus_ac);
            bus_non_ac = dialogView.findViewById(R.id.bus_non_ac);
            seater = dialogView.findViewById(R.id.seater);
            sleeper = dialogView.findViewById(R.id.sleeper);
            morng = dialogView.findViewById(R.id.morng);
            aft_noon = dialogView.findViewById(R.id.aft_noon);
            evng = dialogView.findViewById(R.id.evng);
            night = dialogView.findViewById(R.id.night);

            apply = dialogView.findViewById(R.id.apply);


            // On Click //

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Each toggle treats a lightgray background as selected. Tapping a selected toggle
            // whitens it and clears its code; tapping an unselected one sets the code and whitens
            // its partner. AC sends "1", non-AC "2".
            bus_ac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the layout to give this view a plain colour background.
                    final ColorDrawable cd = (ColorDrawable) bus_ac.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.lightgray)) {

                        bus_ac.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        ac_non_ac_type = "";
                    } else {
                        ac_non_ac_type = "1";
                        bus_ac.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        bus_non_ac.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            });

            bus_non_ac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ColorDrawable cd = (ColorDrawable) bus_non_ac.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.lightgray)) {

                        bus_non_ac.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        ac_non_ac_type = "";
                    } else {
                        // Non-AC uses "2" and clears AC, so at most one of the pair is sent.
                        ac_non_ac_type = "2";
                        bus_non_ac.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        bus_ac.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            });

            seater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ColorDrawable cd = (ColorDrawable) seater.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.lightgray)) {

                        seater.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        seater_sleeper_type = "";
                    } else {
                        // Seater is "1" and sleeper "2", exclusive the same way.
                        seater_sleeper_type = "1";
                        seater.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        sleeper.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            });

            sleeper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ColorDrawable cd = (ColorDrawable) sleeper.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.lightgray)) {

                        sleeper.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        seater_sleeper_type = "";
                    } else {
                        seater_sleeper_type = "2";
                        sleeper.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        seater.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            });

            morng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ColorDrawable cd = (ColorDrawable) morng.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.lightgray)) {

                        morng.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        departure_time_type = "";
                    } else {
                        // The four time slots send morning "1", afternoon "2", evening "3" and
                        // night "4"; choosing one whitens the other three.
                        departure_time_type = "1";
                        morng.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        aft_noon.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        evng.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        night.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            });

            aft_noon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ColorDrawable cd = (ColorDrawable) aft_noon.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.lightgray)) {

                        aft_noon.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        departure_time_type = "";
                    } else {
                        // Afternoon takes the code "2".
                        departure_time_type = "2";
                        aft_noon.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        morng.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        evng.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        night.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            });

            evng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ColorDrawable cd = (ColorDrawable) evng.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.lightgray)) {

                        evng.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        departure_time_type = "";
                    } else {
                        // Evening takes the code "3".
                        departure_time_type = "3";
                        evng.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        morng.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        aft_noon.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        night.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            });

            night.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ColorDrawable cd = (ColorDrawable) night.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.lightgray)) {

                        night.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        departure_time_type = "";
                    } else {
                        // Night takes the code "4".
                        departure_time_type = "4";
                        night.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        morng.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        aft_noon.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        evng.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            });

            // Collects the idd of every checked row and starts a filtered load. Row 0 is never
            // collected because MyAdapter always stores its replacement as unselected and hides
            // its checkbox.
            apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // The ids go into lists that were emptied when the dialog opened, so each id
                    // appears once per Apply.
                    for (int i = 0; i < travels_name_list.size(); i++){
                        if (travels_name_list.get(i).isSelected())
                            traver_type_id.add(travels_name_list.get(i).getIdd());
                    }
                    for (int i = 0; i < boarding_list.size(); i++){
                        if (boarding_list.get(i).isSelected())
                            board_type_id.add(boarding_list.get(i).getIdd());
                    }
                    for (int i = 0; i < droaping_list.size(); i++){
                        if (droaping_list.get(i).isSelected())
                            dropp_type_id.add(droaping_list.get(i).getIdd());
                    }

                    // Sends the codes and ids to filteredschedule through the shared load path.
                    callList_bus(1);
                }
            });

            //SPINNERS

            travel_dataAdapter = new MyAdapter(BusSearchList.this, R.layout.simple_spinner_item, travels_name_list, 1);
            // The adapters wrap the shared option lists directly, so checks made in the spinner
            // land in those lists for Apply to read. Types 1, 2 and 3 tell MyAdapter which prompt
            // to restore.
            travel_dataAdapter.setDropDownViewResource(R.layout.spinner_row_item);
            travels_name.setAdapter(travel_dataAdapter);

            boarding_dataAdapter = new MyAdapter(BusSearchList.this, R.layout.simple_spinner_item, boarding_list, 2);
            boarding_dataAdapter.setDropDownViewResource(R.layout.spinner_row_item);
            boarding_point.setAdapter(boarding_dataAdapter);

            dropping_dataAdapter = new MyAdapter(BusSearchList.this, R.layout.simple_spinner_item, droaping_list, 3);
            dropping_dataAdapter.setDropDownViewResource(R.layout.spinner_row_item);
            dropping_point.setAdapter(dropping_dataAdapter);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * A spinner adapter with a checkbox on each row. Row 0 is not an option: it shows a running
     * summary of checked titles and falls back to the prompt for this adapter's type when nothing
     * is checked.
     */
    public class MyAdapter extends ArrayAdapter<StateMultiselectVO> {

        /**
         * Points to itself so the checkbox listener can refresh this adapter after rewriting row
         * 0.
         */
        private MyAdapter myAdapter;
        /**
         * True only while getCustomView sets a checkbox from the data, so the listener can ignore
         * changes that the user did not make.
         */
        private boolean isFromView = false;
        private Context mContext;
        private ArrayList<StateMultiselectVO> listState;
        int type;

        public MyAdapter(Context context, int resource, List<StateMultiselectVO> objects, int type) {
            super(context, resource, objects);
            mContext = context;
            // The cast requires callers to pass an ArrayList; the adapter keeps and edits that
            // same list, not a copy.
            listState = (ArrayList<StateMultiselectVO>) objects;
            this.myAdapter = this;
            this.type = type;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The dropdown and the closed spinner share one row layout, so the closed spinner also
            // shows the row-0 summary.
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Recycled rows reuse the holder stored in the view's tag. Only the text, checked state,
         * visibility and listener are refreshed.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                LayoutInflater layoutInflator = LayoutInflater.from(mContext);
                convertView = layoutInflator.inflate(R.layout.checkbox_text_item, null);
                holder = new ViewHolder();
                holder.mTextView = convertView.findViewById(R.id.text);
                holder.mCheckBox = convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTextView.setText(listState.get(position).getTitle());

            // To check weather checked event fire from getview() or user input
            isFromView = true;
            // A recycled checkbox still has the previous row's listener; setting the state with
            // isFromView true keeps that listener from treating the refresh as a user tap.
            holder.mCheckBox.setChecked(listState.get(position).isSelected());
            isFromView = false;

            // Row 0 carries the summary, so its checkbox is hidden and cannot be checked.
            if ((position == 0)) {
                holder.mCheckBox.setVisibility(View.INVISIBLE);
            } else {
                holder.mCheckBox.setVisibility(View.VISIBLE);
            }
            holder.mCheckBox.setTag(position);
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Row 0 is replaced with a new unselected object, and the tapped row's flag is
                    // then set to the new state.
                    if (!isFromView) {
                        if (isChecked) {
                            final StateMultiselectVO stateMultiselectListVo = new StateMultiselectVO();
                            stateMultiselectListVo.setSelected(false);

                            // While row 0 still holds a prompt, the summary starts over, so
                            // checking "A" gives "A,". Otherwise the title is appended, so "A,"
                            // becomes "A,B,". These prompt strings must match the ones set in
                            // callFilter_List_bus.
                            if (listState.get(0).getTitle().equals("Select Boarding Points") || listState.get(0).getTitle().equals("Select Dropping Points") || listState.get(0).getTitle().equals("Select Travels")) {
                                stateMultiselectListVo.setTitle(listState.get(position).getTitle() + ",");
                            } else {
                                stateMultiselectListVo.setTitle(listState.get(0).getTitle() + listState.get(position).getTitle() + ",");
                            }
                            // The new row-0 object has no idd set; Apply skips it anyway because
                            // it is unselected.
                            listState.set(0, stateMultiselectListVo);
                            myAdapter.notifyDataSetChanged();

                        } else {
                            final StateMultiselectVO stateMultiselectListVo = new StateMultiselectVO();
                            stateMultiselectListVo.setSelected(false);
                            // Unchecking removes the whole entry "title," from the summary, so
                            // "A,B," becomes "A," after unchecking B, and "Rider" leaves
                            // "Night Rider," whole. When nothing is left, the prompt for this
                            // adapter's type comes back.
                            String left = ("," + listState.get(0).getTitle()).replace("," + listState.get(position).getTitle() + ",", ",").substring(1);
                            // Prefixing a comma lets the first entry match the same ",title,"
                            // pattern as the others, and substring(1) drops that comma again.
                            stateMultiselectListVo.setTitle(left);
                            if (left.equals("")) {
                                // Type 1 restores the travels prompt, 2 the boarding prompt, and
                                // any other value the dropping prompt.
                                if (type == 1) {
                                    stateMultiselectListVo.setTitle("Select Travels");
                                } else if (type == 2) {
                                    stateMultiselectListVo.setTitle("Select Boarding Points");
                                } else {
                                    stateMultiselectListVo.setTitle("Select Dropping Points");
                                }
                            }
                            listState.set(0, stateMultiselectListVo);
                            myAdapter.notifyDataSetChanged();
                        }
                        // Runs after row 0 is rewritten, so the flag Apply reads always matches
                        // the checkbox the user last changed.
                        listState.get(position).setSelected(isChecked);
                    }

                }
            });
            return convertView;
        }

        /**
         * Caches the row's text and checkbox so recycled rows skip findViewById.
         */
        private class ViewHolder {
            private TextView mTextView;
            private CheckBox mCheckBox;
        }
    }

}
