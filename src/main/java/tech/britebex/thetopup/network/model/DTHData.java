/*
 * Gson fills these four text fields from the recharge_* keys of one plan object, and the getters
 * return them unchanged.
 */
package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One DTH plan inside a {@link DTHPlan} category.
 */
public class DTHData implements Serializable {
    @SerializedName("recharge_short_desc")
    private String rechargeShortDesc;
    @SerializedName("recharge_long_desc")
    private String rechargeLongDesc;
    /**
     * Kept as text exactly as the server wrote it, so any caller needing a number must parse it.
     */
    @SerializedName("recharge_amount")
    private String rechargeAmount;
    @SerializedName("recharge_validity")
    private String rechargeValidity;

    public String getRechargeShortDesc() {
        return rechargeShortDesc;
    }

    public String getRechargeLongDesc() {
        return rechargeLongDesc;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeValidity() {
        return rechargeValidity;
    }
}
