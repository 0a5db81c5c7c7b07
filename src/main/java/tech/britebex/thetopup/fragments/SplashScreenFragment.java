/*
 * Shows a progress bar that fills over two seconds while it signs in again with the stored
 * username and password, then reports the outcome to the host activity through EventTrigger. The
 * timer and the sign-in race each other, and whichever finishes second does the reporting. The
 * response, error and no-username paths report at once if the bar already reads 2000. Otherwise
 * they set isFinished, plus success or passwordChanged, and the timer's onFinish reports SUCCESS,
 * PASSWORD_CHANGED or null. onDetach stops the timer and the request before it unbinds the views.
 */
package tech.britebex.thetopup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.eventer.EventTrigger;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.LoginPojo;
import tech.britebex.thetopup.utils.Utils;

public class SplashScreenFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Starts at 25 and each tick adds 25, so the value roughly tracks elapsed milliseconds against
     * the bar maximum of 2000.
     */
    int time = 25;


    private ApiSocket mApiSocket;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    CountDownTimer timer;

    private String mParam1;
    private String mParam2;
    private EventTrigger mListener;
    private Unbinder unbinder;
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Set when the sign-in outcome is known before the bar is full, so onFinish knows a result is
     * waiting to be reported.
     */
    private boolean isFinished = false;
    /**
     * True only together with isFinished, after an agent signed in with an OK status.
     */
    private boolean success=false;
    /**
     * Set with isFinished when the sign-in failed for a reason other than the network, so onFinish
     * reports "password_changed" instead of null.
     */
    private boolean passwordChanged=false;

    /**
     * Stores both strings in the arguments bundle; onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static SplashScreenFragment newInstance(String param1, String param2) {
        SplashScreenFragment fragment = new SplashScreenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_splash_screen, container, false);
        unbinder = ButterKnife.bind(this,v);

        // The maximum matches the timer's 2000 ms, and a progress of exactly 2000 is the signal
        // that onFinish has already run.
        progressBar.setMax(2000);
        // Runs before the timer starts. With no stored username it finishes synchronously at
        // progress 0, so only the flags are set and onFinish reports null.
        checkStatus();

        // 2000 ms with a 25 ms interval gives about 80 ticks of +25. Ticks can be skipped, so time
        // may never reach 2000; onFinish fills the bar in any case.
        timer = new CountDownTimer(2000, 25) {
            @Override
            public void onTick(long millisUntilFinished) {
                time += 25;
                progressBar.setProgress(time);
            }

            @Override
            public void onFinish() {
                // If the response has not arrived yet, nothing is reported here; the response
                // handler then sees progress 2000 and reports directly.
                progressBar.setProgress(2000);
                if (isFinished){
                    if (success) {
                        reportResult(Constants.SUCCESS);
                    }else {
                        reportResult(passwordChanged ? Constants.PASSWORD_CHANGED : null);
                    }
                }
            }
        };
        timer.start();
        return v;
    }

    /**
     * Sends the result as the event with a null payload. After onDetach clears mListener, results
     * are dropped.
     */
    public void reportResult(String result) {
        if (mListener != null) {
            mListener.onEventTriggered(result, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EventTrigger) {
            mListener = (EventTrigger) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement EventTrigger");
        }
    }

    /**
     * Runs on the main thread because of observeOn in checkStatus. A non-OK status ends as a null
     * result.
     */
    public void onResponse(LoginPojo pojo){

        Utils.getInstance().hideProgress();

        if (pojo.getStatus().equals(Constants.STATUS_HTTP_OK)){

            // Only agents may continue; any other role is reported as null at once, without
            // waiting for the bar.
            if (pojo.getRoleId()==Constants.ALLOWED_USER) {

                // Saves the new token; the username and password are written back with the values
                // already stored.
                Utils.setDefaults(Constants.TOKEN,pojo.getToken(),getActivity());
                Utils.setDefaults(Constants.USERNAME,Utils.getDefaults(Constants.USERNAME,getActivity()),getActivity());
                Utils.setDefaults(Constants.PASSWORD,Utils.getDefaults(Constants.PASSWORD,getActivity()),getActivity());

                // A full bar means onFinish has already passed without reporting, so report now;
                // otherwise leave the result for onFinish.
                if (progressBar.getProgress()==2000) {
                    reportResult(Constants.SUCCESS);
                } else {
                    isFinished = true;
                    success = true;
                }
            }else {
                Utils.getInstance().showSnackBar(getActivity(),"Access only allowed to agents");
                reportResult(null);
            }
        }else {
            if (progressBar.getProgress()==2000) {
                reportResult(null);
            } else {
                isFinished = true;
            }
        }
    }

    /**
     * Also called from the Retry button in onError. Without a stored username it skips the network
     * and treats the run as a failed sign-in.
     */
    public void checkStatus() {

        if (Utils.getDefaults(Constants.USERNAME,getActivity())!=null) {
            mApiSocket=Utils.getInstance().getApiSocket(getActivity());
            disposable.add(mApiSocket
                    .signIn(Utils.getDefaults(Constants.USERNAME, getActivity()), Utils.getDefaults(Constants.PASSWORD, getActivity()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onResponse, e -> onError(e)));
        }else {
            // No stored credentials: handled like a failed sign-in, with a null result.
            if (progressBar.getProgress()==2000) {
                reportResult(null);
            } else {
                isFinished = true;
            }
        }
    }

    /**
     * A network error neither reports nor sets flags; it waits for the user to retry. Any other
     * error counts as PASSWORD_CHANGED.
     */
    private void onError(Throwable e) {

        if (e instanceof NoNetWorkException) {
            new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle)
                    .setTitle("Attention")
                    .setMessage("No internet access")
                    .setPositiveButton("Retry", (dialogInterface, i) -> {

                        // A full bar makes the retried sign-in report directly from its own
                        // handler when its answer arrives.
                        progressBar.setProgress(2000);
                        checkStatus();

                    })
                    .show();
        } else {
            // After unbind, progressBar is null and is read as 0, so the outcome is only recorded
            // in the flags.
            if ((progressBar!=null ? progressBar.getProgress() : 0)==2000) {
                reportResult(Constants.PASSWORD_CHANGED);
            } else {
                isFinished = true;
                passwordChanged = true;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Cancels the sign-in still in flight, so its answer never reaches a detached fragment.
        disposable.clear();
        // The timer is cancelled before unbind so that no tick writes to progressBar after it has
        // been set to null.
        timer.cancel();
        unbinder.unbind();
    }
}
