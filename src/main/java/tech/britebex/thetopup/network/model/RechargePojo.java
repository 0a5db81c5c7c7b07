package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a mobile recharge: status 1 success, 999 failed and refunded, anything else an error.
 */
public class RechargePojo {
    /**
     * An int, so a missing status reads as 0, which counts as an error.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("error_message")
    private String errorMessage;

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
