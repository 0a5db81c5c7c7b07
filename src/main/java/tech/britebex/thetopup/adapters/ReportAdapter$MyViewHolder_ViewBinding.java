/*
 * Connects the view fields of a ReportAdapter.MyViewHolder to the child views of an inflated
 * report row, and later releases them. The constructor finds seven views by resource id with
 * Utils.findRequiredViewAsType, which fails with an error naming the quoted field if a view is
 * missing or has the wrong type. unbind works once per binding: it clears the stored holder and
 * all seven fields, and a second call throws.
 */
package tech.britebex.thetopup.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class ReportAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private ReportAdapter.MyViewHolder target;

  @UiThread
  public ReportAdapter$MyViewHolder_ViewBinding(ReportAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mOperatorImage = Utils.findRequiredViewAsType(source, R.id.reportImage, "field 'mOperatorImage'", ImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.reportHeadingText, "field 'heading'", TextView.class);
    target.mOperatorAndCircle = Utils.findRequiredViewAsType(source, R.id.operatorAndCircle, "field 'mOperatorAndCircle'", TextView.class);
    target.mDateTime = Utils.findRequiredViewAsType(source, R.id.reportDateTime, "field 'mDateTime'", TextView.class);
    target.mReportTransactionId = Utils.findRequiredViewAsType(source, R.id.reportTransactionId, "field 'mReportTransactionId'", TextView.class);
    target.mReportStatus = Utils.findRequiredViewAsType(source, R.id.reportStatus, "field 'mReportStatus'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields are nulled, so any repeated unbind hits
    // the IllegalStateException above instead of clearing twice.
    this.target = null;

    target.mOperatorImage = null;
    target.heading = null;
    target.mOperatorAndCircle = null;
    target.mDateTime = null;
    target.mReportTransactionId = null;
    target.mReportStatus = null;
    target.amount = null;
  }
}
