/*
 * Connects ReportFragment to its inflated layout. It fills the spinner and DTH radio button fields
 * and routes events to the fragment's handlers: the spinner's selection, the download checkbox's
 * change, clicks on both date fields and clicks on the view-report button. Each view that gets a
 * listener is kept in its own field so that unbind() can detach that listener. unbind() also nulls
 * the fragment's two fields and may run only once.
 */
package tech.britebex.thetopup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View typeSelectorView;

  private View downloadCheckView;

  private View fromDateView;

  private View toDateView;

  private View viewReportButtonView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    // The spinner is both a field and a source of events, so it is found once and then cast, and
    // the error text names both uses.
    view = Utils.findRequiredView(source, R.id.typeSlector, "field 'mTypeSelector' and method 'onItemSelected'");
    target.mTypeSelector = Utils.castView(view, R.id.typeSlector, "field 'mTypeSelector'", Spinner.class);
    typeSelectorView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter view and the position reach the fragment; the row view and the id are
        // dropped.
        target.onItemSelected(Utils.castParam(p0, "onItemSelected", 0, "onItemSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.DTHRadioButton = Utils.findRequiredViewAsType(source, R.id.DTHradioButton, "field 'DTHRadioButton'", RadioButton.class);
    // The checkbox is not a fragment field; its listener passes the new checked state straight to
    // OnChecked.
    view = Utils.findRequiredView(source, R.id.downloadCheck, "method 'OnChecked'");
    downloadCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnChecked(Utils.castParam(p0, "onCheckedChanged", 0, "OnChecked", 0, CheckBox.class), p1);
      }
    });
    // Both date fields call the same OnClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.fromDateTextView, "method 'OnClicked'");
    fromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClicked(Utils.castParam(p0, "doClick", 0, "OnClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.toDateTextView, "method 'OnClicked'");
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClicked(Utils.castParam(p0, "doClick", 0, "OnClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_view_report, "method 'onSubmit'");
    viewReportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first, and then each listener is detached from its kept
    // view before that view reference is dropped, so no bound view is left with a listener that
    // calls into the fragment.
    target.mTypeSelector = null;
    target.DTHRadioButton = null;

    ((AdapterView<?>) typeSelectorView).setOnItemSelectedListener(null);
    typeSelectorView = null;
    ((CompoundButton) downloadCheckView).setOnCheckedChangeListener(null);
    downloadCheckView = null;
    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
    viewReportButtonView.setOnClickListener(null);
    viewReportButtonView = null;
  }
}
