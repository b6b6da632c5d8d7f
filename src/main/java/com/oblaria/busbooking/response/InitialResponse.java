package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the config reply that issues the api token every other call sends.
 */
public class InitialResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("api_token")
    private String apiToken;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getApiToken() {
        return apiToken;
    }
}
