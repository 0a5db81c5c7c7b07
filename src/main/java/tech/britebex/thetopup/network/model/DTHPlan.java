/*
 * Gson maps one category object to its name, which OffersActivity uses as a tab title, and to its
 * list of plans.
 */
package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A named category of DTH plans from dth-offers.
 */
public class DTHPlan implements Serializable {
    @SerializedName("name")
    private String name;
    /**
     * Serializing this plan needs DTHData to be Serializable too.
     */
    @SerializedName("data")
    private List<DTHData> data;

    public String getName() {
        return name;
    }

    public List<DTHData> getData() {
        return data;
    }
}
