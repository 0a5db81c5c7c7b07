/*
 * Gson fills each field from the JSON key in its annotation and leaves it null when that key is
 * absent; the getters only read them.
 */
package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * One credit to the wallet.
 */
public class WalletDetail {
    @SerializedName("id")
    private Integer id;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    @SerializedName("transaction_amount")
    private String transactionAmount;
    @SerializedName("description")
    private String description;

    public Integer getId() {
        return id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getDescription() {
        return description;
    }
}
