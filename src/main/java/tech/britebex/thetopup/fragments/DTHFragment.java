/*
 * Runs a DTH recharge. On creation it fetches the operator list, puts a placeholder entry at index
 * 0 and shows the list in a spinner. Selecting an operator stores its code and name and shows the
 * offers link, which opens OffersActivity and gets a chosen amount back in onActivityResult under
 * request code 8. Submitting checks the customer id and amount, requires an operator code and
 * name, and calls makeDTHRecharge off the main thread. The response appears in a popup, the form
 * is cleared and a balance check starts; all requests share one CompositeDisposable, cleared in
 * onDestroy.
 */
package tech.britebex.thetopup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.activity.OffersActivity;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.DTHOpertatorPojo;
import tech.britebex.thetopup.network.model.DTHRechargePojo;
import tech.britebex.thetopup.popup.ResponsePopup;
import tech.britebex.thetopup.utils.Utils;
import tech.britebex.thetopup.work.WorkerService;

public class DTHFragment extends Fragment {
    private ApiSocket mApiSocket;
    private CompositeDisposable disposable = new CompositeDisposable();
    private FragmentManager manager;
    /**
     * Same list the spinner adapter shows, placeholder included, so a spinner position indexes
     * straight into it.
     */
    private List<DTHOpertatorPojo> dataList;
    private Unbinder unbinder;

    private String customerId;
    private String mOperatorCode;
    private String mOperatorName;
    private String amount;


    @BindView(R.id.customerIdEditText)
    AppCompatEditText customerIdEditText;

    @BindView(R.id.operatorSelector)
    Spinner operatorSelector;

    @BindView(R.id.amountEditText)
    AppCompatEditText amountEditText;


    @BindView(R.id.offers)
    TextView mOfferTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dth, container, false);
        unbinder = ButterKnife.bind(this, view);
        mApiSocket = Utils.getInstance().getApiSocket(getActivity());
        // Activity-level fragment manager, used for the progress indicator and for popups.
        manager = getActivity().getSupportFragmentManager();

        // Progress stays visible until onResultReceived or onError hides it.
        Utils.getInstance().showProgress(manager);

        disposable.add(mApiSocket.getDTHOperators()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResultReceived, this::onError));

        return view;
    }

    private void onResultReceived(List<DTHOpertatorPojo> data) {

        // Inserts the placeholder only when the first item is not already it, so the list never
        // gets two at the front.
        if (!data.get(0).getName().equals(getString(R.string.operator_select)))
            data.add(0, new DTHOpertatorPojo(getString(R.string.operator_select)));

        ArrayAdapter<DTHOpertatorPojo> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item, data);
        operatorSelector.setAdapter(adapter);
        dataList = data;
        Utils.getInstance().hideProgress();
    }

    public void onError(Throwable e) {
        Log.e(Constants.ERROR, e.toString());
        // A network failure leaves the inputs intact for a retry, while other failures show a
        // popup and reset the form.
        if (e instanceof NoNetWorkException)
            Utils.getInstance().showSnackBar(getActivity(), "No internet connection please try again");
        else {
            ResponsePopup.newInstance(Constants.ERROR, "Something went wrong please try after sometime", manager);
            clearAll();
        }
        Utils.getInstance().hideProgress();
    }

    @OnItemSelected(R.id.operatorSelector)
    public void onItemSelected(Spinner spinner, int position) {
        // Both values come from the entry at the same position in dataList as in the spinner.
        mOperatorCode = dataList.get(position).getCode();
        mOperatorName = dataList.get(position).getName();

        // An entry lacking a code or name hides the offers link; bringToFront raises the link
        // above its siblings in the same parent.
        if (mOperatorName == null || mOperatorCode == null)
            mOfferTextView.setVisibility(View.GONE);
        else {
            mOfferTextView.setVisibility(View.VISIBLE);
            mOfferTextView.bringToFront();
        }
    }

    @OnClick({R.id.offers, R.id.submitButton})
    public void OnClicked(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                onSubmit();
                break;
            case R.id.offers:
                onOffersClicked();
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDetach; callbacks that arrive after the view is gone
        // are cancelled here.
        disposable.clear();
        unbinder.unbind();
    }

    private void onSubmit() {
        // Both fields are checked before either result is tested, so every empty field shakes, not
        // just the first.
        customerId = checkEmpty(customerIdEditText);
        amount = checkEmpty(amountEditText);

        if (customerId != null && amount != null) {
            // Code and name come from the last spinner selection; if either is null or empty, no
            // request is made.
            if (!(TextUtils.isEmpty(mOperatorCode) || TextUtils.isEmpty(mOperatorName))) {
                disposable.add(mApiSocket.makeDTHRecharge(customerId, amount, mOperatorCode, mOperatorName)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onResponse, this::onError));
                // Progress is shown after subscribing, yet before any result, because results are
                // posted to the main thread, which is still running this method.
                Utils.getInstance().showProgress(manager);
            } else
                Utils.getInstance().showSnackBar(getActivity(), "Select operator");
        } else
            Utils.getInstance().showSnackBar(getActivity(), "All fields must be filled");

    }

    private void onOffersClicked() {
        Intent intent = new Intent(getActivity(), OffersActivity.class);
        // Passes the current operator, which may be null if none is chosen, with IS_DTH set;
        // request code 8 is the one onActivityResult matches.
        intent.putExtra(Constants.OPERATOR_CODE, mOperatorCode);
        intent.putExtra(Constants.OPERATOR, mOperatorName);
        intent.putExtra(Constants.IS_DTH, true);
        startActivityForResult(intent, 8);
    }

    private void onResponse(DTHRechargePojo response) {
        Utils.getInstance().hideProgress();
        // Status 1 counts as success. Otherwise the server message is shown, or a generic one when
        // the message is null.
        if (response.getStatus() == 1)
            ResponsePopup.newInstance(Constants.SUCCESS,
                    "Congratulations! Your dth has been recharged with \u20b9 "
                            + amount + " from top up", manager);
        else if (response.getMessage() == null)
            ResponsePopup.newInstance(Constants.ERROR, "Something went wrong please try again later", manager);
        else
            ResponsePopup.newInstance(Constants.ERROR, response.getMessage(), manager);

        // The form is cleared and a balance check started whatever the status.
        clearAll();

        WorkerService.startActionCheckBalance(getActivity());
    }

    /**
     * Returns the field's text. When the field is empty, it shakes the field and returns null,
     * which callers treat as missing.
     */
    private String checkEmpty(EditText et) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        if (TextUtils.isEmpty(et.getText().toString())) {
            et.startAnimation(anim);
            return null;
        } else
            return et.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted as long as data came back; the AMOUNT extra then replaces
        // the amount text.
        if (requestCode == 8 && data != null) {
            amountEditText.setText(data.getStringExtra(Constants.AMOUNT));
        }
    }

    public void clearAll() {
        customerIdEditText.setText("");
        amountEditText.setText("");
        // Selection 0 puts the spinner back on the placeholder entry.
        operatorSelector.setSelection(0);
    }
}
