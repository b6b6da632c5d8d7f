package com.oblaria.busbooking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.stub.BookingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in of stubs/ on a free port for each test and points ApiClient at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    BookingServer server;

    @Before
    public void startServer() throws Exception {
        server = new BookingServer(0);
        System.setProperty("busbooking.server", "http://localhost:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, as the answers of the stand-in arrive.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    static String day(int daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /**
     * Stores an api token as MainActivity does on start.
     */
    static void signIn() throws Exception {
        Myfunctions.setSharedpreference(context(), "api_token", ApiClient.getConfigApi().inittaconfig().execute().body().getApiToken());
    }
}
