package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to change-password; the message is shown to the user.
 */
public class PasswordManagementPojo {
    /**
     * Only the message is mapped.
     */
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
