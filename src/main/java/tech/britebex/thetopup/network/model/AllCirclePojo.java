package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A circle (telecom region) from get_all_circles; its name is what the spinner shows.
 */
public class AllCirclePojo implements Serializable {
    /**
     * Serializable so a list of circles can travel in a Bundle or Intent.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    /**
     * The spinner's "select" row: a name and no code.
     */
    public AllCirclePojo(String name) {
        // code stays null here, and callers treat a null code as no selection.
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Spinners show this.
     */
    @Override
    public String toString() {
        return name;
    }
}
