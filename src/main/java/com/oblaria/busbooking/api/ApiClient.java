package com.oblaria.busbooking.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit interfaces of the booking server. The server's address is the setting
 * "busbooking.server" (a system property), http://localhost:8080/ by default; the booking calls
 * live under its api/ and the config call under its config/.
 */
public class ApiClient {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Callbacks are posted to the main thread, so they can touch views as on a device.
     */
    private static final Executor mainThread = new Executor() {
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static ApiInterface getApi() {
        return retrofit("api/").create(ApiInterface.class);
    }

    public static ApiInterfaces getConfigApi() {
        return retrofit("config/").create(ApiInterfaces.class);
    }

    private static Retrofit retrofit(String path) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("busbooking.server", "http://localhost:8080/") + path)
                .client(client)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
