/*
 * Adds to GenResponse the wallet balance and a list of transactions, each with a particular, an
 * amount and a date. The balance and the amounts are kept as strings, so any arithmetic needs
 * parsing first.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the wallet balance and its movements.
 */
public class TransactionDetailResponse extends GenResponse {
    @SerializedName("wallet_balance")
    private String walletBalance;
    @SerializedName("tran_detail")
    private List<TranDetailBean> tranDetail;

    public String getWalletBalance() {
        return walletBalance;
    }

    public List<TranDetailBean> getTranDetail() {
        return tranDetail;
    }

    /**
     * One wallet movement; the date string is passed through exactly as the server formats it.
     */
    public static class TranDetailBean {
        @SerializedName("tran_particular")
        private String tranParticular;
        @SerializedName("tran_amount")
        private String tranAmount;
        @SerializedName("tran_date")
        private String tranDate;

        public String getTranParticular() {
            return tranParticular;
        }

        public String getTranAmount() {
            return tranAmount;
        }

        public String getTranDate() {
            return tranDate;
        }
    }
}
