/*
 * Lets the user change their password. When the proceed button is clicked, it reads three text
 * fields and checks that none is empty and that the new and re-entered values match. Only then
 * does it send the change to the server through the ApiSocket. The request runs on a new thread,
 * and its result or error comes back on the main thread, where a snackbar reports it and the
 * fields are emptied. Pending requests are held in one CompositeDisposable, which onDetach clears
 * before unbinding the views.
 */
package tech.britebex.thetopup.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.PasswordManagementPojo;
import tech.britebex.thetopup.utils.Utils;

public class PasswordManagementFragment extends Fragment {

    /**
     * Holds every pending password request so they can be cancelled together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private String currentPassword;
    private String newPassword;
    private String reEnteredPassword;
    @BindView(R.id.currentPasswordEditText)
    EditText currentPasswordEditText;
    @BindView(R.id.newPasswordEditText)
    EditText newPasswordEditText;
    @BindView(R.id.reEnterPasswordEditText)
    EditText reEnterPasswordEditText;
    private Unbinder unbinder;
    private ApiSocket mApiSocket;
    Animation animation;

    public PasswordManagementFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_password_mangement, container, false);
        unbinder = ButterKnife.bind(this,view);
        // The socket and the shake animation must both be ready before the first click, because
        // OnClicked and getValue use them without null checks.
        mApiSocket = Utils.getInstance().getApiSocket(getActivity());
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        return view;
    }


    @OnClick(R.id.proceedButton)
    public void OnClicked(Button button) {
        currentPassword = getValue(currentPasswordEditText);
        newPassword = getValue(newPasswordEditText);
        reEnteredPassword = getValue(reEnterPasswordEditText);
        // getValue returns null for an empty field, so null here means at least one field is
        // blank, and each blank field has already been shaken.
        if(currentPassword != null && newPassword != null && reEnteredPassword != null) {
            // Example: a new value of "abc1" re-entered as "abc1" sends the request, while "abc1"
            // against "abc2" shows a mismatch and empties all three fields.
            if(newPassword.equals(reEnteredPassword)) {
                // The new password is the first argument and the current one the second.
                disposable.add(mApiSocket.changePassword(newPassword, currentPassword).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResultReceived, this::onError));
            }
            else {
                Utils.getInstance().showSnackBar(getActivity(), "Password Mismatch");
                clearAll();
            }
        }
        else {
            Utils.getInstance().showSnackBar(getActivity(), "Fields can't be empty");
        }
    }

    /**
     * Every failure empties the fields and hides the progress dialog, but only a
     * NoNetWorkException gets a message for the user; other errors are just logged.
     */
    public void onError(Throwable e) {
        clearAll();
        // String.valueOf turns a null message into the text "null", so the log call still gets a
        // string.
        Log.e(Constants.ERROR, String.valueOf(e.getMessage()));
        Utils.getInstance().hideProgress();
        if (e instanceof NoNetWorkException) {
            Utils.getInstance().showSnackBar(getActivity(), "No internet connection please try again");
        }
    }

    private void onResultReceived(PasswordManagementPojo pojo) {
        Utils.getInstance().showSnackBar(getActivity(), pojo.getMessage());
        clearAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing cancels a pending request so its handlers do not run against views that
        // unbind() is about to null out.
        disposable.clear();
        unbinder.unbind();
    }

    /**
     * Returns the field's text, or starts the shake animation and returns null if the field is
     * empty; TextUtils.isEmpty treats a null Editable as empty too.
     */
    private String getValue(EditText value) {
        if(TextUtils.isEmpty(value.getText())) {
            value.startAnimation(animation);
            return null;
        }
        return value.getText().toString();
    }

    private void clearAll() {
        currentPasswordEditText.setText("");
        reEnterPasswordEditText.setText("");
        newPasswordEditText.setText("");
    }

}
