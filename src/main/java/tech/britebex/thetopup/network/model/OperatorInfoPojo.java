package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Operator and circle codes that operator_info finds for a mobile number.
 */
public class OperatorInfoPojo {
    /**
     * Filled from JSON "opcode". Both codes stay null when the answer lacks them.
     */
    @SerializedName("opcode")
    private String opcode;
    @SerializedName("circle_code")
    private String circleCode;

    public String getOpcode() {
        return opcode;
    }

    public String getCircleCode() {
        return circleCode;
    }
}
