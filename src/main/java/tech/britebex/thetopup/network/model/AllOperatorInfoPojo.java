package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A mobile operator from get_all_operators; its name is what the spinner shows.
 */
public class AllOperatorInfoPojo implements Serializable {
    /**
     * Serializable so operator lists can travel in a Bundle or Intent.
     */
    @SerializedName("operator_code")
    private String operatorCode;
    @SerializedName("operator_name")
    private String operatorName;

    /**
     * The spinner's "select" row: a name and no code.
     */
    public AllOperatorInfoPojo(String operatorName) {
        // operatorCode stays null here, and a null code means nothing was chosen.
        this.operatorName = operatorName;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Spinners show this.
     */
    @Override
    public String toString() {
        return operatorName;
    }
}
