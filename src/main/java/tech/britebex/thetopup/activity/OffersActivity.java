/*
 * Loads offers for the operator code passed in the intent and shows them as tabs. The IS_DTH
 * extra, false when absent, picks the call: DTH offers need only the operator code, while mobile
 * offers also take the circle code. Either answer becomes parallel title and page lists that
 * showPages hands to a pager adapter. The progress shown before the call is hidden once the
 * adapter is set, or on error. The chosen amount comes back through onFragmentInteraction, which
 * ends the activity.
 */
package tech.britebex.thetopup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.fragments.OffersItem;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.DTHPlan;
import tech.britebex.thetopup.network.model.OfferParentModel;
import tech.britebex.thetopup.utils.Utils;

/**
 * Offers of the chosen operator (and circle), a tab for each category; a tap on an offer returns
 * its amount to the caller under "amount".
 */
public class OffersActivity extends AppCompatActivity implements OffersItem.OnFragmentInteractionListener {
    /**
     * Holds the offers request so onDestroy can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra(Constants.OPERATOR));
        pager = findViewById(R.id.offersViewPager);
        ((TabLayout) findViewById(R.id.offersTabLayout)).setupWithViewPager(pager);

        ApiSocket apiSocket = Utils.getInstance().getApiSocket(this);
        String operatorCode = getIntent().getStringExtra(Constants.OPERATOR_CODE);
        Utils.getInstance().showProgress(getSupportFragmentManager());
        if (getIntent().getBooleanExtra(Constants.IS_DTH, false)) {
            disposable.add(apiSocket.getDTHOffers(operatorCode)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDTHPlansReceived, this::onError));
        } else {
            disposable.add(apiSocket.getOffers(operatorCode, getIntent().getStringExtra(Constants.CIRCLE_CODE))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onOffersReceived, this::onError));
        }
    }

    private void onOffersReceived(List<OfferParentModel> categories) {
        List<String> titles = new ArrayList<>();
        List<Fragment> pages = new ArrayList<>();
        // Index i of titles and pages always belongs to the same category; an empty list gives a
        // pager with no tabs.
        for (OfferParentModel category : categories) {
            titles.add(category.getName());
            pages.add(OffersItem.newInstance(category));
        }
        showPages(titles, pages);
    }

    private void onDTHPlansReceived(List<DTHPlan> plans) {
        List<String> titles = new ArrayList<>();
        List<Fragment> pages = new ArrayList<>();
        for (DTHPlan plan : plans) {
            titles.add(plan.getName());
            pages.add(OffersItem.newInstance(plan));
        }
        showPages(titles, pages);
    }

    /**
     * The adapter serves fragments built in advance instead of creating them by position, so
     * getCount and getPageTitle follow the two lists. For example, two categories give positions 0
     * and 1, each with its own title.
     */
    private void showPages(List<String> titles, List<Fragment> pages) {
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Hidden only after the adapter is set, so the progress covers both the request and
        // building the tabs.
        Utils.getInstance().hideProgress();
    }

    private void onError(Throwable e) {
        // On failure the pager gets no adapter, so the screen stays empty behind the message.
        Utils.getInstance().hideProgress();
        Utils.getInstance().showSnackBar(this, e instanceof NoNetWorkException
                ? "No internet connection please try again" : "Something went wrong please try after sometime");
    }

    @Override
    public void onFragmentInteraction(String data) {
        // The amount goes back under the AMOUNT key with RESULT_OK, and finish then delivers it to
        // the caller that started this screen for a result.
        setResult(RESULT_OK, new Intent().putExtra(Constants.AMOUNT, data));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the request so a late answer never sets an adapter on a destroyed activity.
        disposable.dispose();
    }
}
