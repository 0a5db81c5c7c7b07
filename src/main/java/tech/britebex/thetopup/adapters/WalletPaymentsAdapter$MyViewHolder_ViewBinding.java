/*
 * Fills the three TextView fields of a WalletPaymentsAdapter.MyViewHolder from a wallet row by
 * resource id, and nulls them on unbind. A missing or mistyped view makes the lookup fail with the
 * quoted field name. A second unbind throws, since the stored holder is already null.
 */
package tech.britebex.thetopup.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class WalletPaymentsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WalletPaymentsAdapter.MyViewHolder target;

  @UiThread
  public WalletPaymentsAdapter$MyViewHolder_ViewBinding(WalletPaymentsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.heading = Utils.findRequiredViewAsType(source, R.id.transactionId, "field 'heading'", TextView.class);
    target.mDateTime = Utils.findRequiredViewAsType(source, R.id.dateAndAmount, "field 'mDateTime'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletPaymentsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder first makes repeated unbind calls fail fast.
    this.target = null;

    target.heading = null;
    target.mDateTime = null;
    target.mDescription = null;
  }
}
