/*
 * Runs the start screen of the booking flow. On create it fills the origin and destination
 * spinners from the locations kept in shared preferences. When a network is present, it then asks
 * the config api for a token, stores it as api_token, and only after that loads fresh locations
 * with it, which are stored and shown again. The chosen date lives in myCalendar and in the date
 * text view. The search button checks the two spinner positions, saves both names for a later
 * return trip, and passes ids, names and date to BusSearchList, while the options menu maps item
 * ids to other screens.
 */
package com.oblaria.busbooking;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.oblaria.busbooking.Adapter.HomePageImageAdapter;
import com.oblaria.busbooking.ImageBean.Imageclass;
import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.authentication.RegisterActivity;
import com.oblaria.busbooking.response.InitialResponse;
import com.oblaria.busbooking.response.LocationResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Start and home screen: fetches the api token and the locations, lets the user pick origin,
 * destination and date, and opens BusSearchList. Its menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity {
    Spinner origin, destination;
    TextView travel_date;
    Button search;
    ProgressBar loading;
    /**
     * Kept in the same order as the spinner rows after their prompt row, so spinner position p
     * maps to locations.get(p - 1); replaced whenever showLocations finds a stored list.
     */
    ArrayList<LocationResponse.LocationListBean> locations = new ArrayList<>();
    /**
     * Holds the chosen travel date. It starts at the current time and also seeds the date dialog,
     * so reopening the dialog shows the last pick.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        origin = findViewById(R.id.origin);
        destination = findViewById(R.id.destination);
        travel_date = findViewById(R.id.travel_date);
        search = findViewById(R.id.search);
        loading = findViewById(R.id.loading);

        ArrayList<Imageclass> banners = new ArrayList<>();
        for (int img : new int[]{R.drawable.banner_one, R.drawable.banner_two}) {
            Imageclass imageclass = new Imageclass();
            imageclass.img = img;
            banners.add(imageclass);
        }
        ((ViewPager) findViewById(R.id.banner)).setAdapter(new HomePageImageAdapter(this, banners));

        // Shown as a two-digit day, a two-digit month and a four-digit year joined by dashes; the
        // search passes on this text as travel_date, not myCalendar.
        travel_date.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar.getTime()));
        travel_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker and Calendar both count months from zero, so the values go in
                        // unchanged.
                        myCalendar.set(year, month, dayOfMonth);
                        travel_date.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days before today cannot be picked.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int from = origin.getSelectedItemPosition();
                int to = destination.getSelectedItemPosition();
                // Position 0 is the prompt row, so a real place is at position - 1.
                if (from <= 0 || to <= 0) {
                    // A negative position, as when a spinner has no adapter yet because nothing
                    // was stored, is caught here as well.
                    Toast.makeText(MainActivity.this, "Select origin and destination", Toast.LENGTH_SHORT).show();
                } else if (from == to) {
                    // Reached when both positions match; both spinners list the same names in the
                    // same order, so equal positions mean the same place.
                    Toast.makeText(MainActivity.this, "Origin and destination should not be same", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: origin at position 3 and destination at position 5 give
                    // locations.get(2) and locations.get(4).
                    LocationResponse.LocationListBean fromPlace = locations.get(from - 1);
                    LocationResponse.LocationListBean toPlace = locations.get(to - 1);
                    // showLocations reads these names back when this screen is started with
                    // book=return.
                    Myfunctions.setSharedpreference(MainActivity.this, "origin_name", fromPlace.getLocationName());
                    Myfunctions.setSharedpreference(MainActivity.this, "distination_name", toPlace.getLocationName());
                    startActivity(new Intent(MainActivity.this, BusSearchList.class)
                            .putExtra("origin_id", fromPlace.getLocationId())
                            .putExtra("destination_id", toPlace.getLocationId())
                            .putExtra("origin_name", fromPlace.getLocationName())
                            .putExtra("destination_name", toPlace.getLocationName())
                            .putExtra("travel_date", travel_date.getText().toString()));
                }
            }
        });

        // Showing the stored list first gives usable spinners before any reply arrives. It also
        // covers having no network, since callConfig then returns without making a call.
        showLocations();
        callConfig();
    }

    /**
     * Issues the api token that every other call sends, then loads the locations.
     */
    private void callConfig() {
        if (!Myfunctions.isNetworkpresent(this)) {
            return;
        }
        // Stays visible until callLocations gets its answer, or until either call fails.
        loading.setVisibility(View.VISIBLE);
        ApiClient.getConfigApi().inittaconfig().enqueue(new Callback<InitialResponse>() {
            @Override
            public void onResponse(Call<InitialResponse> call, Response<InitialResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Stored before callLocations runs, because callLocations reads the token back
                    // from preferences.
                    Myfunctions.setSharedpreference(MainActivity.this, "api_token", response.body().getApiToken());
                    callLocations();
                } else {
                    loading.setVisibility(View.GONE);
                    // When the reply has no parsed body, the HTTP status message is shown instead.
                    Myfunctions.alert(MainActivity.this, "Failed", response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<InitialResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                t.printStackTrace();
                Toast.makeText(MainActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void callLocations() {
        // Falls back to an empty token if none has been stored.
        String api_token = Myfunctions.getSharedpreference(this, "api_token", "");
        ApiClient.getApi().locations(api_token).enqueue(new Callback<LocationResponse>() {
            @Override
            public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                loading.setVisibility(View.GONE);
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Stored so the next start can fill the spinners before the network answers.
                    Myfunctions.setUserObject(MainActivity.this, response.body().getLocationList(), "locations");
                    showLocations();
                } else {
                    Myfunctions.alert(MainActivity.this, "Failed", response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<LocationResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                t.printStackTrace();
                Toast.makeText(MainActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills both spinners from the stored locations. Started with book=return, it picks the last
     * search's places the other way round.
     */
    private void showLocations() {
        ArrayList<LocationResponse.LocationListBean> stored = Myfunctions.getUserObject(this, "locations");
        if (stored == null) {
            return;
        }
        locations = stored;
        ArrayList<String> from = new ArrayList<>();
        ArrayList<String> to = new ArrayList<>();
        from.add("Select Origin");
        to.add("Select Destination");
        for (LocationResponse.LocationListBean location : locations) {
            from.add(location.getLocationName());
            to.add(location.getLocationName());
        }
        // Setting a new adapter puts a spinner back on row 0. So a second call, after fresh
        // locations arrive, clears the user's picks except in the return case below.
        ArrayAdapter<String> fromAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, from);
        fromAdapter.setDropDownViewResource(R.layout.spinner_row_item);
        origin.setAdapter(fromAdapter);
        ArrayAdapter<String> toAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, to);
        toAdapter.setDropDownViewResource(R.layout.spinner_row_item);
        destination.setAdapter(toAdapter);
        if ("return".equals(getIntent().getStringExtra("book"))) {
            // Swaps the places, so the last destination becomes the origin and the last origin the
            // destination. A name missing from the list gives indexOf -1, which Math.max turns
            // into the prompt row 0.
            origin.setSelection(Math.max(0, from.indexOf(Myfunctions.getSharedpreference(this, "distination_name", ""))));
            destination.setSelection(Math.max(0, to.indexOf(Myfunctions.getSharedpreference(this, "origin_name", ""))));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any id not listed gives null and falls through to the superclass.
        Class<?> screen = id == R.id.booking_report ? BookingReport.class
                : id == R.id.transactions ? TransactionDetails.class
                : id == R.id.cancel_ticket ? CancellationCheck.class
                : id == R.id.register ? RegisterActivity.class
                : id == R.id.terms ? TermsActivity.class
                : id == R.id.seat_layout ? BusseatLayout.class
                : null;
        if (screen == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        // Returning true marks the item as handled.
        return true;
    }
}
