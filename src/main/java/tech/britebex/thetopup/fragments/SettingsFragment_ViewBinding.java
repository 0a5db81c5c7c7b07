/*
 * Connects SettingsFragment to its inflated layout. It fills the notification switch and the two
 * text rows, and sends clicks on both rows to the fragment's single onClicked handler, which
 * receives the clicked TextView. The two row views are also kept here so that unbind() can remove
 * their click listeners after clearing the fragment's three fields. A second call to unbind()
 * throws.
 */
package tech.britebex.thetopup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View passwordManagementView;

  private View profileManagementView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notificationSwitch, "field 'notificationSwitch'", Switch.class);
    // The message names both the field and the method because this one view serves as both.
    // findRequiredView reports that message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.passwordManagement, "field 'passwordMangement' and method 'onClicked'");
    target.passwordMangement = Utils.castView(view, R.id.passwordManagement, "field 'passwordMangement'", TextView.class);
    passwordManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView. Both rows pass through this call,
        // so the only way to tell which row was clicked is the view passed in.
        target.onClicked(Utils.castParam(p0, "doClick", 0, "onClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMangement, "field 'profileMangement' and method 'onClicked'");
    target.profileMangement = Utils.castView(view, R.id.profileMangement, "field 'profileMangement'", TextView.class);
    profileManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(Utils.castParam(p0, "doClick", 0, "onClicked", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationSwitch = null;
    target.passwordMangement = null;
    target.profileMangement = null;

    // Each listener is removed before its view reference is dropped, so those views keep no
    // listener that calls into the fragment.
    passwordManagementView.setOnClickListener(null);
    passwordManagementView = null;
    profileManagementView.setOnClickListener(null);
    profileManagementView = null;
  }
}
