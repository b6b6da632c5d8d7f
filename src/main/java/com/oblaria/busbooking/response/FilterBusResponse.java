/*
 * Adds to GenResponse the operators and the boarding and dropping places offered for filtering.
 * Both place lists use PlacesBean, so they read the same bpId and bpName keys. Each id and name
 * stays a string, and a missing key leaves its list null.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the filter options of one route and day.
 */
public class FilterBusResponse extends GenResponse {
    @SerializedName("operators")
    private List<OperatorsBean> operators;
    @SerializedName("boarding_places")
    private List<PlacesBean> boardingPlaces;
    @SerializedName("dropping_places")
    private List<PlacesBean> droppingPlaces;

    public List<OperatorsBean> getOperators() {
        return operators;
    }

    public List<PlacesBean> getBoardingPlaces() {
        return boardingPlaces;
    }

    public List<PlacesBean> getDroppingPlaces() {
        return droppingPlaces;
    }

    /**
     * One operator, with its id and name both read as strings.
     */
    public static class OperatorsBean {
        @SerializedName("operator_id")
        private String operatorId;
        @SerializedName("operator_name")
        private String operatorName;

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }
    }

    /**
     * Shared by boarding and dropping places, so a dropping place is also read from the bpId and
     * bpName keys.
     */
    public static class PlacesBean {
        @SerializedName("bpId")
        private String bpId;
        @SerializedName("bpName")
        private String bpName;

        public String getBpId() {
            return bpId;
        }

        public String getBpName() {
            return bpName;
        }
    }
}
