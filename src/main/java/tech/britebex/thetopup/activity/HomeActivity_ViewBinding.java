/*
 * Binds HomeActivity's ButterKnife fields to their views and wires the two wallet labels to their
 * click methods. The constructor does every lookup against the given root view, and unbind
 * reverses it. The two view fields keep the clickable views so unbind can detach their listeners,
 * and a null target marks the bindings as cleared.
 */
package tech.britebex.thetopup.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view2131296579;

  private View view2131296613;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mPaymentMethodRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentMethodRecyclerView, "field 'mPaymentMethodRecyclerView'", RecyclerView.class);
    target.mPreviousPaymentHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.previousPaymentRecyclerView, "field 'mPreviousPaymentHistoryRecyclerView'", RecyclerView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileNameTextView, "field 'profileName'", TextView.class);
    // The toolbar balance view is both the wallet field and the onWalletPressed target.
    // DebouncingOnClickListener ignores a click that follows too closely on another.
    view = Utils.findRequiredView(source, R.id.toolBarWalletTextView, "field 'wallet' and method 'onWalletPressed'");
    target.wallet = Utils.castView(view, R.id.toolBarWalletTextView, "field 'wallet'", TextView.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletPressed();
      }
    });
    // The balance label is wired the same way, to onWalletClicked.
    view = Utils.findRequiredView(source, R.id.walletBalanceTextView, "field 'walletText' and method 'onWalletClicked'");
    target.walletText = Utils.castView(view, R.id.walletBalanceTextView, "field 'walletText'", TextView.class);
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClicked();
      }
    });
    target.noPreviousPayments = Utils.findRequiredViewAsType(source, R.id.noPreviousPaymentsIndicator, "field 'noPreviousPayments'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleText'", TextView.class);
    target.profileCard = Utils.findRequiredViewAsType(source, R.id.profileViewCardView, "field 'profileCard'", CardView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentMethodRecyclerView = null;
    target.mPreviousPaymentHistoryRecyclerView = null;
    target.profileName = null;
    target.wallet = null;
    target.walletText = null;
    target.noPreviousPayments = null;
    target.subtitleText = null;
    target.profileCard = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
  }
}
