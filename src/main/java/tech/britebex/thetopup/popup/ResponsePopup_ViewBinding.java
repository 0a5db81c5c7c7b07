/*
 * Binding class that ButterKnife.bind finds by the target's class name, then calls its constructor
 * with the fragment and its root view. The constructor assigns the four annotated view fields of
 * ResponsePopup and wires the continue button to OnClicked. unbind reverses both steps, and only
 * once.
 */
package tech.britebex.thetopup.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class ResponsePopup_ViewBinding implements Unbinder {
  private ResponsePopup target;

  private View view2131296324;

  @UiThread
  public ResponsePopup_ViewBinding(final ResponsePopup target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type. The string only names the field
    // in that error.
    target.mPopupContent = Utils.findRequiredViewAsType(source, R.id.popupTextviewContent, "field 'mPopupContent'", TextView.class);
    target.mHeading = Utils.findRequiredViewAsType(source, R.id.popupHeadingTextView, "field 'mHeading'", TextView.class);
    target.mStatusImage = Utils.findRequiredViewAsType(source, R.id.statusIcon, "field 'mStatusImage'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.popupBackground, "field 'mLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'OnClicked'");
    view2131296324 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls OnClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResponsePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind finds null and throws IllegalStateException.
    this.target = null;

    target.mPopupContent = null;
    target.mHeading = null;
    target.mStatusImage = null;
    target.mLayout = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // teardown.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
