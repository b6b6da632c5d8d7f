/*
 * Adds to GenResponse the registered user's name, mobile and email, nested under user_detail;
 * getUser_detail returns null when the reply has no such object.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the registration reply.
 */
public class SignupResponse extends GenResponse {
    @SerializedName("user_detail")
    private UserDetailBean user_detail;

    public UserDetailBean getUser_detail() {
        return user_detail;
    }

    public static class UserDetailBean {
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("email")
        private String email;

        public String getUser_name() {
            return user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }
    }
}
