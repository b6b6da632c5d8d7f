package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a reply that carries only status and message.
 */
public class GenResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
