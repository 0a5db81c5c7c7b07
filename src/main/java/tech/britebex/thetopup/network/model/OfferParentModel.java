/*
 * Gson maps one category to the name OffersActivity uses as a tab title and to its offers.
 */
package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A named category of mobile recharge offers from get-offers-category.
 */
public class OfferParentModel implements Serializable {
    @SerializedName("name")
    private String name;
    /**
     * Read from the JSON key offers; OfferElement must be Serializable for this list to serialize.
     */
    @SerializedName("offers")
    private List<OfferElement> offerElementList;

    public String getName() {
        return name;
    }

    public List<OfferElement> getOfferElementList() {
        return offerElementList;
    }
}
