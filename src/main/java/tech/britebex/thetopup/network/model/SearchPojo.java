package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Mobile transactions matching a search by date range and status.
 */
public class SearchPojo implements Serializable {
    @SerializedName("search_results")
    private List<Report> searchResults;

    /**
     * Null when the response has no search_results key, since Gson leaves missing fields unset.
     */
    public List<Report> getSearchResults() {
        return searchResults;
    }
}
