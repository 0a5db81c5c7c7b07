package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Minutes since the number's last successful recharge, or null when it has none.
 */
public class RedundancyChecker {
    /**
     * Integer so "none" can be null. Unboxing it unchecked throws NullPointerException.
     */
    @SerializedName("last_transaction")
    private Integer lastTransaction;

    public Integer getLastTransaction() {
        return lastTransaction;
    }
}
