/*
 * Gathers app-wide helpers on one shared instance. getApiSocket builds a Retrofit client whose
 * requests are each checked for a network and signed with the stored token, and the progress
 * methods keep at most one ProgressRing open through the progressRing field. Defaults live in the
 * default SharedPreferences, where the client also finds its token and base URL.
 */
package tech.britebex.thetopup.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.popup.ProgressRing;

/**
 * Shared helpers: the API client, the progress ring, snackbars and the stored defaults.
 */
public class Utils {
    /**
     * Stored default that points the API client at another server; Constants.BASE_URL is used
     * when it is not set.
     */
    public static final String BASE_URL_KEY = "base_url";
    private static final Utils ourInstance = new Utils();
    /**
     * The ring now shown, or null; only showProgress and hideProgress change it.
     */
    private ProgressRing progressRing;

    public static Utils getInstance() {
        return ourInstance;
    }

    private Utils() {
    }

    /**
     * Builds a fresh client on each call, so a base URL stored later takes effect from the next
     * call.
     */
    public ApiSocket getApiSocket(Context context) {
        // The application context keeps the interceptor from holding on to an activity.
        Context app = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constants.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Constants.READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
                    // Fails the request with NoNetWorkException before anything is sent when no
                    // network is connected.
                    if (info == null || !info.isConnected())
                        throw new NoNetWorkException();
                    Request.Builder request = chain.request().newBuilder();
                    // Read on every request, so a token saved after sign-in or removed by logout
                    // applies at once; with no token the header is left out.
                    String token = getDefaults(Constants.TOKEN, app);
                    if (token != null)
                        request.header(Constants.AUTHORIZATION, Constants.HEADER_VAL + token);
                    return chain.proceed(request.build());
                })
                .build();
        // Read once per client; Retrofit refuses a base URL that does not end in a slash.
        String baseUrl = getDefaults(BASE_URL_KEY, app);
        return new Retrofit.Builder()
                .baseUrl(baseUrl != null ? baseUrl : Constants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiSocket.class);
    }

    /**
     * Shows the progress ring, replacing one that is still up.
     */
    public void showProgress(FragmentManager manager) {
        // Dismissing first keeps two rings from stacking when this is called twice.
        hideProgress();
        progressRing = new ProgressRing();
        progressRing.show(manager, "progress");
    }

    public void hideProgress() {
        // A ring not attached to a fragment manager is only forgotten; dismissAllowingStateLoss
        // does not throw after the activity has saved its state.
        if (progressRing != null && progressRing.getFragmentManager() != null)
            progressRing.dismissAllowingStateLoss();
        progressRing = null;
    }

    public void showSnackBar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public static void setDefaults(String key, String value, Context context) {
        // apply writes in the background, but the new value can be read at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getDefaults(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * Forgets the signed-in user: the token and the stored credentials.
     */
    public static void logout(Context context) {
        // Removes the three keys in one edit; the base URL and other defaults stay.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(Constants.TOKEN).remove(Constants.USERNAME).remove(Constants.PASSWORD).apply();
    }
}
