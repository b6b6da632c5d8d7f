/*
 * Adds a list of tickets to the status and message of GenResponse. Each ticket is a flat set of
 * string fields filled by name from the JSON, and Gson leaves a field null when its key is missing
 * from the reply.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the user's booked tickets.
 */
public class BookingReportResponse extends GenResponse {
    @SerializedName("ticket_detail")
    private List<TicketDetailBean> ticketDetail;

    public List<TicketDetailBean> getTicketDetail() {
        return ticketDetail;
    }

    /**
     * One booked ticket; every value, the fare included, is the string the server sent.
     */
    public static class TicketDetailBean {
        @SerializedName("pnr")
        private String pnr;
        @SerializedName("doj")
        private String doj;
        @SerializedName("booked_service")
        private String bookedService;
        @SerializedName("bustype")
        private String bustype;
        @SerializedName("operatorname")
        private String operatorname;
        /**
         * Kept as text, so any sum over tickets has to parse it first.
         */
        @SerializedName("total_fare")
        private String totalFare;
        /**
         * "Y" while any seat of the ticket is still booked.
         */
        @SerializedName("view_status")
        private String view_status;

        public String getPnr() {
            return pnr;
        }

        public String getDoj() {
            return doj;
        }

        public String getBookedService() {
            return bookedService;
        }

        public String getBustype() {
            return bustype;
        }

        public String getOperatorname() {
            return operatorname;
        }

        public String getTotalFare() {
            return totalFare;
        }

        public String getView_status() {
            return view_status;
        }
    }
}
