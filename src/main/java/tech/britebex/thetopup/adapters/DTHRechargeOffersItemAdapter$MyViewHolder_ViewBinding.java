/*
 * Binds the four text views of an offer row into a DTHRechargeOffersItemAdapter.MyViewHolder and
 * clears them again. The constructor looks each view up by id in the inflated row and stores it on
 * the holder. Unbind nulls those fields and may run only once per binding object.
 */
package tech.britebex.thetopup.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class DTHRechargeOffersItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DTHRechargeOffersItemAdapter.MyViewHolder target;

  @UiThread
  public DTHRechargeOffersItemAdapter$MyViewHolder_ViewBinding(
      DTHRechargeOffersItemAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or the view is not a TextView,
    // so the layout and the fields must stay in step.
    target.heading = Utils.findRequiredViewAsType(source, R.id.offerTextHead, "field 'heading'", TextView.class);
    target.offerContent = Utils.findRequiredViewAsType(source, R.id.offerContent, "field 'offerContent'", TextView.class);
    target.offerAmount = Utils.findRequiredViewAsType(source, R.id.offerAmount, "field 'offerAmount'", TextView.class);
    target.offerValidity = Utils.findRequiredViewAsType(source, R.id.offerValidity, "field 'offerValidity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DTHRechargeOffersItemAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heading = null;
    target.offerContent = null;
    target.offerAmount = null;
    target.offerValidity = null;
  }
}
