/*
 * Gson fills one offer from the short_desc, long_desc, amount and validity keys, and the getters
 * return them unchanged.
 */
package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One mobile recharge offer inside an {@link OfferParentModel} category.
 */
public class OfferElement implements Serializable {
    @SerializedName("short_desc")
    private String shortDesc;
    @SerializedName("long_desc")
    private String longDesc;
    /**
     * Kept as text, so the same string can be passed on without number formatting.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("validity")
    private String validity;

    public String getShortDesc() {
        return shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }
}
