/*
 * Lists payment records (Datap) in a RecyclerView using view_payment_item rows. Each row is
 * inflated in onCreateViewHolder, and its seven views are bound by ButterKnife in MyViewHolder.
 * onBindViewHolder writes the id, amount with payment mode, collector, raw date and status. The
 * bank-name and reference-number lines are hidden whenever those values are empty strings.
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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.network.model.Datap;

public class ViewPaymentAdapter extends RecyclerView.Adapter<ViewPaymentAdapter.MyViewHolder>{

    /**
     * ButterKnife.bind assigns these package-private fields from the listed ids.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.paymentId) TextView heading;
        @BindView(R.id.amountTextView) TextView amount;
        @BindView(R.id.collectedFromTextView) TextView collectedFromText;
        @BindView(R.id.dateTextView) TextView mDateText;
        @BindView(R.id.bankTextView) TextView mBankText;
        @BindView(R.id.referenceNumberTextView) TextView mReferenceNumber;
        @BindView(R.id.statusTextView) TextView mStatus;

        public MyViewHolder(View view){
            super(view);

            ButterKnife.bind(this, view);

        }
    }
    List<Datap> data = null;
    Activity activity = null;
    public ViewPaymentAdapter(List<Datap> data, Activity activity){
        this.data = data;
        this.activity = activity;
        mDateFormater.setTimeZone(TimeZone.getDefault());
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_payment_item, parent, false);
        return new MyViewHolder(view);
    }


    String formated;

    /**
     * Date parsers to format date for list
     */
    private SimpleDateFormat mDateParcer = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
    private SimpleDateFormat mDateFormater = new SimpleDateFormat("dd MM yyyy", Locale.getDefault());


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Datap paymentDetail = data.get(position);

        // Because the format uses %s, the id prints whatever its type.
        holder.heading.setText(String.format("Payment ID: %s", paymentDetail.getId()));
        // Amount and payment mode share one line, and getByBank's value is printed as returned.
        holder.amount.setText("Amount: "+paymentDetail.getAmount()+", Payment Mode: "+paymentDetail.getByBank());
        holder.collectedFromText.setText("Collected from: "+paymentDetail.getCollectedFrom());
        // The date string is shown without parsing; the label already ends in a space and the
        // format adds another before the date.
        holder.mDateText.setText(String.format("%s %s", "Date: ", paymentDetail.getDate()));
        // Views are recycled, so each branch sets the visibility. A null bank name throws.
        if(paymentDetail.getBankName().equals("")){
            holder.mBankText.setVisibility(View.GONE);
        }else{
            holder.mBankText.setVisibility(View.VISIBLE);
            holder.mBankText.setText("Bank: "+paymentDetail.getBankName());
        }
        // Same recycling rule; a null reference throws.
        if(paymentDetail.getReferenceNumber().equals("")){
            holder.mReferenceNumber.setVisibility(View.GONE);
        }else{
            holder.mReferenceNumber.setVisibility(View.VISIBLE);
            holder.mReferenceNumber.setText("Reference Number: "+paymentDetail.getReferenceNumber());
        }
        // The status value is printed verbatim, with no mapping to success or failure text.
        holder.mStatus.setText(String.format("%s %s", activity.getString(R.string.status), paymentDetail.getStatus()));

    }

    @Override
    public int getItemCount() {
        // Every payment in the list becomes a row, and a null list throws here.
        return data.size();
    }
}
