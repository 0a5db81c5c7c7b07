/*
 * Hosts one of several screens in a single fragment container, picked by the action name in the
 * launching intent, and passes on the wallet balance, operator and circle data, and report given
 * as extras. While the activity is in the foreground it listens for local broadcasts. A wallet
 * broadcast rewrites the balance text, a package broadcast swaps in a payments fragment for either
 * a search report or a DTH report list and may start PDF generation, and a PDF broadcast shows
 * where the file was saved. PDF generation goes through pdfGen, which may stop for a storage
 * permission request and then resumes in onRequestPermissionsResult, using the report, DTH list
 * and date range kept in fields.
 */
package tech.britebex.thetopup.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.eventer.SettingsChanged;
import tech.britebex.thetopup.fragments.DTHFragment;
import tech.britebex.thetopup.fragments.PasswordManagementFragment;
import tech.britebex.thetopup.fragments.PaymentsFragment;
import tech.britebex.thetopup.fragments.ProfileManagementFragment;
import tech.britebex.thetopup.fragments.ReportFragment;
import tech.britebex.thetopup.fragments.SettingsFragment;
import tech.britebex.thetopup.fragments.TopUpFragment;
import tech.britebex.thetopup.fragments.TopupDetailView;
import tech.britebex.thetopup.fragments.WalletFragment;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.model.TwoArray;
import tech.britebex.thetopup.network.model.DTHReportPojo;
import tech.britebex.thetopup.network.model.Report;
import tech.britebex.thetopup.network.model.SearchPojo;
import tech.britebex.thetopup.utils.Utils;
import tech.britebex.thetopup.work.WorkerService;

public class ActionActivity extends AppCompatActivity implements SettingsChanged {
    String activityName = null;
    TwoArray mOperatorsAndCircles;
    String mWalletBalance = null;
    FragmentManager manager;
    /**
     * Shared by every screen swap; each path begins a fresh transaction before using it, because a
     * committed transaction cannot be reused.
     */
    FragmentTransaction transaction;
    @BindView(R.id.walletTextView)
    TextView wallet;
    @BindView(R.id.actionTiltle)
    TextView titleTextView;
    /**
     * The next four fields hold the latest package broadcast so that the permission callback can
     * build the PDF after a request.
     */
    SearchPojo pojo;
    /**
     * Defaults to true when the broadcast carries no download flag.
     */
    boolean downloadRequired;
    String fromTo;
    ArrayList<DTHReportPojo> dthReportPojos;
    Report report;
    private Unbinder unbinder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        unbinder = ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // Without an action name no extras are read and nothing is placed in the container.
        if (getIntent().getStringExtra(Constants.ACTIVITY_NAME) != null) {
            activityName = getIntent().getStringExtra(Constants.ACTIVITY_NAME);
            if (getIntent().getSerializableExtra(Constants.OPERATORS_AND_CIRCLES) != null) {
                mOperatorsAndCircles = (TwoArray) getIntent().getSerializableExtra(Constants.OPERATORS_AND_CIRCLES);
            }
            if (getIntent().getStringExtra(Constants.WALLET_BALANCE) != null) {
                mWalletBalance = getIntent().getStringExtra(Constants.WALLET_BALANCE);
                // The rupee symbol is prefixed with no space, so a balance extra of "250" shows as
                // the symbol followed by 250.
                wallet.setText(String.format("%s%s", Constants.INDIAN_RUPEE_SYMBOL, mWalletBalance));
            }
            if (getIntent().getSerializableExtra(Constants.REPORT) != null) {
                report = (Report) getIntent().getSerializableExtra(Constants.REPORT);
            }
            transaction = manager.beginTransaction();
            // An action name that matches no case leaves the transaction empty, so committing it
            // changes nothing. Only the report and settings screens set the title text.
            switch (activityName) {
                case Constants.ACTION_TOPUP_DETAIL:
                    // report stays null when the intent has no REPORT extra, and that null is
                    // passed to the fragment.
                    transaction.replace(R.id.fragment, TopupDetailView.newInstance(report));
                    break;
                case Constants.ACTION_WALLET:
                    transaction.replace(R.id.fragment, new WalletFragment());
                    break;
                case Constants.ACTION_DTH:
                    transaction.replace(R.id.fragment, new DTHFragment());
                    break;
                case Constants.ACTION_REPORT:
                    titleTextView.setText("Report");
                    transaction.replace(R.id.fragment, ReportFragment.newInstance(mOperatorsAndCircles));
                    break;
                case Constants.ACTION_SETTINGS:
                    titleTextView.setText("Settings");
                    transaction.replace(R.id.fragment, new SettingsFragment());
                    break;
                case Constants.ACTION_TOPUP:
                    // Like the report screen, this receives null when no operators-and-circles
                    // extra was given.
                    transaction.replace(R.id.fragment, TopUpFragment.newInstance(mOperatorsAndCircles));
            }
            // After recreation the restored fragment stays, so the new one is not committed.
            if (savedInstanceState == null)
                transaction.commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is registered in onResume, so it is unregistered here to be held once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set in onCreate, so it is non-null whenever the activity got that far;
        // unbinding releases the bound text views.
        unbinder.unbind();
    }

    @Override
    public void onSettingsChanged(String data) {
        // When data matches neither string, the empty transaction is still committed and the
        // current fragment stays.
        transaction = manager.beginTransaction();
        if (data.equals(getString(R.string.password_management))) {
            transaction.replace(R.id.fragment, new PasswordManagementFragment());
        } else if (data.equals(getString(R.string.profile_management))) {
            transaction.replace(R.id.fragment, new ProfileManagementFragment());
        }
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request that pdfGen makes is handled here.
        if (requestCode == Constants.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // grantResults[0] is the write permission, since pdfGen lists it first; the read
            // result is not checked. An empty array, as from an interrupted request, counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                WorkerService.generatePdf(this, pojo, dthReportPojos, fromTo);
            } else {
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                        .setTitle("Permission Denied")
                        .setMessage("You will not able to generate report until you grant permissions")
                        .setNegativeButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("Give Permissions", (dialog, wh) -> pdfGen(pojo))
                        .show();
            }
        }
    }

    private void pdfGen(SearchPojo pojo) {
        // Below Android 6.0 permissions are granted at install time, so the PDF is generated
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The result arrives in onRequestPermissionsResult with the same code, which then builds the
            // PDF.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            WorkerService.generatePdf(this, pojo, dthReportPojos, fromTo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // One filter takes all three actions, so a single receiver handles wallet, report and PDF
        // broadcasts.
        IntentFilter filter = new IntentFilter(Constants.ACTION_WALLET);
        filter.addAction(Constants.ACTION_PACKAGE);
        filter.addAction(Constants.ACTION_PDFGEN);
        manager.registerReceiver(mLocalBroadcastReceiver, filter);
    }

    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Constants.ACTION_WALLET:
                    mWalletBalance = intent.getStringExtra(Constants.WALLET_BALANCE);
                    wallet.setText(String.format("%s%s", Constants.INDIAN_RUPEE_SYMBOL, mWalletBalance));
                    break;
                case Constants.ACTION_PACKAGE:
                    // A VIEW_REPORT extra selects the search-report branch; otherwise the
                    // broadcast is read as a DTH report list.
                    if (intent.getSerializableExtra(Constants.VIEW_REPORT) != null) {
                        pojo = (SearchPojo) intent.getSerializableExtra(Constants.VIEW_REPORT);
                        fromTo = intent.getStringExtra(Constants.DATE);
                        downloadRequired = intent.getBooleanExtra(Constants.REQUIRED_DOWNLOAD, true);
                        transaction = manager.beginTransaction();
                        // The payments fragment is shown before any PDF work, so the report is
                        // visible even if the permission is later refused.
                        transaction.replace(R.id.fragment, PaymentsFragment.newInstance(pojo));
                        transaction.commit();
                        if (downloadRequired) {
                            pdfGen(pojo);
                        }
                    } else {
                        dthReportPojos = (ArrayList<DTHReportPojo>) intent.getSerializableExtra(Constants.DTH_REPORT);
                        pojo = null;
                        fromTo = intent.getStringExtra(Constants.DATE);
                        downloadRequired = intent.getBooleanExtra(Constants.REQUIRED_DOWNLOAD, true);
                        transaction = manager.beginTransaction();
                        transaction.replace(R.id.fragment, PaymentsFragment.newInstance(dthReportPojos));
                        transaction.commit();
                        if (downloadRequired) {
                            // pojo was cleared above, so an earlier search report does not win over
                            // the DTH list, which reaches generatePdf through the field.
                            pdfGen(pojo);
                        }
                    }
                    break;
                case Constants.ACTION_PDFGEN:
                    // The file name is read from the broadcast extra; only the app-name folder
                    // comes from resources.
                    Utils.getInstance().showSnackBar(ActionActivity.this, "Your report is in " + getString(R.string.app_name) + " folder as " + intent.getStringExtra(Constants.FILE_NAME));
                    break;
            }
        }
    };
}
