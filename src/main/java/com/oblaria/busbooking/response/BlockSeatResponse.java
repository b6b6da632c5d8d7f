/*
 * Holds the reply to a seat-block request once Gson has turned its JSON into objects: a top-level
 * status and message plus a nested ticket record. Each field is filled only from the key named in
 * its @SerializedName, matched exactly, and the getters and setters just read and write those
 * fields with no checks.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

public class BlockSeatResponse {
    /**
     * Stays 0 when the JSON has no "status" key, so a zero here cannot be told apart from a
     * missing value.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * Null when "block_ticket" is absent or JSON null, so callers must check it before using the
     * ticket's getters.
     */
    @SerializedName("block_ticket")
    private BlockTicketBean blockTicket;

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

    public BlockTicketBean getBlockTicket() {
        return blockTicket;
    }

    public void setBlockTicket(BlockTicketBean blockTicket) {
        this.blockTicket = blockTicket;
    }

    /**
     * All six amounts and identifiers are kept as the raw JSON text; any arithmetic on them, such
     * as ticket amount plus GST, needs parsing first and fails on a non-numeric or null value.
     */
    public static class BlockTicketBean {
        @SerializedName("operator_pnr")
        private String operatorPnr;
        @SerializedName("pnr_number")
        private String pnrNumber;
        @SerializedName("ticket_amount")
        private String ticketAmount;
        @SerializedName("gst_amount")
        private String gstAmount;
        @SerializedName("account_balance")
        private String accountBalance;
        @SerializedName("balance_to_pay")
        private String balanceToPay;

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

        public String getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(String accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getBalanceToPay() {
            return balanceToPay;
        }

        public void setBalanceToPay(String balanceToPay) {
            this.balanceToPay = balanceToPay;
        }
    }
}
