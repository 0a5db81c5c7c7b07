package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's details from user_details.
 */
public class UserPojo implements Serializable {
    @SerializedName("details")
    private List<Detail> details;

    /**
     * Null when the response has no details key, since Gson leaves missing fields unset; an empty
     * list is possible as well.
     */
    public List<Detail> getDetails() {
        return details;
    }

    /**
     * One user's name and the brand name shown under it.
     */
    public static class Detail implements Serializable {
        @SerializedName("username")
        private String username;
        /**
         * Bound to the JSON key brand_name, so the field name can change while the annotation
         * keeps the mapping.
         */
        @SerializedName("brand_name")
        private String brandName;

        public String getUsername() {
            return username;
        }

        public String getBrandName() {
            return brandName;
        }
    }
}
