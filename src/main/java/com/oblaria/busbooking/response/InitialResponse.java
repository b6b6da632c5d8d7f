package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the config reply that issues the api token every other call sends.
 */
public class InitialResponse extends GenResponse {
    @SerializedName("api_token")
    private String apiToken;

    public String getApiToken() {
        return apiToken;
    }
}
