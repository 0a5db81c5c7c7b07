package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The payments the user has added, from view_payment, newest first.
 */
public class AddedPaymentsPojo {
    /**
     * Null when the body has no data key, and an empty list for an empty array.
     */
    @SerializedName("data")
    private List<Datap> data;

    public List<Datap> getData() {
        return data;
    }
}
