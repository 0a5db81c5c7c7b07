/*
 * Connects AddPaymentFragment's annotated fields and handlers to views in the inflated layout, and
 * undoes that in unbind. The constructor looks up each required view by id, throwing if it is
 * missing or of the wrong type, and assigns it to the fragment. It then attaches listeners that
 * pass spinner selections to onItemSelected, and taps on the date label and the submit button to
 * OnClicked and onSubmitClicked. The three views that carry listeners are kept in fields so unbind
 * can detach those listeners afterwards.
 */
package tech.britebex.thetopup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class AddPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AddPaymentFragment target;

  private View view2131296333;

  private View view2131296538;

  private View view2131296550;

  @UiThread
  public AddPaymentFragment_ViewBinding(final AddPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountEditText'", EditText.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.bankNameEditText, "field 'bankNameEditText'", EditText.class);
    target.depositIdEditText = Utils.findRequiredViewAsType(source, R.id.depositId, "field 'depositIdEditText'", EditText.class);
    target.referenceNumberEditText = Utils.findRequiredViewAsType(source, R.id.referenceNumber, "field 'referenceNumberEditText'", EditText.class);
    target.collectedFromEditText = Utils.findRequiredViewAsType(source, R.id.collectedFromEditText, "field 'collectedFromEditText'", EditText.class);
    // The spinner is looked up once and serves both as the mModeSelector field and as the source
    // of selection events.
    view = Utils.findRequiredView(source, R.id.spinner, "field 'mModeSelector' and method 'onItemSelected'");
    target.mModeSelector = Utils.castView(view, R.id.spinner, "field 'mModeSelector'", Spinner.class);
    view2131296538 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        // castParam casts the AdapterView parent to Spinner, the parameter type the fragment
        // method declares; position passes through unchanged and id is dropped.
        target.onItemSelected(Utils.castParam(parent, "onItemSelected", 0, "onItemSelected", 0, Spinner.class), position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.dateTextView, "field 'dateEditText' and method 'OnClicked'");
    target.dateEditText = Utils.castView(view, R.id.dateTextView, "field 'dateEditText'", TextView.class);
    view2131296333 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(Utils.castParam(v, "doClick", 0, "OnClicked", 0, TextView.class));
      }
    });
    target.collectedFromView = Utils.findRequiredViewAsType(source, R.id.collectedfrom, "field 'collectedFromView'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view2131296550 = view;
    // Debouncing here keeps a quick double tap from calling onSubmitClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    // Builds bankViews in the order bank, deposit id, reference; the fragment loops over all three
    // alike.
    target.bankViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.bankView, "field 'bankViews'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.depositIdView, "field 'bankViews'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.refView, "field 'bankViews'", TextInputLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPaymentFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountEditText = null;
    target.bankNameEditText = null;
    target.depositIdEditText = null;
    target.referenceNumberEditText = null;
    target.collectedFromEditText = null;
    target.mModeSelector = null;
    target.dateEditText = null;
    target.collectedFromView = null;
    target.bankViews = null;

    ((AdapterView<?>) view2131296538).setOnItemSelectedListener(null);
    view2131296538 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
  }
}
