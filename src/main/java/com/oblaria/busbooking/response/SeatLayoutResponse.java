/*
 * Holds the parsed JSON reply for one seat-layout request, which Gson fills by reflection,
 * matching each @SerializedName key to its field. The top level carries a status code and message,
 * the layout bounds, account settings, the seat list, boarding and dropping points, and
 * cancellation rules. Each group maps to a static nested class. Getters and setters only read and
 * write the fields, so the JSON shape depends on the annotations and field names, not on the
 * accessor names. A key missing from the JSON leaves an int at 0, a boolean at false, and a
 * String, object or list at null.
 */
package com.oblaria.busbooking.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Has no constructor, so Gson uses the implicit no-argument one and then sets fields directly,
 * never calling the setters.
 */
public class SeatLayoutResponse {

    /**
     * Stays 0 when the reply has no "status" key, so a zero status alone cannot tell a missing key
     * from a sent 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * Kept as a raw int; nothing in this class checks it against the layer count in layout.
     */
    @SerializedName("seat_layout_type")
    private int seatLayoutType;
    @SerializedName("layout")
    private LayoutBean layout;
    /**
     * The annotation, not the underscored field name, ties this to the "account_details" key, so
     * renaming the field would not change the JSON.
     */
    @SerializedName("account_details")
    private AccountDetails account_details;
    /**
     * Gson fills this List field with an ArrayList. A JSON array [] gives an empty list, while an
     * absent or null key leaves the field null.
     */
    @SerializedName("seats")
    private List<SeatsBean> seats;
    @SerializedName("dropping_places")
    private List<DroppingPlacesBean> droppingPlaces;
    @SerializedName("boarding_places")
    private List<BoardingPlacesBean> boardingPlaces;
    /**
     * Like the other lists, this stays null rather than empty when the reply omits the key, so
     * callers must check it before iterating.
     */
    @SerializedName("cancellation_policy")
    private List<CancellationPolicyBean> cancellationPolicy;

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

    public int getSeatLayoutType() {
        return seatLayoutType;
    }

    public void setSeatLayoutType(int seatLayoutType) {
        this.seatLayoutType = seatLayoutType;
    }

    public LayoutBean getLayout() {
        return layout;
    }

    public void setLayout(LayoutBean layout) {
        this.layout = layout;
    }

    public List<SeatsBean> getSeats() {
        return seats;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getSeats.
     */
    public void setSeats(List<SeatsBean> seats) {
        this.seats = seats;
    }

    public List<BoardingPlacesBean> getBoardingPlaces() {
        return boardingPlaces;
    }

    public void setBoardingPlaces(List<BoardingPlacesBean> boardingPlaces) {
        this.boardingPlaces = boardingPlaces;
    }

    public List<DroppingPlacesBean> getDroppingPlaces() {
        return droppingPlaces;
    }

    public void setDroppingPlaces(List<DroppingPlacesBean> droppingPlaces) {
        this.droppingPlaces = droppingPlaces;
    }

    public List<CancellationPolicyBean> getCancellationPolicy() {
        return cancellationPolicy;
    }

    public void setCancellationPolicy(List<CancellationPolicyBean> cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    /**
     * Gson reads fields, not accessors, so the underscored getter name has no effect on parsing.
     */
    public AccountDetails getAccount_details() {
        return account_details;
    }

    public void setAccount_details(AccountDetails account_details) {
        this.account_details = account_details;
    }

    /**
     * Static, so Gson can build an instance without an enclosing SeatLayoutResponse. Every bound
     * is a plain int with no range or order check. For example, if "upper_max_row" is absent,
     * getUpperMaxRow returns 0 even when upper_min_row is larger.
     */
    public static class LayoutBean {
        /**
         * Nothing here ties this count to whether the upper* bounds are filled in; those bounds
         * keep whatever the JSON gave, or 0.
         */
        @SerializedName("no_of_layers")
        private int noOfLayers;
        /**
         * The lower and upper groups each have their own min and max row and column. Both are read
         * the same way and neither is derived from the other.
         */
        @SerializedName("lower_min_row")
        private int lowerMinRow;
        @SerializedName("lower_max_row")
        private int lowerMaxRow;
        @SerializedName("lower_min_column")
        private int lowerMinColumn;
        @SerializedName("lower_max_column")
        private int lowerMaxColumn;
        @SerializedName("upper_min_row")
        private int upperMinRow;
        @SerializedName("upper_max_row")
        private int upperMaxRow;
        @SerializedName("upper_min_column")
        private int upperMinColumn;
        @SerializedName("upper_max_column")
        private int upperMaxColumn;

        public int getNoOfLayers() {
            return noOfLayers;
        }

        public void setNoOfLayers(int noOfLayers) {
            this.noOfLayers = noOfLayers;
        }

        public int getLowerMinRow() {
            return lowerMinRow;
        }

        public void setLowerMinRow(int lowerMinRow) {
            this.lowerMinRow = lowerMinRow;
        }

        public int getLowerMaxRow() {
            return lowerMaxRow;
        }

        public void setLowerMaxRow(int lowerMaxRow) {
            this.lowerMaxRow = lowerMaxRow;
        }

        public int getLowerMinColumn() {
            return lowerMinColumn;
        }

        public void setLowerMinColumn(int lowerMinColumn) {
            this.lowerMinColumn = lowerMinColumn;
        }

        public int getLowerMaxColumn() {
            return lowerMaxColumn;
        }

        public void setLowerMaxColumn(int lowerMaxColumn) {
            this.lowerMaxColumn = lowerMaxColumn;
        }

        public int getUpperMinRow() {
            return upperMinRow;
        }

        public void setUpperMinRow(int upperMinRow) {
            this.upperMinRow = upperMinRow;
        }

        public int getUpperMaxRow() {
            return upperMaxRow;
        }

        public void setUpperMaxRow(int upperMaxRow) {
            this.upperMaxRow = upperMaxRow;
        }

        public int getUpperMinColumn() {
            return upperMinColumn;
        }

        public void setUpperMinColumn(int upperMinColumn) {
            this.upperMinColumn = upperMinColumn;
        }

        public int getUpperMaxColumn() {
            return upperMaxColumn;
        }

        public void setUpperMaxColumn(int upperMaxColumn) {
            this.upperMaxColumn = upperMaxColumn;
        }
    }

    /**
     * Implements Serializable, and all of its fields are Strings, so Java serialization can write
     * it with no custom code.
     */
    public static class AccountDetails implements Serializable {

        /**
         * These yes/no settings arrive as text. Gson's String adapter also accepts JSON numbers
         * and booleans and stores their text, so true becomes "true" and 1 becomes "1". Callers
         * must compare the strings themselves.
         */
        @SerializedName("dropping_point_mandatory")
        private String droppingPointMandatory;
        @SerializedName("id_proof_required")
        private String idProofRequired;
        @SerializedName("is_agent")
        private String isAgent;
        @SerializedName("commission_label")
        private String commissionLabel;
        /**
         * Kept as the raw text; nothing here parses it, and a missing key leaves null rather than
         * "0".
         */
        @SerializedName("user_balance")
        private String userBalance;
        /**
         * A String, so any limit check must parse it first. A missing key yields null, and a
         * non-numeric value would fail only where it is parsed.
         */
        @SerializedName("max_seat_per_booking")
        private String maxSeatPerBooking;
        @SerializedName("user_type")
        private String userType;
        @SerializedName("email")
        private String email;
        @SerializedName("mobile")
        private String mobile;

        public String getDroppingPointMandatory() {
            return droppingPointMandatory;
        }

        public void setDroppingPointMandatory(String droppingPointMandatory) {
            this.droppingPointMandatory = droppingPointMandatory;
        }

        public String getIdProofRequired() {
            return idProofRequired;
        }

        public void setIdProofRequired(String idProofRequired) {
            this.idProofRequired = idProofRequired;
        }

        public String getIsAgent() {
            return isAgent;
        }

        public void setIsAgent(String isAgent) {
            this.isAgent = isAgent;
        }

        public String getCommissionLabel() {
            return commissionLabel;
        }

        public void setCommissionLabel(String commissionLabel) {
            this.commissionLabel = commissionLabel;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public void setUserBalance(String userBalance) {
            this.userBalance = userBalance;
        }

        public String getMaxSeatPerBooking() {
            return maxSeatPerBooking;
        }

        public void setMaxSeatPerBooking(String maxSeatPerBooking) {
            this.maxSeatPerBooking = maxSeatPerBooking;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * Serializable with only primitive and String fields, so a seat, including the passenger
     * fields below, can be written with Java serialization.
     */
    public static class SeatsBean implements Serializable {

        /**
         * Grid position and size come straight from the JSON as ints. A missing key reads as 0,
         * which is a valid-looking coordinate, not a marker for absence.
         */
        @SerializedName("row")
        private int row;
        @SerializedName("column")
        private int column;
        @SerializedName("length")
        private int length;
        @SerializedName("width")
        private int width;
        /**
         * When reading, Gson accepts any of the three keys. When writing, it always emits
         * "zindexs". If one object carries several of these keys, the value read last is kept.
         */
        @SerializedName(value = "zindexs", alternate = {"zindex", "zIndex"})
        private int zIndex;
        @SerializedName("seat_name")
        private String seatName;
        @SerializedName("seat_id")
        private String seatId;
        /**
         * Availability stays as the server's text with no mapping to a boolean, so any test must
         * match the exact string sent.
         */
        @SerializedName("available")
        private String available;
        /**
         * fare, gst, total_fare, commission and discount are all kept as text. None is computed
         * from the others here: total_fare is whatever the server sent, not fare plus gst.
         */
        @SerializedName("fare")
        private String fare;
        @SerializedName("gst")
        private String gst;
        @SerializedName("total_fare")
        private String totalFare;
        @SerializedName("commission")
        private String commission;
        @SerializedName("discount")
        private String discount;
        @SerializedName("seat_type")
        private String seatType;
        @SerializedName("seat_direction")
        private String seatDirection;
        @SerializedName("reserved_for")
        private String reservedFor;
        private String name;
        private String age;
        private String gender;

        /**
         * Without an annotation, the JSON key is the field name "is_primary". If absent, it stays
         * false.
         */
        private boolean is_primary;

        public String getSeatType() {
            return seatType;
        }

        public void setSeatType(String seatType) {
            this.seatType = seatType;
        }

        public String getSeatDirection() {
            return seatDirection;
        }

        public void setSeatDirection(String seatDirection) {
            this.seatDirection = seatDirection;
        }

        public String getReservedFor() {
            return reservedFor;
        }

        public void setReservedFor(String reservedFor) {
            this.reservedFor = reservedFor;
        }

        public String getSeatName() {
            return seatName;
        }

        public void setSeatName(String seatName) {
            this.seatName = seatName;
        }

        public String getSeatId() {
            return seatId;
        }

        public void setSeatId(String seatId) {
            this.seatId = seatId;
        }

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getFare() {
            return fare;
        }

        public void setFare(String fare) {
            this.fare = fare;
        }

        public String getGst() {
            return gst;
        }

        public void setGst(String gst) {
            this.gst = gst;
        }

        /**
         * The accessor spells ZIndex, but the JSON key comes only from the annotation on the
         * field, so changing this method does not affect parsing.
         */
        public int getZIndex() {
            return zIndex;
        }

        public void setZIndex(int zindex) {
            this.zIndex = zindex;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public int getColumn() {
            return column;
        }

        public void setColumn(int column) {
            this.column = column;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getTotalFare() {
            return totalFare;
        }

        public void setTotalFare(String totalFare) {
            this.totalFare = totalFare;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public boolean isIs_primary() {
            return is_primary;
        }

        public void setIs_primary(boolean is_primary) {
            this.is_primary = is_primary;
        }
    }

    /**
     * The "bpId" and "bpName" keys are camel-case while "boarding_point" is snake-case; each must
     * match the JSON exactly, because Gson's key matching is case-sensitive.
     */
    public static class BoardingPlacesBean {

        @SerializedName("bpId")
        private String bpId;
        @SerializedName("bpName")
        private String bpName;
        @SerializedName("time")
        private String time;
        @SerializedName("boarding_point")
        private String boarding_point;

        public String getBpId() {
            return bpId;
        }

        public void setBpId(String bpId) {
            this.bpId = bpId;
        }

        public String getBpName() {
            return bpName;
        }

        public void setBpName(String bpName) {
            this.bpName = bpName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getBoarding_point() {
            return boarding_point;
        }

        public void setBoarding_point(String boarding_point) {
            this.boarding_point = boarding_point;
        }
    }

    /**
     * Reuses the same "bpId" and "bpName" keys as BoardingPlacesBean for its id and name,
     * alongside its own "dropping_point" key.
     */
    public static class DroppingPlacesBean {

        @SerializedName("dropping_point")
        private String dropping_point;
        @SerializedName("time")
        private String time;
        @SerializedName("bpName")
        private String bpName;
        @SerializedName("bpId")
        private String bpId;

        public String getBpId() {
            return bpId;
        }

        public void setBpId(String bpId) {
            this.bpId = bpId;
        }

        public String getBpName() {
            return bpName;
        }

        public void setBpName(String bpName) {
            this.bpName = bpName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDropping_point() {
            return dropping_point;
        }

        public void setDropping_point(String dropping_point) {
            this.dropping_point = dropping_point;
        }
    }

    /**
     * Static nested and not Serializable, unlike SeatsBean and AccountDetails. Both values stay as
     * raw text.
     */
    public static class CancellationPolicyBean {

        @SerializedName("policyText")
        private String policyText;
        /**
         * The key is capitalised "Deduction". A reply sending "deduction" in lower case would
         * leave this field null.
         */
        @SerializedName("Deduction")
        private String Deduction;

        public String getPolicyText() {
            return policyText;
        }

        public void setPolicyText(String policyText) {
            this.policyText = policyText;
        }

        public String getDeduction() {
            return Deduction;
        }

        /**
         * The parameter name differs from the field only in case, so the plain assignment writes
         * the field without needing this.
         */
        public void setDeduction(String deduction) {
            Deduction = deduction;
        }
    }
}
