/*
 * Builds the home dashboard: a drawer with navigation, a horizontal row of payment methods, the
 * user's recent payments, and the wallet balance shown in the toolbar, the card and the drawer
 * header. onCreate starts three background loads: operators with circles, user with report, and
 * the balance. Each result arrives on the main thread in a handler that fills the views and counts
 * down progressCheck, so the shared progress dialog hides once all three have returned, or at once
 * on any error. The operator and user pairs are cached in fields, saved to the instance state and
 * reapplied on recreation instead of being fetched again. Drawer items, wallet taps and adapter
 * events all start other screens, passing the cached data and balance as extras.
 */
package tech.britebex.thetopup.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.adapters.PaymentHistoryAdapter;
import tech.britebex.thetopup.adapters.PaymentMethodAdapter;
import tech.britebex.thetopup.eventer.EventTrigger;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.model.PaymentItemModel;
import tech.britebex.thetopup.model.TwoArray;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.AllCirclePojo;
import tech.britebex.thetopup.network.model.AllOperatorInfoPojo;
import tech.britebex.thetopup.network.model.BalancePojo;
import tech.britebex.thetopup.network.model.Report;
import tech.britebex.thetopup.network.model.ReportPojo;
import tech.britebex.thetopup.network.model.UserPojo;
import tech.britebex.thetopup.utils.Utils;
import tech.britebex.thetopup.work.WorkerService;

/**
 * Passes itself to both list adapters and, as an EventTrigger, receives their events through
 * onEventTriggered; as the navigation listener it handles every drawer item.
 */
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, EventTrigger{
    private Unbinder unbinder;
    /**
     * Fixed entries for the payment-method row; initializeList fills it once before the adapter is
     * built.
     */
    private List<PaymentItemModel>mMethodList = new ArrayList<>();
    @BindView(R.id.paymentMethodRecyclerView)
    RecyclerView mPaymentMethodRecyclerView;
    @BindView(R.id.previousPaymentRecyclerView)
    RecyclerView mPreviousPaymentHistoryRecyclerView;
    @BindView(R.id.profileNameTextView)
    TextView profileName;
    @BindView(R.id.toolBarWalletTextView)
    TextView wallet;
    @BindView(R.id.walletBalanceTextView)
    TextView walletText;
    @BindView(R.id.noPreviousPaymentsIndicator)
    TextView noPreviousPayments;
    @BindView(R.id.subtitleTextView)
    TextView subtitleText;
    @BindView(R.id.profileViewCardView)
    CardView profileCard;
    DrawerLayout drawer;
    TextView walletNav;
    TextView mSubtitleTxtView;
    TextView profileNameNav;
    private FragmentManager manager;
    /**
     * Holds every network subscription so onDestroy can cancel them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiSocket mApiSocket;
    Intent mActionIntent;
    /**
     * Last known balance as text, from the balance call or the wallet broadcast. It stays null
     * until one of them delivers, and is forwarded as an extra (null included) to most screens
     * opened from here.
     */
    private String mWalletBalance = null;
    // Number of pending loads before the progress dialog is hidden
    int progressCheck = 2;
    private boolean isDrawerLocked = false;
    /**
     * Cached result of the operators-and-circles zip, null until it returns; kept so it can be
     * saved in onSaveInstanceState and handed to other screens without a new fetch.
     */
    private TwoArray<List<AllOperatorInfoPojo>,List<AllCirclePojo>>mOperatorsAndCircles = null;
    /**
     * Cached result of the user-and-report zip, null until it returns; saved in
     * onSaveInstanceState the same way.
     */
    private TwoArray<UserPojo,ReportPojo>mUserandReport = null;
    /**
     * Created in onCreate but registered only between onResume and onPause.
     */
    private NetworkMonitor monitor;






    /**
     * Shows the balance carried by ACTION_WALLET local broadcasts. The two balance labels here get
     * the balance_text prefix, while setWallet writes only the symbol and amount.
     */
    private final BroadcastReceiver  mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mWalletBalance = intent.getStringExtra(Constants.WALLET_BALANCE);
            wallet.setText(String.format("%s%s", Constants.INDIAN_RUPEE_SYMBOL, mWalletBalance));
            walletText.setText(String.format("%s%s%s", getString(R.string.balance_text), Constants.INDIAN_RUPEE_SYMBOL,
                    mWalletBalance));
            walletNav.setText(String.format("%s%s%s", getString(R.string.balance_text), Constants.INDIAN_RUPEE_SYMBOL,
                    mWalletBalance));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must follow setContentView, because the binder looks the views up in the layout
        // just set.
        unbinder = ButterKnife.bind(this);



        manager = getSupportFragmentManager();


        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Brings the toolbar icon into step with the drawer's current open or closed state.
        toggle.syncState();
       monitor = new NetworkMonitor();


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.bringToFront();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
        mPaymentMethodRecyclerView.setLayoutManager(layoutManager);
        // The list is filled before the adapter is created, so the first layout already has all
        // four entries.
        initializeList();
        mPaymentMethodRecyclerView.setHasFixedSize(true);
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(mMethodList,this, this);
        mPaymentMethodRecyclerView.setAdapter(adapter);


        // Header views are not in the layout ButterKnife binds, so they are looked up in header 0.
        // They must be set before the receiver is registered and before restored results are
        // applied below, because both write to them.
        View header = navigationView.getHeaderView(0);
        mSubtitleTxtView = header.findViewById(R.id.subtitleTextView);
        walletNav = header.findViewById(R.id.walletBalanceNavTextView);
        profileNameNav = header.findViewById(R.id.profileNameNavTextView);
        // Held for the activity's life, so a balance sent while another screen is in front still
        // arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver,
                new IntentFilter(Constants.ACTION_WALLET));
        setTitle("Home");


        // Shown before the three loads start; it is hidden by whichever handler finds
        // progressCheck at zero, or by onError.
        Utils.getInstance().showProgress(getSupportFragmentManager());
        mApiSocket =  Utils.getInstance().getApiSocket(getApplicationContext());


        // After recreation, the saved pair is applied directly; this still counts down
        // progressCheck just as a network result would. Otherwise both lists are fetched.
        if (savedInstanceState != null && savedInstanceState.getSerializable(Constants.OPERATORS_AND_CIRCLES) != null) {
            mOperatorsAndCircles = (TwoArray<List<AllOperatorInfoPojo>, List<AllCirclePojo>>) savedInstanceState.getSerializable
                    (Constants.OPERATORS_AND_CIRCLES);
            onResultReceived(mOperatorsAndCircles);
        } else {
            // zip waits until both calls have emitted and pairs their first items in a TwoArray.
            // The work runs on a new thread and the result is delivered on the main thread, where
            // views may be touched; an error from either call goes to onError.
            disposable.add(Observable.zip(mApiSocket.getAllOperators(),
                    mApiSocket.getAllCircles(),
                    TwoArray::new)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onResultReceived,this::onError));
        }

        if (savedInstanceState != null && savedInstanceState.getSerializable(Constants.USER_AND_REPORTS) != null) {
            mUserandReport = (TwoArray<UserPojo, ReportPojo>) savedInstanceState.getSerializable
                    (Constants.USER_AND_REPORTS);
            onHomePageDetailsReceived(mUserandReport);
        } else {
            disposable.add(Observable.zip(mApiSocket.getUserDetails(),
                    mApiSocket.getReport(),
                    TwoArray::new)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onHomePageDetailsReceived,this::onError));
        }





        // Third load; it is always fetched, since the balance is not saved in the instance state.
        updateProfile();



    }

    /**
     * Starts the WorkerService balance check and separately fetches the balance itself, whose
     * result goes to onBalanceResult.
     */
    private void updateProfile()
    {
        WorkerService.startActionCheckBalance(this);
       disposable.add(mApiSocket.getBalance().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onBalanceResult,this::onError));

    }

    /**
     * Shares the countdown with the other two load handlers. With progressCheck at 2, the first
     * result makes it 1, the second makes it 0, and the third finds 0 and hides the dialog.
     */
    private void onBalanceResult(BalancePojo pojo)
    {
        mWalletBalance = pojo.getBalance();
        setWallet(pojo.getBalance());

        if(progressCheck <= 0)
        {
            Utils.getInstance().hideProgress();
        }
        else
        {
            --progressCheck;
        }
    }

    /**
     * Caches the pair before filling the views, so it is saved in onSaveInstanceState even when
     * reached from restored state.
     */
    private void onHomePageDetailsReceived(TwoArray<UserPojo, ReportPojo> pojo)
    {
        mUserandReport = pojo;
        initUserAndReport(pojo);
    }

    /**
     * Only caches the pair and counts down the progress; nothing here displays operators or
     * circles, which are only passed on as extras.
     */
    private void onResultReceived(TwoArray<List<AllOperatorInfoPojo>, List<AllCirclePojo>> operatorsCirclePojoTwoArray) {

        mOperatorsAndCircles = operatorsCirclePojoTwoArray;
        if(progressCheck <= 0)
        {
            Utils.getInstance().hideProgress();
        }
        else
        {
            --progressCheck;
        }



    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the activity handles back only when the drawer is
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();
        }



    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Screen-opening cases build a new SINGLE_TOP intent, mostly for ActionActivity, tagged
        // with an ACTIVITY_NAME. nav_home does nothing, and any id without a case shows a "Coming
        // soon" dialog.
        switch (id) {
            case R.id.nav_home: {
                break;
            }

            case R.id.nav_topup: {
                mActionIntent = new Intent(getBaseContext(), ActionActivity.class);
                mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActionIntent.putExtra(Constants.ACTIVITY_NAME,Constants.ACTION_TOPUP);
                mActionIntent.putExtra(Constants.OPERATORS_AND_CIRCLES,mOperatorsAndCircles);
                mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
                startActivity(mActionIntent);


                break;
            }

            case R.id.nav_dth: {
                mActionIntent = new Intent(getBaseContext(), ActionActivity.class);
                mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActionIntent.putExtra(Constants.ACTIVITY_NAME,Constants.ACTION_DTH);
                mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
                startActivity(mActionIntent);
                break;
            }

            case R.id.nav_settings: {
                mActionIntent = new Intent(getBaseContext(), ActionActivity.class);
                mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
                mActionIntent.putExtra(Constants.ACTIVITY_NAME,Constants.ACTION_SETTINGS);
                startActivity(mActionIntent);
                break;
            }

            // Runs Utils.logout, opens LoginActivity and finishes this screen, so it leaves the
            // back stack.
            case R.id.nav_logout: {
                Utils.logout(this);
                startActivity(new Intent(this,LoginActivity.class));
                finish();


                break;
            }

            case R.id.nav_payment: {
                mActionIntent = new Intent(getBaseContext(), ViewAddPayment.class);
                mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
                startActivity(mActionIntent);

                break;
            }
            case R.id.nav_about:{
                mActionIntent = new Intent(getBaseContext(), AboutActivity.class);
                mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActionIntent.putExtra(Constants.ACTIVITY_NAME,Constants.ACTION_SETTINGS);
                startActivity(mActionIntent);

                break;
            }
            case R.id.nav_report:{
                mActionIntent = new Intent(getBaseContext(), ActionActivity.class);
                mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActionIntent.putExtra(Constants.ACTIVITY_NAME,Constants.ACTION_REPORT);
                mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
                mActionIntent.putExtra(Constants.OPERATORS_AND_CIRCLES,mOperatorsAndCircles);
                startActivity(mActionIntent);

                break;
            }



            default:
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage("Coming soon")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
               .show();
        }

        // Reached for every item, so the drawer closes after any choice, including the dialog
        // case.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Same action as onWalletPressed: tapping either the balance label or the toolbar balance
     * opens the wallet screen.
     */
    @OnClick(R.id.walletBalanceTextView)
    public void onWalletClicked()
    {
        mActionIntent = new Intent(getBaseContext(), ActionActivity.class);
        mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActionIntent.putExtra(Constants.ACTIVITY_NAME,Constants.ACTION_WALLET);
        mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
        startActivity(mActionIntent);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions are disposed before unbind, so a late result cannot reach fields that
        // unbind sets to null.
        disposable.dispose();
        // Removes the receiver registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver);
        unbinder.unbind();

    }





    private void initializeList()
    {
        // The order of the adds is the order of the row.
        mMethodList.add(new PaymentItemModel(R.drawable.mobile_phone,"Mobile TopUp",0));
        mMethodList.add(new PaymentItemModel(R.drawable.dth_home,"DTH",R.drawable.warning_sign));
        mMethodList.add(new PaymentItemModel(R.drawable.light_bulb,"Electricity",0));
        mMethodList.add(new PaymentItemModel(R.drawable.gas_station,"Gas",R.drawable.warning_sign));
    }

    /**
     * Handles two kinds of event: a Report opens its detail view with the cached data. Anything
     * else is treated as a payment-method tap; data's toString becomes the ACTIVITY_NAME, and obj
     * must be an Integer position, since it is cast without a check.
     */
    @Override
    public void onEventTriggered(Object data, Object obj) {


        if(data instanceof Report)// Means came from previous payment details
        {

            Report report = (Report)data;
            mActionIntent = new Intent(getBaseContext(), ActionActivity.class);
            mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActionIntent.putExtra(Constants.ACTIVITY_NAME, Constants.ACTION_TOPUP_DETAIL);
            mActionIntent.putExtra(Constants.REPORT, report);
            mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
            mActionIntent.putExtra(Constants.OPERATORS_AND_CIRCLES,mOperatorsAndCircles);
            startActivity(mActionIntent);
        }

        else {
            mActionIntent = new Intent(getBaseContext(), ActionActivity.class);
            mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActionIntent.putExtra(Constants.ACTIVITY_NAME, data.toString());
            mActionIntent.putExtra(Constants.POSITION_PARAM,((Integer) obj).intValue());
            mActionIntent.putExtra(Constants.OPERATORS_AND_CIRCLES,mOperatorsAndCircles);
            mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
            startActivity(mActionIntent);
        }

    }

    /**
     * A failed load hides the progress dialog at once, even while other loads are pending, and
     * leaves progressCheck unchanged. Only NoNetWorkException gets an on-screen message; other
     * errors are only logged.
     */
    public void onError(Throwable t)
    {
        // String.valueOf turns a null message into "null" for the log.
        Log.e(Constants.ERROR, String.valueOf(t.getMessage()));
        Utils.getInstance().hideProgress();
        if(t instanceof NoNetWorkException)
            Utils.getInstance().showSnackBar(this,"No internet connection please try again");
    }

    /**
     * Uses only the first entry of the user details. The username is cut at the first '@', so
     * "abc@def" shows as "abc", and a name with no '@' is shown whole; both the card and the
     * drawer header get the name and brand.
     */
    private void initUserAndReport(TwoArray<UserPojo, ReportPojo> array)
    {
        UserPojo user = array.getFirstPojo();
        ReportPojo reportPojo = array.getSecondPojo();
        String name = user.getDetails().get(0).getUsername();
        profileName.setText(name.split("@")[0]);
        profileNameNav.setText(name.split("@")[0]);
        subtitleText.setText(user.getDetails().get(0).getBrandName());
        mSubtitleTxtView.setText(user.getDetails().get(0).getBrandName());

        // An empty report list hides the list and shows the placeholder text; the adapter below is
        // attached in either case.
        if(reportPojo.getReports().size() == 0)
        {
            mPreviousPaymentHistoryRecyclerView.setVisibility(View.GONE);
            noPreviousPayments.setVisibility(View.VISIBLE);

        }
        else
        {
            noPreviousPayments.setVisibility(View.GONE);
            mPreviousPaymentHistoryRecyclerView.setVisibility(View.VISIBLE);
        }

        // A new layout manager and adapter are created on each call, replacing any earlier ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        mPreviousPaymentHistoryRecyclerView.setLayoutManager(layoutManager);
        PaymentHistoryAdapter adapter = new PaymentHistoryAdapter(reportPojo.getReports(),HomeActivity.this, this);
        mPreviousPaymentHistoryRecyclerView.setAdapter(adapter);

        if(progressCheck <= 0)
        {
            Utils.getInstance().hideProgress();
        }
        else
        {
            --progressCheck;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so network changes are only
        // handled while this screen is in front.
       registerReceiver(monitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(monitor);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Either value is null if its load had not returned; onCreate then fetches it again.
        super.onSaveInstanceState(outState);
        outState.putSerializable(Constants.OPERATORS_AND_CIRCLES,mOperatorsAndCircles);
        outState.putSerializable(Constants.USER_AND_REPORTS,mUserandReport);
    }
    /**
     * Writes the rupee symbol and balance to all three wallet labels; onBalanceResult calls it
     * with each fetched balance.
     */
    public void setWallet(String balance)
    {
        wallet.setText(String.format("%s%s", Constants.INDIAN_RUPEE_SYMBOL, balance));
        walletText.setText(String.format("%s%s", Constants.INDIAN_RUPEE_SYMBOL, balance));
        walletNav.setText(String.format("%s%s", Constants.INDIAN_RUPEE_SYMBOL, balance));
    }

    @OnClick(R.id.toolBarWalletTextView)
    public void onWalletPressed()
    {


        mActionIntent = new Intent(getBaseContext(), ActionActivity.class);
            mActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActionIntent.putExtra(Constants.ACTIVITY_NAME,Constants.ACTION_WALLET);
        mActionIntent.putExtra(Constants.WALLET_BALANCE,mWalletBalance);
        startActivity(mActionIntent);

    }

    /**
     * Checks the active network on each connectivity broadcast. No active network, or one not in
     * the CONNECTED state, shows a snackbar on this activity, which the inner class reaches
     * through HomeActivity.this.
     */
    public class NetworkMonitor extends BroadcastReceiver
    {
        ConnectivityManager connectivityManager = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no default network, which the
                // null check below covers.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if(info != null && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)
                {
                    Log.d("Network","Internet YAY");
                }
                else
                {
                    Utils.getInstance().showSnackBar(HomeActivity.this,"No Internet Connection");
                }
            }
        }
    }
}
