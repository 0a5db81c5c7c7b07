/*
 * Shows wallet top-up entries (WalletDetail) in a RecyclerView, capped at the first five.
 * onBindViewHolder turns each entry's update time from a 24-hour "yyyy-MM-dd HH:mm:ss" string into
 * day, full month name, year and 12-hour time with an AM/PM marker. It then writes the transaction
 * id, the date with the amount added, and the description.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.network.model.WalletDetail;

public class WalletPaymentsAdapter extends RecyclerView.Adapter<WalletPaymentsAdapter.MyViewHolder>{

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.transactionId) TextView heading;
        @BindView(R.id.dateAndAmount) TextView mDateTime;
        @BindView(R.id.description) TextView mDescription;
        public MyViewHolder(View view){
            super(view);

            ButterKnife.bind(this, view);

        }
    }
    List<WalletDetail> data = null;
    Activity activity = null;
    public WalletPaymentsAdapter(List<WalletDetail> data, Activity activity){
        this.data = data;
        this.activity = activity;
        mDateFormater.setTimeZone(TimeZone.getDefault());
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payments_item, parent, false);
        return new MyViewHolder(view);
    }


    String formated;

    /**
     * Date parsers to format date for list
     */
    private SimpleDateFormat mDateParcer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat mDateFormater = new SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault());


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WalletDetail detail = data.get(position);

        try {
            // A date that fails to parse is logged and shown as received.
            Date date = mDateParcer.parse(detail.getUpdatedAt());
            // formated is an adapter field, not a local. Both the success and the failure path
            // assign it before the date line is built, so no row shows a value left over from an
            // earlier row.
            formated = mDateFormater.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            formated = detail.getUpdatedAt();
        }
        // The label and the id are separated by one space, and %s accepts an id of any type.
        holder.heading.setText(String.format("%s %s", activity.getString(R.string.transaction_id), detail.getId()));
        // The rupee sign is written as a Unicode escape.
        holder.mDateTime.setText(String.format("Date : %s Amount added: \u20B9 %s", formated, detail.getTransactionAmount()));
        holder.mDescription.setText(String.format("Description: %s", detail.getDescription()));
    }

    @Override
    public int getItemCount() {
        // Caps the count at five. A list of 8 gives 5 rows and a list of 3 gives 3, so entries
        // from index 5 onward are never bound.
        return (data.size()<=5?data.size():5);
    }
}
