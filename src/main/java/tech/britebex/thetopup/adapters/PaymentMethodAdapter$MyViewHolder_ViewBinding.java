/*
 * Binds the payment method row's image and name views into a PaymentMethodAdapter.MyViewHolder and
 * clears them on unbind.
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

public class PaymentMethodAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodAdapter.MyViewHolder target;

  @UiThread
  public PaymentMethodAdapter$MyViewHolder_ViewBinding(PaymentMethodAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails right here.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImageView, "field 'itemImage'", ImageView.class);
    target.fieldName = Utils.findRequiredViewAsType(source, R.id.fieldName, "field 'fieldName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodAdapter.MyViewHolder target = this.target;
    // Only one unbind is allowed: target is cleared next, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.fieldName = null;
  }
}
