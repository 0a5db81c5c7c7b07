/*
 * Signs the user in. The splash fragment placed in onCreate reports back through onEventTriggered:
 * SUCCESS opens HomeActivity, and any other event removes the splash and reveals the form. A form
 * sign-in posts the typed name and password. Only an OK status with the allowed role stores the
 * token and credentials before opening home. The one CompositeDisposable holds the request until
 * onDestroy disposes it.
 */
package tech.britebex.thetopup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.eventer.EventTrigger;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.fragments.SplashScreenFragment;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.model.LoginPojo;
import tech.britebex.thetopup.utils.Utils;

/**
 * Launcher: the splash signs in again with the stored credentials; when it reports no user, the
 * login form shows, after forgetting credentials that no longer sign in.
 */
public class LoginActivity extends AppCompatActivity implements EventTrigger {
    private EditText userName;
    private EditText password;
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userName = findViewById(R.id.userNameEditText);
        password = findViewById(R.id.passwordEditText);
        findViewById(R.id.signInButton).setOnClickListener(v -> onSignIn());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new SplashScreenFragment()).commit();
    }

    @Override
    public void onEventTriggered(Object data, Object obj) {
        // Only data is compared and obj is ignored, so every event other than SUCCESS ends with
        // the form shown.
        if (Constants.SUCCESS.equals(data)) {
            openHome();
            return;
        }
        // Clears the stored login first so the credentials that failed are not kept.
        if (Constants.PASSWORD_CHANGED.equals(data))
            Utils.logout(this);
        Fragment splash = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (splash != null)
            getSupportFragmentManager().beginTransaction().remove(splash).commitAllowingStateLoss();
        findViewById(R.id.loginForm).setVisibility(View.VISIBLE);
    }

    private void onSignIn() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        String name = userName.getText().toString();
        String pass = password.getText().toString();
        // The name is checked first, so with both fields empty only the name field shakes and
        // nothing is sent.
        if (TextUtils.isEmpty(name)) {
            userName.startAnimation(shake);
        } else if (TextUtils.isEmpty(pass)) {
            password.startAnimation(shake);
        } else {
            // This progress is hidden in onResponse or onError, whichever ends the call.
            Utils.getInstance().showProgress(getSupportFragmentManager());
            disposable.add(Utils.getInstance().getApiSocket(this).signIn(name, pass)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pojo -> onResponse(pojo, name, pass), this::onError));
        }
    }

    /**
     * Any status but OK gives the credentials message, and an OK with another role is refused.
     * Only an OK agent saves the token, name and password and goes home.
     */
    private void onResponse(LoginPojo pojo, String name, String pass) {
        Utils.getInstance().hideProgress();
        if (!pojo.getStatus().equals(Constants.STATUS_HTTP_OK)) {
            Utils.getInstance().showSnackBar(this, "Invalid user name or password");
        } else if (pojo.getRoleId() != Constants.ALLOWED_USER) {
            Utils.getInstance().showSnackBar(this, "Access only allowed to agents");
        } else {
            Utils.setDefaults(Constants.TOKEN, pojo.getToken(), this);
            Utils.setDefaults(Constants.USERNAME, name, this);
            Utils.setDefaults(Constants.PASSWORD, pass, this);
            openHome();
        }
    }

    private void onError(Throwable e) {
        Utils.getInstance().hideProgress();
        // Only NoNetWorkException gets the network message; any other failure reads as bad
        // credentials.
        Utils.getInstance().showSnackBar(this, e instanceof NoNetWorkException
                ? "No internet connection please try again" : "Invalid user name or password");
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing means Back from home does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending sign-in so its callbacks never run on this destroyed activity.
        disposable.dispose();
    }
}
