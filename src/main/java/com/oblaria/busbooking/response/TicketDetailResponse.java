/*
 * Adds to GenResponse one ticket under ticket_detail. BookingReportResponse reads the same key as
 * a list, but this class expects a single JSON object. Every field, from pnr and operator_pnr to
 * the passenger's contact details, is read by name as a string, and any key the reply lacks stays
 * null.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one ticket looked up by PNR.
 */
public class TicketDetailResponse extends GenResponse {
    @SerializedName("ticket_detail")
    private TicketDetailBean ticket_detail;

    public TicketDetailBean getTicket_detail() {
        return ticket_detail;
    }

    /**
     * A separate type from BookingReportResponse.TicketDetailBean despite the shared name; it adds
     * source, destination, boarding point and the passenger's contact fields.
     */
    public static class TicketDetailBean {
        @SerializedName("pnr")
        private String pnr;
        /**
         * Held apart from pnr, since a ticket carries both numbers.
         */
        @SerializedName("operator_pnr")
        private String operator_pnr;
        @SerializedName("doj")
        private String doj;
        @SerializedName("source")
        private String source;
        @SerializedName("destination")
        private String destination;
        @SerializedName("boarding_point")
        private String boarding_point;
        @SerializedName("operator_name")
        private String operator_name;
        @SerializedName("passenger_name")
        private String passenger_name;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("email")
        private String email;

        public String getPnr() {
            return pnr;
        }

        public String getOperator_pnr() {
            return operator_pnr;
        }

        public String getDoj() {
            return doj;
        }

        public String getSource() {
            return source;
        }

        public String getDestination() {
            return destination;
        }

        public String getBoarding_point() {
            return boarding_point;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getPassenger_name() {
            return passenger_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }
    }
}
