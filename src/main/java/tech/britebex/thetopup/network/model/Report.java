/*
 * Gson fills one report row, and each getter returns its field unchanged.
 */
package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One mobile recharge transaction; status is the string "1" for success.
 */
public class Report implements Serializable {
    /**
     * A boxed Integer, so it is null when the key is missing.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("operator_name")
    private String operatorName;
    @SerializedName("circle")
    private String circle;
    @SerializedName("amount")
    private String amount;
    /**
     * Held as a string, so success is tested with equals against "1" rather than a numeric
     * compare.
     */
    @SerializedName("status")
    private String status;
    /**
     * The date text is kept as sent, with no parsing here.
     */
    @SerializedName("date")
    private String date;
    /**
     * Kept as text; this class neither loads nor checks it.
     */
    @SerializedName("operator_logo")
    private String operatorLogo;

    public Integer getId() {
        return id;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getCircle() {
        return circle;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getOperatorLogo() {
        return operatorLogo;
    }
}
