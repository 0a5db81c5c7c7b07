/*
 * Lists the user's added payments. onCreateView binds the recycler view, shows a progress
 * indicator, sets a vertical layout manager and requests the payments off the main thread. A
 * successful result builds a ViewPaymentAdapter from its data. An error shows a snackbar whose
 * text depends on the exception type. Both paths hide the progress indicator. The request lives in
 * a CompositeDisposable, which onDetach clears before unbinding.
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
import tech.britebex.thetopup.adapters.ViewPaymentAdapter;
import tech.britebex.thetopup.exceptions.NoNetWorkException;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.AddedPaymentsPojo;
import tech.britebex.thetopup.utils.Utils;

public class ViewPayments extends Fragment {


    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    private ApiSocket mApiSocket;
    /**
     * Holds the pending request so that onDetach can cancel it.
     */
    private CompositeDisposable disposable=new CompositeDisposable();

    public ViewPayments() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_view_payments, container, false);
        unbinder= ButterKnife.bind(this,view);
        // The indicator is shown in the child fragment manager and hidden in both the result path
        // and the error path.
        Utils.getInstance().showProgress(getChildFragmentManager());
        mApiSocket=Utils.getInstance().getApiSocket(getActivity());
        // The layout manager is set before the request starts, so the list is ready when the
        // adapter arrives.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The request runs on a new thread, and results come back on the main thread because both
        // callbacks touch views.
        disposable.add(mApiSocket.getPayments().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(pojo -> onPaymentsHistoryReceived(pojo),this::onError));
        return view;
    }

    private void onPaymentsHistoryReceived(AddedPaymentsPojo pojo) {
        // Each result installs a new adapter built from pojo.getData(), replacing any earlier one.
        ViewPaymentAdapter mAdapter = new ViewPaymentAdapter(pojo.getData(), getActivity());
        mRecyclerView.setAdapter(mAdapter);
        Utils.getInstance().hideProgress();
    }

    public void onError(Throwable e) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        Log.e(Constants.ERROR, String.valueOf(e.getMessage()));
        // A NoNetWorkException gets a connection message; any other error gets the generic
        // message.
        if (e instanceof NoNetWorkException) {
            Utils.getInstance().showSnackBar(getActivity(), "No internet connection please try again");
        } else {
            Utils.getInstance().showSnackBar(getActivity(), "Something went wrong please try after sometime");
        }
        // Hidden on every error, so the indicator is not left showing after a failure.
        Utils.getInstance().hideProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing first stops a late result from touching the recycler view after unbind has
        // cleared it, and lets a later attach load the list again.
        disposable.clear();
        unbinder.unbind();
    }

}
