package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The wallet credits from wallet_details, newest first.
 */
public class WalletPojo {
    @SerializedName("wallet_details")
    private List<WalletDetail> walletDetails;

    /**
     * Null when wallet_details is missing; the order is the server's and is not sorted here.
     */
    public List<WalletDetail> getWalletDetails() {
        return walletDetails;
    }
}
