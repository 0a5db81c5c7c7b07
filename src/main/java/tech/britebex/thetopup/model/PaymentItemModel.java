package tech.britebex.thetopup.model;

/**
 * One payment tile on the home screen: its image resource, its name and a badge resource (0 for
 * none).
 */
public class PaymentItemModel {
    /**
     * Despite its name, imageUrl holds an int resource id, not a URL.
     */
    private final int imageUrl;
    private final String fieldName;
    private final int badge;

    public PaymentItemModel(int imageUrl, String fieldName, int badge) {
        this.imageUrl = imageUrl;
        this.fieldName = fieldName;
        this.badge = badge;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public String getFieldName() {
        return fieldName;
    }
}
