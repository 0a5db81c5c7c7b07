/*
 * Lists DTH recharge offers in a RecyclerView and reports the chosen offer's amount through an
 * OffersItem listener. onCreateViewHolder inflates the offers_item row, and MyViewHolder binds its
 * text views through ButterKnife. onBindViewHolder then fills those views from the DTHData at that
 * position and sets the row's click handler. The list, activity and listener passed to the
 * constructor are used on every bind.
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
import tech.britebex.thetopup.network.model.DTHData;

public class DTHRechargeOffersItemAdapter extends RecyclerView.Adapter<DTHRechargeOffersItemAdapter.MyViewHolder> {

    /**
     * Keeps the whole row in view so that onBindViewHolder can attach a click handler to it.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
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

    List<DTHData> data = null;
    Activity activity = null;
    OffersItem.OnFragmentInteractionListener mListener = null;

    public DTHRechargeOffersItemAdapter(List<DTHData> data, Activity activity, OffersItem.OnFragmentInteractionListener mListener) {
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

        final DTHData model = data.get(position);
        // When the long and short descriptions are equal, the heading is hidden so the same text
        // is not shown twice. Both branches set visibility because a recycled holder may still
        // carry the other state. A null long description throws.
        if(model.getRechargeLongDesc().equals(model.getRechargeShortDesc())) {
            holder.heading.setVisibility(View.GONE);
        } else {
            holder.heading.setVisibility(View.VISIBLE);
            holder.heading.setText(model.getRechargeShortDesc());
        }
        holder.offerContent.setText(model.getRechargeLongDesc());
        // For an amount of 299 the text is the rupee_symbol string, a space, and then 299.
        holder.offerAmount.setText(String.format("%s %s",activity.getString(R.string.rupee_symbol),model.getRechargeAmount()));
        holder.offerValidity.setText(String.format("Validity: %s",model.getRechargeValidity()));
        // Each bind replaces the listener, and the lambda captures this row's model. A click on a
        // reused holder therefore passes the amount of the offer it now shows.
        holder.view.setOnClickListener(v -> mListener.onFragmentInteraction(model.getRechargeAmount()));


    }

    @Override
    public int getItemCount() {
        // Every DTHData in the list gets a row, and a null list throws here.
        return data.size();
    }
}
