/*
 * Holds a list of locations parsed from JSON with Gson and lets each location travel through an
 * Android Parcel. LocationResponse.objectFromData parses the whole reply, and each
 * LocationListBean can be parsed alone or rebuilt from a Parcel through CREATOR. The Parcel
 * constructor reads the fields back in the same order writeToParcel wrote them.
 */
package com.oblaria.busbooking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("locations")
    private ArrayList<LocationListBean> locationList;

    public static LocationResponse objectFromData(String str) {
        return new Gson().fromJson(str, LocationResponse.class);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<LocationListBean> getLocationList() {
        return locationList;
    }

    public void setLocationList(ArrayList<LocationListBean> locationList) {
        this.locationList = locationList;
    }

    public static class LocationListBean implements Parcelable {
        @SerializedName("location_id")
        private String locationId;
        @SerializedName("location_name")
        private String locationName;

        /**
         * Reads locationId and then locationName, the order writeToParcel writes them; changing
         * the order on only one side would swap the two values.
         */
        protected LocationListBean(Parcel in) {
            locationId = in.readString();
            locationName = in.readString();
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild beans from a Parcel;
         * newArray only allocates an array of nulls.
         */
        public static final Creator<LocationListBean> CREATOR = new Creator<LocationListBean>() {
            @Override
            public LocationListBean createFromParcel(Parcel in) {
                return new LocationListBean(in);
            }

            @Override
            public LocationListBean[] newArray(int size) {
                return new LocationListBean[size];
            }
        };

        /**
         * The only constructor takes a Parcel, so Gson has no no-argument constructor to call and
         * creates the bean without running any constructor.
         */
        public static LocationListBean objectFromData(String str) {
            return new Gson().fromJson(str, LocationListBean.class);
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(locationId);
            dest.writeString(locationName);
        }
    }
}
