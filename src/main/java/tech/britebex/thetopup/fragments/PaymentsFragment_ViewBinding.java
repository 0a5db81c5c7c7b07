/*
 * Fills PaymentsFragment's mRecyclerView with the reportRecyclerView view of the given layout, and
 * fails at once if that view is missing or is not a RecyclerView. unbind() nulls the field again
 * and throws if the binding was already cleared.
 */
package tech.britebex.thetopup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class PaymentsFragment_ViewBinding implements Unbinder {
  private PaymentsFragment target;

  @UiThread
  public PaymentsFragment_ViewBinding(PaymentsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reportRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
