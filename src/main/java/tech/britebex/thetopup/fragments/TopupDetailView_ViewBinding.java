/*
 * Finds the eight views of the detail layout by id, casts each one to its declared type and stores
 * it in the matching TopupDetailView field. No listeners are attached, so unbind only has to null
 * these fields. Clearing target in unbind makes a second call throw.
 */
package tech.britebex.thetopup.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class TopupDetailView_ViewBinding implements Unbinder {
    private TopupDetailView target;

    public TopupDetailView_ViewBinding(TopupDetailView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.operatorImage = Utils.findRequiredViewAsType(source, R.id.operatorLogoImage, "field 'operatorImage'", ImageView.class);
        target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'mobileNumber'", TextView.class);
        target.circleTextView = Utils.findRequiredViewAsType(source, R.id.circletextView, "field 'circleTextView'", TextView.class);
        target.operatorTextView = Utils.findRequiredViewAsType(source, R.id.operatorTextView, "field 'operatorTextView'", TextView.class);
        target.transactionId = Utils.findRequiredViewAsType(source, R.id.transactionId, "field 'transactionId'", TextView.class);
        target.dateAndtme = Utils.findRequiredViewAsType(source, R.id.dateAndTimeTextview, "field 'dateAndtme'", TextView.class);
        target.statusTextview = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextview'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    }

    @Override
    public void unbind() {
        TopupDetailView target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.operatorImage = null;
        target.mobileNumber = null;
        target.circleTextView = null;
        target.operatorTextView = null;
        target.transactionId = null;
        target.dateAndtme = null;
        target.statusTextview = null;
        target.amount = null;
    }
}
