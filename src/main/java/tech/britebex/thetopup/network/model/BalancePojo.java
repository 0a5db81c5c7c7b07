package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The wallet balance, already formatted by the server (for example "1000.00").
 */
public class BalancePojo {
    /**
     * Kept as the server's String, so no parsing or rounding happens on the device.
     */
    @SerializedName("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }
}
