/*
 * Records a payment entry from a form and submits it through ApiSocket.addPayment. The spinner
 * chooses between two modes: position 0 shows the collected-from field and position 1 shows the
 * three bank fields. onItemSelected stores that position in mode and resets the cached values. On
 * submit, GetValue checks the visible fields for the current mode and copies their text into the
 * string fields; on failure it shakes the field recorded in view. The request runs off the main
 * thread and returns its result or error on the main thread, where onResultReceived clears the
 * form and shows the server message in a dialog.
 */
package tech.britebex.thetopup.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.errormodel.StatusMessagePojo;
import tech.britebex.thetopup.popup.ResponsePopup;
import tech.britebex.thetopup.utils.Utils;

public class AddPaymentFragment extends Fragment {
    private ApiSocket mApiSocket;
    /**
     * Formats picked dates as a two-digit day, a two-digit month and a four-digit year, separated
     * by hyphens; Locale.US keeps the digits Western whatever the device locale.
     */
    private SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Holds the payment request subscriptions; clearing it in onDetach disposes them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private String amount;
    private String date;
    /**
     * Spinner position of the chosen mode, 0 or 1, sent to the server as decimal text, such as "1"
     * for bank.
     */
    private int mode;
    private String referenceNumber;
    private String depositId;
    private String bankName;
    private String collectedFrom;

    /**
     * Spinner labels; their indexes are the mode values that onItemSelected and GetValue switch
     * on, so reordering them changes which fields appear.
     */
    private String[] modes = new String[]{"By hand", "Bank"};
    // Field that failed validation; shaken when the form is rejected
    private View view;
    private Unbinder unbinder;

    @BindView(R.id.amountEditText)
    EditText amountEditText;

    @BindView(R.id.bankNameEditText)
    EditText bankNameEditText;

    @BindView(R.id.depositId)
    EditText depositIdEditText;

    @BindView(R.id.referenceNumber)
    EditText referenceNumberEditText;

    @BindView(R.id.collectedFromEditText)
    EditText collectedFromEditText;

    @BindView(R.id.spinner)
    Spinner mModeSelector;


    @BindView(R.id.dateTextView)
    TextView dateEditText;

    @BindView(R.id.collectedfrom)
    TextInputLayout collectedFromView;

    /**
     * The bank, deposit id and reference wrappers; they are hidden together at position 0 and
     * shown together at position 1.
     */
    @BindViews({R.id.bankView, R.id.depositIdView, R.id.refView})
    List<TextInputLayout> bankViews;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add, container, false);
        unbinder = ButterKnife.bind(this, view);
        mApiSocket = Utils.getInstance().getApiSocket(getActivity());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_list_item_1, modes);
        mModeSelector.setAdapter(adapter);
        // Preselecting index 1 starts the form in bank mode; the resulting selection callback sets
        // mode and the field visibility.
        mModeSelector.setSelection(1);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing cancels in-flight requests so their callbacks never touch views after unbind.
        disposable.clear();
        unbinder.unbind();
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // GetValue both validates and fills the values sent below, so the request starts only
        // after a true result.
        if (GetValue()) {
            Utils.getInstance().showProgress(getChildFragmentManager());
            // Appending an empty string sends mode as text; fields for the other mode are normally
            // null, because switching the spinner resets them.
            disposable.add(mApiSocket.addPayment(date, amount, mode + "", collectedFrom, bankName, depositId, referenceNumber)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onResultReceived, this::onError));
        }
    }

    private void onResultReceived(StatusMessagePojo response) {

        // Drops the submitted values so none carries into the next entry.
        bankName = depositId = referenceNumber = collectedFrom = amount = null;

        // Restores the exact placeholder that GetValue compares against, so the date counts as
        // unset again.
        dateEditText.setText("DD/MM/YY");
        makeEmpty(collectedFromEditText, bankNameEditText, depositIdEditText, referenceNumberEditText, amountEditText);

        Utils.getInstance().hideProgress();
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setMessage(response.getMessage())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    @OnClick(R.id.dateTextView)
    public void OnClicked(TextView view) {
        Calendar calendar = Calendar.getInstance();
        Calendar pickedCalendar = Calendar.getInstance();

        // The picker opens on today's date; the chosen day is written both to the label and to
        // date, in the formatter's pattern.
        new DatePickerDialog(getActivity(), R.style.AppTheme_DialogStyle, (view1, year, month, dayOfMonth) -> {
            // DatePickerDialog reports the month zero-based, the same way Calendar.set expects it,
            // so it passes through unchanged.
            pickedCalendar.set(year, month, dayOfMonth);
            view.setText(formater.format(pickedCalendar.getTime()));
            date = formater.format(pickedCalendar.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    @OnItemSelected(R.id.spinner)
    public void onItemSelected(Spinner spinner, int position) {
        // mode mirrors the spinner position, so the labels must stay in the order the switch below
        // expects.
        mode = position;
        // Switching mode discards the cached values of both modes, including amount; the text in
        // the fields stays and is read again by GetValue.
        bankName = depositId = referenceNumber = collectedFrom = amount = null;

        switch (position) {
            case 0:
                collectedFromView.setVisibility(View.VISIBLE);

                for (TextInputLayout i : bankViews)
                    i.setVisibility(View.GONE);
                break;
            case 1:
                collectedFromView.setVisibility(View.GONE);

                for (TextInputLayout i : bankViews)
                    i.setVisibility(View.VISIBLE);
                break;
        }
    }


    public void onError(Throwable e) {
        Log.e(Constants.ERROR, e.toString());
        // A NoNetWorkException gets a retry hint in a snackbar, and any other error opens the
        // generic popup; in both cases the form keeps its contents.
        if (e instanceof NoNetWorkException)
            Utils.getInstance().showSnackBar(getActivity(), "No internet connection please try again");
        else
            ResponsePopup.newInstance(Constants.ERROR, "Something went wrong please try after sometime", getChildFragmentManager());
        Utils.getInstance().hideProgress();
    }


    /**
     * Checks the date, then the amount, then the fields of the current mode, and stops at the
     * first empty one, which is left in view and shaken. For example, in bank mode with the bank
     * name filled but the reference empty, checkEmpty stops at the reference and the deposit id is
     * never checked.
     */
    public boolean GetValue() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        // While the label still shows the placeholder, no date has been picked.
        if (dateEditText.getText().toString().equals("DD/MM/YY"))
            view = dateEditText;
        else if (TextUtils.isEmpty(amountEditText.getText()))
            view = amountEditText;
        else {
            amount = amountEditText.getText().toString();
            // date is read again from the label, which holds the same formatted text the picker
            // wrote.
            date = dateEditText.getText().toString();

            switch (mode) {
                case 0:
                    if (checkEmpty(collectedFromEditText)) {
                        collectedFrom = collectedFromEditText.getText().toString();
                        return true;
                    }
                    break;
                case 1:
                    if (checkEmpty(bankNameEditText) && checkEmpty(referenceNumberEditText) && checkEmpty(depositIdEditText)) {
                        bankName = bankNameEditText.getText().toString();
                        referenceNumber = referenceNumberEditText.getText().toString();
                        depositId = depositIdEditText.getText().toString();
                        return true;
                    }
                    break;
            }
        }

        view.startAnimation(animation);
        Utils.getInstance().showSnackBar(getActivity(), "Please fill out the fields");
        return false;
    }

    /**
     * Returns true when the field has text. Otherwise it records the field in view as the one to
     * shake and returns false.
     */
    public boolean checkEmpty(EditText editText) {
        if (TextUtils.isEmpty(editText.getText())) {
            this.view = editText;
            return false;
        } else
            return true;
    }

    /**
     * Blanks each given field; with no arguments it does nothing.
     */
    public void makeEmpty(EditText... editTexts) {
        for (EditText i : editTexts)
            i.setText("");
    }
}
