/*
 * Base class for Robolectric tests against a local BookingServer. Each test gets a fresh server on
 * a free port, and the busbooking.server property is pointed at it; ApiClient reads that property
 * every time it builds an interface. The static helpers call the api synchronously with execute()
 * to set up state the way the screens would: signIn runs first for a token, then firstBus and
 * book. waitFor drives the main looper for code that relies on asynchronous callbacks.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.BusListResponse;
import com.oblaria.busbooking.stub.BookingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Starts the server stand-in of stubs/ on a free port for each test and points ApiClient at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    BookingServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and port() reports the one it chose.
        server = new BookingServer(0);
        // Takes effect for every later getApi() or getConfigApi() call, because each call builds a
        // new Retrofit from the property.
        System.setProperty("busbooking.server", "http://localhost:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        // Runs after each test, even a failing one, so the next test can start its own server.
        server.stop();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, as the answers of the stand-in arrive.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds. Each pass idles the looper, then sleeps 20 ms so network
        // threads can post their replies.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // ApiClient posts callbacks to the main looper, so they only run when it is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test with "timed out" once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    static String day(int daysFromToday) {
        // Uses the same dashed day-month-year pattern as MainActivity's travel_date; 0 gives today
        // and 3 gives three days ahead.
        return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /**
     * Stores an api token as MainActivity does on start.
     */
    static void signIn() throws Exception {
        // Must run before the helpers below, since they all send token().
        Myfunctions.setSharedpreference(context(), "api_token", ApiClient.getConfigApi().inittaconfig().execute().body().getApiToken());
    }

    static String token() {
        // Returns an empty string when signIn has not run.
        return Myfunctions.getSharedpreference(context(), "api_token", "");
    }

    /**
     * The first Chennai to Bengaluru bus three days from now: 11:15 AM, non-AC seater, 450.50.
     */
    static BusListResponse.TableBean firstBus() throws Exception {
        // Sends an empty second argument and the ids "1" and "2", then takes row 0 of the returned
        // table.
        return ApiClient.getApi().schedule(token(), "", "1", "2", day(3)).execute().body().getTable().get(0);
    }

    /**
     * Holds and books the seats on firstBus() for the guest, as Passenger_details does; gives the PNR.
     */
    static String book(String... seats) throws Exception {
        BusListResponse.TableBean bus = firstBus();
        JsonObject body = new JsonObject();
        // The ids are sent as strings, as Passenger_details sends them.
        body.addProperty("seat_layout_id", String.valueOf(bus.getSeatLayoutId()));
        JsonArray passengers = new JsonArray();
        for (String seat : seats) {
            JsonObject passenger = new JsonObject();
            passenger.addProperty("seat_id", seat);
            passenger.addProperty("name", "Passenger " + seat);
            passenger.addProperty("gender", "1");
            passengers.add(passenger);
        }
        body.add("seats", passengers);
        body.addProperty("board_id", "101");
        body.addProperty("drop_id", "201");
        body.addProperty("mobile", "9876543210");
        body.addProperty("email", "guest@example.com");
        RequestBody request = RequestBody.create(MediaType.parse("application/json"), body.toString());
        // An empty user id books as a guest, and the bus id goes in as the book id argument.
        String pnr = ApiClient.getApi().blockTicket(token(), "", request, String.valueOf(bus.getId())).execute().body().getBlockTicket().getPnrNumber();
        // The same request body confirms the hold, just as callBook reuses bookingBody().
        ApiClient.getApi().book_seat(token(), "", pnr, request).execute();
        return pnr;
    }
}
