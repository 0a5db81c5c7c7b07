/*
 * Binds the report row's image and six text views into a DTHReportAdapter.MyViewHolder and clears
 * them on unbind. The constructor fills each holder field from the row by id and expected type.
 * Unbind clears the same fields and works once per binding.
 */
package tech.britebex.thetopup.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class DTHReportAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DTHReportAdapter.MyViewHolder target;

  @UiThread
  public DTHReportAdapter$MyViewHolder_ViewBinding(DTHReportAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // mOperatorImage must be an ImageView and the other fields TextViews. A missing id or a wrong
    // type fails this lookup straight away, before the adapter binds any data.
    target.mOperatorImage = Utils.findRequiredViewAsType(source, R.id.reportImage, "field 'mOperatorImage'", ImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.reportHeadingText, "field 'heading'", TextView.class);
    target.mOperatorAndCircle = Utils.findRequiredViewAsType(source, R.id.operatorAndCircle, "field 'mOperatorAndCircle'", TextView.class);
    target.mDateTime = Utils.findRequiredViewAsType(source, R.id.reportDateTime, "field 'mDateTime'", TextView.class);
    target.mReportTransactionId = Utils.findRequiredViewAsType(source, R.id.reportTransactionId, "field 'mReportTransactionId'", TextView.class);
    target.mReportStatus = Utils.findRequiredViewAsType(source, R.id.reportStatus, "field 'mReportStatus'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DTHReportAdapter.MyViewHolder target = this.target;
    // Target is cleared before the fields are, so any later unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views.
    target.mOperatorImage = null;
    target.heading = null;
    target.mOperatorAndCircle = null;
    target.mDateTime = null;
    target.mReportTransactionId = null;
    target.mReportStatus = null;
    target.amount = null;
  }
}
