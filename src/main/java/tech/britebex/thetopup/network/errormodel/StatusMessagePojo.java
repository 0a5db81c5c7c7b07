package tech.britebex.thetopup.network.errormodel;

import com.google.gson.annotations.SerializedName;

/**
 * Status and message answer to add_payment; the message is shown to the user.
 */
public class StatusMessagePojo {
    /**
     * Only the message is mapped. Gson skips any status in the body.
     */
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
