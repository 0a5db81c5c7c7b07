/*
 * Binds the payment history row's two images, two text views and divider into a
 * PaymentHistoryAdapter.MyViewHolder, and clears them on unbind. Unbind may run only once per
 * binding object.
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

public class PaymentHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PaymentHistoryAdapter.MyViewHolder target;

  @UiThread
  public PaymentHistoryAdapter$MyViewHolder_ViewBinding(PaymentHistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Image fields are checked to be ImageView and text fields TextView, so a missing id or a
    // wrong type fails during binding.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.paymentHistorycIcon, "field 'itemImage'", ImageView.class);
    target.signImage = Utils.findRequiredViewAsType(source, R.id.paymentHistorySignImage, "field 'signImage'", ImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.previousPaymentItemHeading, "field 'heading'", TextView.class);
    target.fieldDetails = Utils.findRequiredViewAsType(source, R.id.paymentHistorydetailTextView, "field 'fieldDetails'", TextView.class);
    // The divider is fetched as a plain View, so only its presence is checked, not its type. The
    // adapter only changes its visibility.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentHistoryAdapter.MyViewHolder target = this.target;
    // Clearing target first means a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.signImage = null;
    target.heading = null;
    target.fieldDetails = null;
    target.divider = null;
  }
}
