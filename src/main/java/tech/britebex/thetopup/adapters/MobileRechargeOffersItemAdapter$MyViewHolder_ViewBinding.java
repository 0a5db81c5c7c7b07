/*
 * Binds the four text views of an offer row into a MobileRechargeOffersItemAdapter.MyViewHolder
 * and later clears them. Construction must come before unbind, and unbind may run only once.
 */
package tech.britebex.thetopup.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class MobileRechargeOffersItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MobileRechargeOffersItemAdapter.MyViewHolder target;

  @UiThread
  public MobileRechargeOffersItemAdapter$MyViewHolder_ViewBinding(
      MobileRechargeOffersItemAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each view is found by id in the row and checked to be a TextView, so a mismatch fails here
    // rather than at bind time.
    target.heading = Utils.findRequiredViewAsType(source, R.id.offerTextHead, "field 'heading'", TextView.class);
    target.offerContent = Utils.findRequiredViewAsType(source, R.id.offerContent, "field 'offerContent'", TextView.class);
    target.offerAmount = Utils.findRequiredViewAsType(source, R.id.offerAmount, "field 'offerAmount'", TextView.class);
    target.offerValidity = Utils.findRequiredViewAsType(source, R.id.offerValidity, "field 'offerValidity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileRechargeOffersItemAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, so a repeated unbind hits the check above
    // and throws.
    this.target = null;

    target.heading = null;
    target.offerContent = null;
    target.offerAmount = null;
    target.offerValidity = null;
  }
}
