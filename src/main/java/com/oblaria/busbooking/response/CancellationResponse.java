/*
 * Describes a ticket-cancellation reply as Gson maps it from JSON: status and message, one summary
 * record for the whole ticket, and a list with one entry per seat. The summary carries totals and
 * the partial-cancellation setting, while each seat entry carries its fare, charges and a local
 * selection flag that can be changed after parsing. Both nested classes implement Serializable but
 * the outer response does not, so only the nested records can be serialized on their own.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CancellationResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("cancel_ticket_detail")
    private CancelTicketDetailBean cancelTicketDetail;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList here; the getter returns this same list,
     * so marking seats through it changes this response. Null when the key is absent.
     */
    @SerializedName("cancel_ticket_seat_detail")
    private ArrayList<CancelTicketSeatDetailBean> cancelTicketSeatDetail;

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

    public CancelTicketDetailBean getCancelTicketDetail() {
        return cancelTicketDetail;
    }

    public void setCancelTicketDetail(CancelTicketDetailBean cancelTicketDetail) {
        this.cancelTicketDetail = cancelTicketDetail;
    }

    public ArrayList<CancelTicketSeatDetailBean> getCancelTicketSeatDetail() {
        return cancelTicketSeatDetail;
    }

    public void setCancelTicketSeatDetail(ArrayList<CancelTicketSeatDetailBean> cancelTicketSeatDetail) {
        this.cancelTicketSeatDetail = cancelTicketSeatDetail;
    }

    /**
     * Implements Serializable without a serialVersionUID, so Java computes one from the class
     * shape, and adding or removing a field stops older serialized copies from being read back.
     */
    public static class CancelTicketDetailBean implements Serializable {
        @SerializedName("operator_name")
        private String operatorName;
        @SerializedName("pnr")
        private String pnr;
        @SerializedName("operator_pnr")
        private String operatorPnr;
        @SerializedName("doj")
        private String doj;
        @SerializedName("boarding_point")
        private String boardingPoint;
        @SerializedName("boarding_time")
        private String boardingTime;
        @SerializedName("source")
        private String source;
        @SerializedName("destination")
        private String destination;
        @SerializedName("email")
        private String email;
        /**
         * The only number held as an int in this record; a missing key reads as 0.
         */
        @SerializedName("total_seat")
        private int totalSeat;
        /**
         * Kept as the raw JSON string with no conversion to a boolean, so any test of it has to
         * compare the text.
         */
        @SerializedName("allow_partial_cancellation")
        private String allowPartialCancellation;
        /**
         * Charges, refund and totals are strings; summing, for example, a refund of "450.00" and
         * charges of "50.00" needs parsing to numbers first, since joining the strings gives
         * "450.0050.00".
         */
        @SerializedName("total_cancellation_charges")
        private String totalCancellationCharges;
        @SerializedName("total_refund_amount")
        private String totalRefundAmount;
        @SerializedName("other_charges")
        private String otherCharges;
        @SerializedName("pg_charges")
        private String pgCharges;
        @SerializedName("total_discount_amount")
        private String totalDiscountAmount;
        @SerializedName("total_amount")
        private String totalAmount;

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getPnr() {
            return pnr;
        }

        public void setPnr(String pnr) {
            this.pnr = pnr;
        }

        public String getOperatorPnr() {
            return operatorPnr;
        }

        public void setOperatorPnr(String operatorPnr) {
            this.operatorPnr = operatorPnr;
        }

        public String getDoj() {
            return doj;
        }

        public void setDoj(String doj) {
            this.doj = doj;
        }

        public String getBoardingPoint() {
            return boardingPoint;
        }

        public void setBoardingPoint(String boardingPoint) {
            this.boardingPoint = boardingPoint;
        }

        public String getBoardingTime() {
            return boardingTime;
        }

        public void setBoardingTime(String boardingTime) {
            this.boardingTime = boardingTime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getTotalSeat() {
            return totalSeat;
        }

        public void setTotalSeat(int totalSeat) {
            this.totalSeat = totalSeat;
        }

        public String getAllowPartialCancellation() {
            return allowPartialCancellation;
        }

        public void setAllowPartialCancellation(String allowPartialCancellation) {
            this.allowPartialCancellation = allowPartialCancellation;
        }

        public String getTotalCancellationCharges() {
            return totalCancellationCharges;
        }

        public void setTotalCancellationCharges(String totalCancellationCharges) {
            this.totalCancellationCharges = totalCancellationCharges;
        }

        public String getTotalRefundAmount() {
            return totalRefundAmount;
        }

        public void setTotalRefundAmount(String totalRefundAmount) {
            this.totalRefundAmount = totalRefundAmount;
        }

        public String getOtherCharges() {
            return otherCharges;
        }

        public void setOtherCharges(String otherCharges) {
            this.otherCharges = otherCharges;
        }

        public String getPgCharges() {
            return pgCharges;
        }

        public void setPgCharges(String pgCharges) {
            this.pgCharges = pgCharges;
        }

        public String getTotalDiscountAmount() {
            return totalDiscountAmount;
        }

        public void setTotalDiscountAmount(String totalDiscountAmount) {
            this.totalDiscountAmount = totalDiscountAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * One seat of the ticket: its number, fare, passenger and cancellation charges come from the
     * JSON, while the selection flag can be set afterwards.
     */
    public static class CancelTicketSeatDetailBean implements Serializable {
        @SerializedName("srl_no")
        private int srlNo;
        @SerializedName("SeatNo")
        private String SeatNo;
        @SerializedName("Fare")
        private String Fare;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Gender")
        private String Gender;
        @SerializedName("cancellation_charges")
        private String cancellationCharges;
        @SerializedName("cancellation_percentage")
        private String cancellationPercentage;
        private boolean is_select;

        public int getSrlNo() {
            return srlNo;
        }

        public void setSrlNo(int srlNo) {
            this.srlNo = srlNo;
        }

        public String getName() {
            return Name;
        }

        /**
         * These setters assign the capitalised fields without "this." because the parameters are
         * lowercase and so do not hide the fields.
         */
        public void setName(String name) {
            Name = name;
        }

        public String getFare() {
            return Fare;
        }

        public void setFare(String fare) {
            Fare = fare;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getCancellationCharges() {
            return cancellationCharges;
        }

        public void setCancellationCharges(String cancellationCharges) {
            this.cancellationCharges = cancellationCharges;
        }

        public String getSeatNo() {
            return SeatNo;
        }

        public void setSeatNo(String seatNo) {
            SeatNo = seatNo;
        }

        public String getCancellationPercentage() {
            return cancellationPercentage;
        }

        public void setCancellationPercentage(String cancellationPercentage) {
            this.cancellationPercentage = cancellationPercentage;
        }

        /**
         * Accessor names come straight from the field name is_select, which gives isIs_select and
         * setIs_select.
         */
        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
