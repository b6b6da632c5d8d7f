/*
 * Holds the reply to a booking request as Gson maps it from JSON: status, message and a nested
 * record of the booked ticket. Fields take their values only from the keys named in
 * @SerializedName, and the accessors just read or set them.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

public class BookingResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * Read from "booked_ticket"; null when that key is missing, so getBookedTicket() may return
     * null even when status is filled.
     */
    @SerializedName("booked_ticket")
    private BookedTicketBean bookedTicket;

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

    public BookedTicketBean getBookedTicket() {
        return bookedTicket;
    }

    public void setBookedTicket(BookedTicketBean bookedTicket) {
        this.bookedTicket = bookedTicket;
    }

    /**
     * Has the same four keys as the block-seat ticket but is a separate type, so a change to one
     * class does not reach the other; the amounts stay strings here too.
     */
    public static class BookedTicketBean {
        @SerializedName("operator_pnr")
        private String operatorPnr;
        @SerializedName("pnr_number")
        private String pnrNumber;
        @SerializedName("ticket_amount")
        private String ticketAmount;
        @SerializedName("gst_amount")
        private String gstAmount;

        public String getOperatorPnr() {
            return operatorPnr;
        }

        public void setOperatorPnr(String operatorPnr) {
            this.operatorPnr = operatorPnr;
        }

        public String getPnrNumber() {
            return pnrNumber;
        }

        public void setPnrNumber(String pnrNumber) {
            this.pnrNumber = pnrNumber;
        }

        public String getTicketAmount() {
            return ticketAmount;
        }

        public void setTicketAmount(String ticketAmount) {
            this.ticketAmount = ticketAmount;
        }

        public String getGstAmount() {
            return gstAmount;
        }

        public void setGstAmount(String gstAmount) {
            this.gstAmount = gstAmount;
        }
    }
}
