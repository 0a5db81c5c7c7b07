/*
 * Wires a TopUpFragment to the views of its inflated layout. The constructor finds each required
 * view by id, casts it and stores it in a fragment field. It also attaches listeners that forward
 * text changes, spinner selections, one radio button's check changes and two kinds of click to
 * fragment methods. Each view that carries a listener is also kept in a field here, so unbind can
 * detach that listener later. unbind works once: it nulls every fragment field it set and removes
 * every listener, and a second call throws.
 */
package tech.britebex.thetopup.fragments;

import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class TopUpFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value means the bindings have already been cleared.
     */
    private TopUpFragment target;

    /**
     * Views that carry a listener; they are read only by unbind, to detach that listener.
     */
    private View view2131296416;
    /**
     * The watcher object is kept because removeTextChangedListener needs the same instance that
     * was added.
     */
    private TextWatcher view2131296416TextWatcher;
    private View view2131296326;
    private View view2131296456;
    private View view2131296583;
    private View view2131296453;
    private View view2131296551;

    public TopUpFragment_ViewBinding(final TopUpFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, and the description
        // string names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.mobileNumberEditText, "field 'mobileNumber' and method 'onTextChanged'");
        target.mobileNumber = Utils.castView(view, R.id.mobileNumberEditText, "field 'mobileNumber'", AppCompatEditText.class);
        view2131296416 = view;
        // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing.
        view2131296416TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296416TextWatcher);
        view = Utils.findRequiredView(source, R.id.countrySelector, "field 'mStateSelector' and method 'onItemSelected'");
        target.mStateSelector = Utils.castView(view, R.id.countrySelector, "field 'mStateSelector'", Spinner.class);
        view2131296326 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // castParam casts the AdapterView parent to Spinner, and the position is passed on
                // while the item view and id are dropped.
                target.onItemSelected(Utils.castParam(parent, "onItemSelected", 0, "onItemSelected", 0, Spinner.class), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view = Utils.findRequiredView(source, R.id.operatorSelector, "field 'mOperatorSelector' and method 'onItemSelected'");
        target.mOperatorSelector = Utils.castView(view, R.id.operatorSelector, "field 'mOperatorSelector'", Spinner.class);
        view2131296456 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemSelected(Utils.castParam(parent, "onItemSelected", 0, "onItemSelected", 0, Spinner.class), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // postPaidRadio and splrcgRadio are bound as fields only, with no listener, so only
        // topupRadio reports check changes.
        target.postPaidRadio = Utils.findRequiredViewAsType(source, R.id.postPaidRadioButton, "field 'postPaidRadio'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.topup, "field 'topupRadio' and method 'OnChecked'");
        target.topupRadio = Utils.castView(view, R.id.topup, "field 'topupRadio'", RadioButton.class);
        view2131296583 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.OnChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "OnChecked", 0, RadioButton.class), isChecked);
            }
        });
        target.splrcgRadio = Utils.findRequiredViewAsType(source, R.id.specialRcg, "field 'splrcgRadio'", RadioButton.class);
        target.amountTyped = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountTyped'", AppCompatEditText.class);
        // lineOne and lineTwo are stored as plain View, so no cast is needed.
        target.lineOne = Utils.findRequiredView(source, R.id.view, "field 'lineOne'");
        target.lineTwo = Utils.findRequiredView(source, R.id.view2, "field 'lineTwo'");
        view = Utils.findRequiredView(source, R.id.offers, "field 'mOfferTextView' and method 'OnClicked'");
        target.mOfferTextView = Utils.castView(view, R.id.offers, "field 'mOfferTextView'", TextView.class);
        view2131296453 = view;
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so
        // rapid repeat taps call OnClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClicked();
            }
        });
        target.bsnlbox = Utils.findRequiredViewAsType(source, R.id.radioGroup2, "field 'bsnlbox'", RadioGroup.class);
        // The submit button gets no field; it is looked up only to attach the click listener, and
        // the clicked view is cast to Button for onClicked.
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClicked'");
        view2131296551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClicked(Utils.castParam(clicked, "doClick", 0, "onClicked", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        TopUpFragment target = this.target;
        // Clearing target right after this check makes any second call to unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobileNumber = null;
        target.mStateSelector = null;
        target.mOperatorSelector = null;
        target.postPaidRadio = null;
        target.topupRadio = null;
        target.splrcgRadio = null;
        target.amountTyped = null;
        target.lineOne = null;
        target.lineTwo = null;
        target.mOfferTextView = null;
        target.bsnlbox = null;

        ((TextView) view2131296416).removeTextChangedListener(view2131296416TextWatcher);
        view2131296416TextWatcher = null;
        view2131296416 = null;
        ((AdapterView<?>) view2131296326).setOnItemSelectedListener(null);
        view2131296326 = null;
        ((AdapterView<?>) view2131296456).setOnItemSelectedListener(null);
        view2131296456 = null;
        ((CompoundButton) view2131296583).setOnCheckedChangeListener(null);
        view2131296583 = null;
        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296551.setOnClickListener(null);
        view2131296551 = null;
    }
}
