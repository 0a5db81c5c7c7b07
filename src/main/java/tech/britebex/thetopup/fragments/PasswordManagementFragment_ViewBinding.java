/*
 * Connects PasswordManagementFragment to its inflated layout. It fills the three password fields
 * and routes clicks on the proceed button to OnClicked, casting the clicked view to Button.
 * unbind() nulls those fields and removes the click listener, so a later click cannot reach the
 * fragment. unbind() may run only once, because a second call throws.
 */
package tech.britebex.thetopup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class PasswordManagementFragment_ViewBinding implements Unbinder {
  private PasswordManagementFragment target;

  /**
   * The button is not a field on the fragment, so it is kept here for unbind() to remove the
   * listener that was set on it.
   */
  private View proceedButtonView;

  @UiThread
  public PasswordManagementFragment_ViewBinding(final PasswordManagementFragment target, View source) {
    this.target = target;

    View view;
    target.currentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.currentPasswordEditText, "field 'currentPasswordEditText'", EditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordEditText, "field 'newPasswordEditText'", EditText.class);
    target.reEnterPasswordEditText = Utils.findRequiredViewAsType(source, R.id.reEnterPasswordEditText, "field 'reEnterPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.proceedButton, "method 'OnClicked'");
    proceedButtonView = view;
    // A debouncing listener ignores further taps on any debounced view until the main thread runs
    // the re-enable it posts after the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view really is a Button before OnClicked receives it.
        target.OnClicked(Utils.castParam(p0, "doClick", 0, "OnClicked", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPasswordEditText = null;
    target.newPasswordEditText = null;
    target.reEnterPasswordEditText = null;

    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
  }
}
