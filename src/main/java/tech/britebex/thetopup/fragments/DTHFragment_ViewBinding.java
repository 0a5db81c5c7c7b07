/*
 * Wires DTHFragment's fields and handlers to views in its inflated layout and removes them again
 * in unbind. Required views are looked up by id and cast to their declared types. The operator
 * spinner passes selections to onItemSelected, and the offers label and the submit button both
 * pass clicks to the single OnClicked method, which tells them apart by view id. The three views
 * that carry listeners are kept so unbind can detach them.
 */
package tech.britebex.thetopup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class DTHFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked so a second call is rejected.
   */
  private DTHFragment target;

  private View view2131296456;

  private View view2131296453;

  private View view2131296551;

  @UiThread
  public DTHFragment_ViewBinding(final DTHFragment target, View source) {
    this.target = target;

    View view;
    target.customerIdEditText = Utils.findRequiredViewAsType(source, R.id.customerIdEditText, "field 'customerIdEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.operatorSelector, "field 'operatorSelector' and method 'onItemSelected'");
    target.operatorSelector = Utils.castView(view, R.id.operatorSelector, "field 'operatorSelector'", Spinner.class);
    view2131296456 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        // Only the parent, cast to Spinner, and the position reach the fragment.
        target.onItemSelected(Utils.castParam(parent, "onItemSelected", 0, "onItemSelected", 0, Spinner.class), position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.offers, "field 'mOfferTextView' and method 'OnClicked'");
    target.mOfferTextView = Utils.castView(view, R.id.offers, "field 'mOfferTextView'", TextView.class);
    view2131296453 = view;
    // The offers label is both a bound field and a click source; debounced clicks pass the raw
    // view to OnClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'OnClicked'");
    view2131296551 = view;
    // Submit is bound only for clicks, with no field, so this is the only reference to it that
    // unbind can use.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DTHFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerIdEditText = null;
    target.operatorSelector = null;
    target.amountEditText = null;
    target.mOfferTextView = null;

    ((AdapterView<?>) view2131296456).setOnItemSelectedListener(null);
    view2131296456 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
  }
}
