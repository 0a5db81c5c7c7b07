/*
 * Shows mobile recharge offers from a list of OfferElement in a RecyclerView, reusing the
 * offers_item row layout. onCreateViewHolder inflates a row, and MyViewHolder binds its views
 * through ButterKnife. onBindViewHolder writes the short description, long description, rupee
 * amount and validity. It then sets a click handler that passes the offer's amount to the
 * OffersItem listener.
 */
package tech.britebex.thetopup.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.fragments.OffersItem;
import tech.britebex.thetopup.network.model.OfferElement;

public class MobileRechargeOffersItemAdapter extends RecyclerView.Adapter<MobileRechargeOffersItemAdapter.MyViewHolder> {

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the whole row so that onBindViewHolder can attach the click handler to it.
         */
        public View view = null;
        @BindView(R.id.offerTextHead) TextView heading;
        @BindView(R.id.offerContent) TextView offerContent;
        @BindView(R.id.offerAmount) TextView offerAmount;
        @BindView(R.id.offerValidity) TextView offerValidity;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            view = itemView;
        }
    }

    List<OfferElement> data = null;
    Activity activity = null;
    OffersItem.OnFragmentInteractionListener mListener = null;

    public MobileRechargeOffersItemAdapter(List<OfferElement> data, Activity activity, OffersItem.OnFragmentInteractionListener mListener) {
        this.data = data;
        this.activity = activity;
        this.mListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.offers_item, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final OfferElement model = data.get(position);
        // The heading always shows the short description, unlike the DTH offers adapter, which
        // hides it when both descriptions match.
        holder.heading.setText(model.getShortDesc());
        holder.offerContent.setText(model.getLongDesc());
        // With an amount of 149, the text is the rupee_symbol string, a space, and 149.
        holder.offerAmount.setText(String.format("%s %s",activity.getString(R.string.rupee_symbol),model.getAmount()));
        holder.offerValidity.setText(String.format("Validity: %s",model.getValidity()));
        // Each bind creates a new listener that captures this row's model. A reused holder
        // therefore reports the amount of the offer it now shows.
        holder.view.setOnClickListener(v -> mListener.onFragmentInteraction(model.getAmount()));


    }

    @Override
    public int getItemCount() {
        // Each element of the list gets a row.
        return data.size();
    }
}
