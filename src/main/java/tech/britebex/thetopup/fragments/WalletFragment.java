/*
 * Lists the wallet details. onCreateView binds the recycler view, shows a progress indicator and
 * requests the wallet off the main thread, handling the outcome on the main thread. A result sets
 * up a vertical list with a WalletPaymentsAdapter built from the wallet details. An error is
 * logged and hides the indicator. onDetach clears the pending request before unbinding.
 */
package tech.britebex.thetopup.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.adapters.WalletPaymentsAdapter;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.WalletPojo;
import tech.britebex.thetopup.utils.Utils;

/**
 * A simple {@link Fragment} subclass that lists the wallet details.
 */
public class WalletFragment extends Fragment {
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    private ApiSocket mApiSocket;
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * The log tag is the simple class name, "WalletFragment".
     */
    final String TAG = WalletFragment.class.getSimpleName();

    public WalletFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        unbinder = ButterKnife.bind(this, view);
        Utils.getInstance().showProgress(getChildFragmentManager());
        mApiSocket = Utils.getInstance().getApiSocket(getActivity());
        // The request runs on a new thread, and both callbacks run on the main thread because they
        // touch views.
        disposable.add(mApiSocket.getWallet().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(pojo -> onResultReceived(pojo), e -> onError(e)));
        return view;
    }

    private void onResultReceived(WalletPojo pojo) {
        // The layout manager is set here, on each result, rather than when the view is created.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        WalletPaymentsAdapter mAdapter = new WalletPaymentsAdapter(pojo.getWalletDetails(), getActivity());
        mRecyclerView.setAdapter(mAdapter);
        Utils.getInstance().hideProgress();
    }

    private void onError(Throwable e) {
        // Only a NoNetWorkException shows a snackbar; other errors are only logged.
        if (e instanceof NoNetWorkException) {
            Utils.getInstance().showSnackBar(getActivity(), "No internet Access");
        }
        Log.e(TAG, e.toString());
        Utils.getInstance().hideProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared before unbinding so a late result cannot reach the cleared recycler view.
        disposable.clear();
        unbinder.unbind();
    }
}
