/*
 * Fills OffersItem's mRecyclerView with the offerRecyclerView view of the given layout. If that
 * view is missing or is not a RecyclerView, it fails at once. unbind() nulls the field again and
 * may run only once, because a second call throws.
 */
package tech.britebex.thetopup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class OffersItem_ViewBinding implements Unbinder {
  private OffersItem target;

  @UiThread
  public OffersItem_ViewBinding(OffersItem target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.offerRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
