/*
 * Models the bus schedule list returned as JSON: a status, a message and one TableBean per
 * scheduled trip. objectFromData hands a raw JSON string to a fresh Gson instance, which fills
 * each field, including the nested list, from the key named in its @SerializedName. TableBean also
 * offers its own objectFromData for parsing one schedule object alone. The accessors add no logic,
 * so whatever Gson leaves unset stays at its default.
 */
package com.oblaria.busbooking.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusListResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * The JSON key is "schedule" though the field and its accessors say Table; renaming the field
     * is harmless, but the annotation string must match the key the server sends. If "schedule" is
     * missing the list is null, not empty, so code looping over getTable() must check first.
     */
    @SerializedName("schedule")
    private List<TableBean> Table;

    /**
     * Builds a new Gson on each call; malformed text makes Gson throw JsonSyntaxException, and a
     * null string gives back null instead of an object.
     */
    public static BusListResponse objectFromData(String str) {
        return new Gson().fromJson(str, BusListResponse.class);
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

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * Keys here mix styles and cases (srl_no, departureTime, SourceId, Live_Tracking), and Gson
     * matches them exactly, so each annotation must keep its spelling and case.
     */
    public static class TableBean {
        @SerializedName("srl_no")
        private int srlNo;
        @SerializedName("departureTime")
        private String departureTime;
        @SerializedName("arrivalTime")
        private String arrivalTime;
        @SerializedName("duration")
        private String duration;
        /**
         * Int fields default to 0 when their key is missing; a trip sent without "availableSeats"
         * reads 0 here, the same as an explicit 0.
         */
        @SerializedName("availableSeats")
        private int availableSeats;
        @SerializedName("SourceId")
        private int SourceId;
        @SerializedName("DestinationId")
        private int DestinationId;
        @SerializedName("busType")
        private String busType;
        @SerializedName("doj")
        private String doj;
        @SerializedName("Live_Tracking")
        private String LiveTracking;
        @SerializedName("routeId")
        private int routeId;
        @SerializedName("Id")
        private int Id;
        @SerializedName("travels_id")
        private String travelsId;
        @SerializedName("travels")
        private String travels;
        @SerializedName("mTicket")
        private String mTicket;
        /**
         * Commission and fare are kept as strings, so ordering or comparing fares needs a numeric
         * parse first; comparing the raw text would put "1000" before "999".
         */
        @SerializedName("commission")
        private String commission;
        @SerializedName("totalFare")
        private String totalFare;
        @SerializedName("SeatLayoutId")
        private int SeatLayoutId;
        /**
         * Unlike Id and routeId this is a String, so a value sent as a JSON number is turned into
         * its text by Gson's string handling instead of failing.
         */
        @SerializedName("DailyTripId")
        private String DailyTripId;

        /**
         * Parses a single schedule entry by itself, with the same null and error behaviour as the
         * outer objectFromData.
         */
        public static TableBean objectFromData(String str) {
            return new Gson().fromJson(str, TableBean.class);
        }

        public int getSrlNo() {
            return srlNo;
        }

        public void setSrlNo(int srlNo) {
            this.srlNo = srlNo;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getAvailableSeats() {
            return availableSeats;
        }

        public void setAvailableSeats(int availableSeats) {
            this.availableSeats = availableSeats;
        }

        public int getSourceId() {
            return SourceId;
        }

        public void setSourceId(int SourceId) {
            this.SourceId = SourceId;
        }

        public int getDestinationId() {
            return DestinationId;
        }

        public void setDestinationId(int DestinationId) {
            this.DestinationId = DestinationId;
        }

        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public String getDoj() {
            return doj;
        }

        public void setDoj(String doj) {
            this.doj = doj;
        }

        public String getLiveTracking() {
            return LiveTracking;
        }

        public void setLiveTracking(String LiveTracking) {
            this.LiveTracking = LiveTracking;
        }

        public int getRouteId() {
            return routeId;
        }

        public void setRouteId(int routeId) {
            this.routeId = routeId;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTravelsId() {
            return travelsId;
        }

        public void setTravelsId(String travelsId) {
            this.travelsId = travelsId;
        }

        public String getTravels() {
            return travels;
        }

        public void setTravels(String travels) {
            this.travels = travels;
        }

        public String getMTicket() {
            return mTicket;
        }

        public void setMTicket(String mTicket) {
            this.mTicket = mTicket;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getTotalFare() {
            return totalFare;
        }

        public void setTotalFare(String totalFare) {
            this.totalFare = totalFare;
        }

        public int getSeatLayoutId() {
            return SeatLayoutId;
        }

        public void setSeatLayoutId(int SeatLayoutId) {
            this.SeatLayoutId = SeatLayoutId;
        }

        public String getDailyTripId() {
            return DailyTripId;
        }

        public void setDailyTripId(String DailyTripId) {
            this.DailyTripId = DailyTripId;
        }
    }
}
