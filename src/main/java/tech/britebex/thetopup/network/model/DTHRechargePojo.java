package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a DTH recharge; status 1 means success, otherwise the message says why.
 */
public class DTHRechargePojo {
    /**
     * An int, so a missing status reads as 0, which counts as failure.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
