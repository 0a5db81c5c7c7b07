package tech.britebex.thetopup.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.eventer.EventTrigger;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.model.Report;

/**
 * Shows at most the five most recent payment report rows, each clickable through the EventTrigger.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.MyViewHolder> {
     String formated;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        public View item=null;
        @BindView(R.id.paymentHistorycIcon) ImageView itemImage;
        @BindView(R.id.paymentHistorySignImage) ImageView signImage;
        @BindView(R.id.previousPaymentItemHeading) TextView heading;
        @BindView(R.id.paymentHistorydetailTextView) TextView fieldDetails;
        @BindView(R.id.divider) View divider;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.item = itemView;
        }
    }

    List<Report> data = null;
    Activity activity = null;
    /**
     * Dates arrive in 24-hour form, so the hour is read with HH.
     */
    private SimpleDateFormat mDateParcer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat mDateFormater = new SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault());
    private EventTrigger trigger;
    public PaymentHistoryAdapter(List<Report> data, Activity activity, EventTrigger trigger) {
        this.data = data;
        this.activity=activity;
        this.trigger=trigger;
        mDateFormater.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.previous_payment_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Report model = data.get(position);

         try {

            // A date that fails to parse is shown as received.
            Date date = mDateParcer.parse(model.getDate());

             formated = mDateFormater.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            formated = model.getDate();
        }


        holder.heading.setText(formated);
        holder.fieldDetails.setText(String.format("Mobile: %s", model.getMobileNo()));
        // Only status "1" is normal; other values set a warning icon. A recycled holder gets its
        // icon set either way. A null status throws.
        if(!model.getStatus().equals(Constants.STATUS_ONE)) {
            holder.signImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.warning_sign));
        } else {
            holder.signImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.success));
        }
        holder.item.setOnClickListener(v ->trigger.onEventTriggered(model,position));
        // Only the last entry in the whole list hides its divider; with more than five entries no
        // shown row matches. A recycled holder gets its divider shown again.
        if(position == data.size()-1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Caps the rows at five; fewer entries are all shown.
        return data.size()<=5?data.size():5;
    }
}
