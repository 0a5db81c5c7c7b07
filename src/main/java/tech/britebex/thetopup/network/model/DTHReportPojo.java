/*
 * Gson fills one transaction record, and the getters return the fields unchanged.
 */
package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One DTH transaction from dth-transactions; status 1 is success, anything else failure.
 */
public class DTHReportPojo implements Serializable {
    /**
     * Boxed, so it is null when the key is missing.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("operator_name")
    private String operatorName;
    @SerializedName("amount")
    private String amount;
    /**
     * A primitive int, so a missing key leaves 0, which reads as failure.
     */
    @SerializedName("status")
    private int status;
    /**
     * Both timestamps stay as the server's text; nothing here parses them.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    public Integer getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
