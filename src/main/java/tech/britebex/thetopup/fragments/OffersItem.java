/*
 * Shows one list of offers in a vertical RecyclerView, built from either a mobile offer category
 * or a DTH plan passed in the fragment arguments. Each newInstance overload stores its input under
 * its own key. onCreateView picks the mobile-offer adapter when the category key is present,
 * otherwise the DTH adapter when the plan key is present. The hosting context must implement
 * OnFragmentInteractionListener; onAttach captures it and hands it to the adapter, and onDetach
 * drops it and unbinds the views.
 */
package tech.britebex.thetopup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.adapters.DTHRechargeOffersItemAdapter;
import tech.britebex.thetopup.adapters.MobileRechargeOffersItemAdapter;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.model.DTHData;
import tech.britebex.thetopup.network.model.DTHPlan;
import tech.britebex.thetopup.network.model.OfferElement;
import tech.britebex.thetopup.network.model.OfferParentModel;

public class OffersItem extends Fragment {
    private OnFragmentInteractionListener mListener;
    private Unbinder unbinder;

    /**
     * Arguments are stored as Serializable, so the model must stay Serializable, and the fragment
     * can be recreated from them.
     */
    public static OffersItem newInstance(OfferParentModel dataList) {
        OffersItem fragment = new OffersItem();
        Bundle args = new Bundle();
        args.putSerializable(Constants.OFFER_CATEGORY_ITEM, dataList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses a different key from the category overload, which is how onCreateView tells the two
     * apart.
     */
    public static OffersItem newInstance(DTHPlan plan) {
        OffersItem fragment = new OffersItem();
        Bundle args = new Bundle();
        args.putSerializable(Constants.DTH_PLAN, plan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager llManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llManager);

        // The category key is checked first; if neither key is present, no adapter is set and the
        // list stays empty.
        if (getArguments().getSerializable(Constants.OFFER_CATEGORY_ITEM) != null) {
            List<OfferElement> dataList = ((OfferParentModel)
                    getArguments().getSerializable(Constants.OFFER_CATEGORY_ITEM)).getOfferElementList();
            // mListener is already set here because onAttach runs before onCreateView.
            MobileRechargeOffersItemAdapter adapter = new MobileRechargeOffersItemAdapter(dataList, getActivity(), mListener);
            mRecyclerView.setAdapter(adapter);
        } else if (getArguments().getSerializable(Constants.DTH_PLAN) != null) {
            List<DTHData> dataList = ((DTHPlan) getArguments().getSerializable(Constants.DTH_PLAN)).getData();
            DTHRechargeOffersItemAdapter adapter = new DTHRechargeOffersItemAdapter(dataList, getActivity(), mListener);
            mRecyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any host that lacks the listener throws at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        unbinder.unbind();
    }

    /**
     * Callback handed to both adapters; what its string argument carries is up to them.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String data);
    }

    @BindView(R.id.offerRecyclerView)
    RecyclerView mRecyclerView;
}
