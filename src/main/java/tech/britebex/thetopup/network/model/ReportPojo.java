package tech.britebex.thetopup.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's mobile transactions from view_report, newest first.
 */
public class ReportPojo implements Serializable {
    /**
     * Null when the reports key is absent, and empty for an empty array.
     */
    @SerializedName("reports")
    private List<Report> reports;

    public List<Report> getReports() {
        return reports;
    }
}
