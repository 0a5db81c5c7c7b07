package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A DTH operator from dth-operators; its name is what the spinner shows.
 */
public class DTHOpertatorPojo {
    /**
     * Unlike the other operator models this is not Serializable, so it cannot go into an Intent as
     * one.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    /**
     * The spinner's "select" row: a name and no code.
     */
    public DTHOpertatorPojo(String name) {
        // code stays null for the select row.
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Spinners show this.
     */
    @Override
    public String toString() {
        return name;
    }
}
