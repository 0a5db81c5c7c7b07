package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-in answer; status carries an HTTP-like code (200 when signed in) and role_id 6 marks an agent.
 */
public class LoginPojo {
    /**
     * Integer, so a missing status or role is null rather than 0, and unboxing it throws.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("role_id")
    private Integer roleId;
    @SerializedName("token")
    private String token;

    public Integer getStatus() {
        return status;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public String getToken() {
        return token;
    }
}
