/*
 * Binds the seven TextView fields of a ViewPaymentAdapter.MyViewHolder to the views of a payment
 * row, and clears them again. Each lookup goes through Utils.findRequiredViewAsType with the row's
 * resource id, and fails with the quoted field name if the view is absent or not a TextView. After
 * the first unbind call, the stored holder is null, so a later call throws IllegalStateException.
 */
package tech.britebex.thetopup.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class ViewPaymentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * released.
   */
  private ViewPaymentAdapter.MyViewHolder target;

  @UiThread
  public ViewPaymentAdapter$MyViewHolder_ViewBinding(ViewPaymentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.heading = Utils.findRequiredViewAsType(source, R.id.paymentId, "field 'heading'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amount'", TextView.class);
    target.collectedFromText = Utils.findRequiredViewAsType(source, R.id.collectedFromTextView, "field 'collectedFromText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'mDateText'", TextView.class);
    target.mBankText = Utils.findRequiredViewAsType(source, R.id.bankTextView, "field 'mBankText'", TextView.class);
    target.mReferenceNumber = Utils.findRequiredViewAsType(source, R.id.referenceNumberTextView, "field 'mReferenceNumber'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'mStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewPaymentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first turns any second unbind into an exception rather than a silent
    // repeat.
    this.target = null;

    target.heading = null;
    target.amount = null;
    target.collectedFromText = null;
    target.mDateText = null;
    target.mBankText = null;
    target.mReferenceNumber = null;
    target.mStatus = null;
  }
}
