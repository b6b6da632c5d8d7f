/*
 * Declares one GET for the initial configuration, separate from ApiInterface's booking calls.
 */
package com.oblaria.busbooking.api;

import com.oblaria.busbooking.response.InitialResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterfaces {

    @GET("inittaconfiglive/YOUR_CONFIG_KEY")
    Call<InitialResponse> inittaconfig();
}
