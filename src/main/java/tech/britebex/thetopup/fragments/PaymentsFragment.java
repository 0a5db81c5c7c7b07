/*
 * Shows one report as a vertical list. A caller creates it with one of the two newInstance
 * factories, which put either a SearchPojo or a list of DTHReportPojo into the arguments, each
 * under its own key. onCreateView checks the two keys in that order and chooses ReportAdapter or
 * DTHReportAdapter to match. The view bindings are released in onDestroyView.
 */
package tech.britebex.thetopup.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.adapters.DTHReportAdapter;
import tech.britebex.thetopup.adapters.ReportAdapter;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.model.DTHReportPojo;
import tech.britebex.thetopup.network.model.SearchPojo;

public class PaymentsFragment extends Fragment {

    @BindView(R.id.reportRecyclerView)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;

    public PaymentsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the search result under VIEW_REPORT in the arguments Bundle, which the framework
     * keeps when it recreates the fragment.
     */
    public static PaymentsFragment newInstance(SearchPojo pojo) {
        PaymentsFragment fragment = new PaymentsFragment();
        Bundle args = new Bundle();
        args.putSerializable(Constants.VIEW_REPORT, pojo);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Works like the factory above, but stores the list under DTH_REPORT, which onCreateView reads
     * only when VIEW_REPORT is absent.
     */
    public static PaymentsFragment newInstance(ArrayList<DTHReportPojo> pojo) {
        PaymentsFragment fragment = new PaymentsFragment();
        Bundle args = new Bundle();
        args.putSerializable(Constants.DTH_REPORT, pojo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payments, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Fixed size lets the RecyclerView skip measuring itself again when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        // This relies on the arguments having been set by a newInstance factory. If neither key is
        // present, no adapter is set and the list stays empty.
        if(getArguments().getSerializable(Constants.VIEW_REPORT) != null) {
            SearchPojo results = (SearchPojo) getArguments().getSerializable(Constants.VIEW_REPORT);
            ReportAdapter adapter = new ReportAdapter(results.getSearchResults(), getActivity());
            mRecyclerView.setAdapter(adapter);
        }
        else if (getArguments().getSerializable(Constants.DTH_REPORT) != null) {
            // The unchecked cast matches what the second factory stores under DTH_REPORT.
            ArrayList<DTHReportPojo> transactions = (ArrayList<DTHReportPojo>) getArguments().getSerializable(Constants.DTH_REPORT);
            DTHReportAdapter dthReportAdapter = new DTHReportAdapter(transactions, getActivity());
            mRecyclerView.setAdapter(dthReportAdapter);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
