/*
 * Gson fills one payment row, and the getters return each field as received.
 */
package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * One added payment from view_payment; unused fields (bank or collector) come as empty strings.
 */
public class Datap {
    /**
     * Boxed, so it is null when the key is absent.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("amount")
    private String amount;
    /**
     * Held as text, not a boolean, so any test on it must compare strings.
     */
    @SerializedName("by_bank")
    private String byBank;
    @SerializedName("collected_from")
    private String collectedFrom;
    @SerializedName("date")
    private String date;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("reference_number")
    private String referenceNumber;
    /**
     * Status is text here, while DTHReportPojo holds an int, so compare it as a string.
     */
    @SerializedName("status")
    private String status;

    public Integer getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getByBank() {
        return byBank;
    }

    public String getCollectedFrom() {
        return collectedFrom;
    }

    public String getDate() {
        return date;
    }

    public String getBankName() {
        return bankName;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getStatus() {
        return status;
    }
}
