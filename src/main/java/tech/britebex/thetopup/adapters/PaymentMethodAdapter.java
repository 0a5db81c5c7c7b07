/*
 * Shows payment method tiles in a RecyclerView and turns a tap into an action. onCreateViewHolder
 * inflates payment_swiper_item, binds its views through MyViewHolder and attaches one click
 * handler per holder. onBindViewHolder only fills in the name and image from the PaymentItemModel
 * at that position. The handler reads the holder's position at click time: the first two positions
 * map to fixed actions, and any other position shows a dialog.
 */
package tech.britebex.thetopup.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.eventer.EventTrigger;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.model.PaymentItemModel;

/**
 * Payment method view swiper recycler view
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.MyViewHolder> {

    static class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.itemImageView)
        ImageView itemImage;
        @BindView(R.id.fieldName)
        TextView fieldName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;

        }
    }

    List<PaymentItemModel> data = null;
    Activity activity = null;
    EventTrigger mListener = null;
    FragmentManager manager;

    public PaymentMethodAdapter(List<PaymentItemModel> data, Activity activity, EventTrigger mListener) {
        this.data = data;
        this.activity = activity;
        this.mListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.payment_swiper_item, parent, false);

        final MyViewHolder holder = new MyViewHolder(itemView);
        // The listener is set once, when the holder is created, rather than on each bind. It must
        // therefore ask the holder for its current position instead of capturing one.
        holder.view.setOnClickListener(v -> {


            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the position cannot be
            // determined, and that value falls to the default branch.
            switch (holder.getAdapterPosition()) {
                case 0:
                    // Position 0 sends ACTION_TOPUP and position 1 sends ACTION_DTH, each with the
                    // position. The mapping follows list order, not the item's content, so
                    // reordering data changes which tile triggers which action.
                    mListener.onEventTriggered(Constants.ACTION_TOPUP, holder.getAdapterPosition());
                    break;
                case 1:
                    mListener.onEventTriggered(Constants.ACTION_DTH, holder.getAdapterPosition());
                    break;
                // Any other position, for example 2, opens a "Coming soon" dialog whose OK button
                // only dismisses it.
                default:
                    new AlertDialog.Builder(activity,R.style.AppCompatAlertDialogStyle)
                            .setMessage("Coming soon")
                            .setPositiveButton(android.R.string.ok,(dialog, which) -> dialog.dismiss())
                            .show();
                    break;
            }


        });


        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PaymentItemModel model = data.get(position);
        holder.fieldName.setText(model.getFieldName());
        // getImageUrl is used as a drawable resource id, since ContextCompat.getDrawable takes an
        // int id.
        holder.itemImage.setImageDrawable(ContextCompat.getDrawable(activity, model.getImageUrl()));


    }

    @Override
    public int getItemCount() {
        // Every model in the list gets a tile.
        return data.size();
    }
}
