/*
 * Lists DTH recharge reports in a RecyclerView, with one report_item row per DTHReportPojo.
 * onCreateViewHolder inflates the row, and MyViewHolder binds its views through ButterKnife.
 * onBindViewHolder writes the customer id, operator, creation date, transaction id, amount and
 * status into those views. The two SimpleDateFormat fields are shared by every bind and are not
 * thread-safe, so binding has to stay on the main thread, as RecyclerView keeps it.
 */
package tech.britebex.thetopup.adapters;

import android.app.Activity;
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
import tech.britebex.thetopup.network.model.DTHReportPojo;

public class DTHReportAdapter extends RecyclerView.Adapter<DTHReportAdapter.MyViewHolder> {

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reportImage) ImageView mOperatorImage;
        @BindView(R.id.reportHeadingText) TextView heading;
        @BindView(R.id.operatorAndCircle) TextView mOperatorAndCircle;
        @BindView(R.id.reportDateTime) TextView mDateTime;
        @BindView(R.id.reportTransactionId) TextView mReportTransactionId;
        @BindView(R.id.reportStatus) TextView mReportStatus;
        @BindView(R.id.amount) TextView amount;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    List<DTHReportPojo> data = null;
    String formated;
    Activity activity = null;
    private SimpleDateFormat mDateParcer = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
    private SimpleDateFormat mDateFormater = new SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault());

    public DTHReportAdapter(List<DTHReportPojo> data, Activity activity) {
        this.data = data;
        this.activity = activity;
        // The output format uses the device's default time zone.
        mDateFormater.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.report_item, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        DTHReportPojo model = data.get(position);
        // A ParseException from getUpdatedAt is caught and printed, so a bad timestamp does not
        // stop the row from binding.
        try {

            Date date = mDateParcer.parse(model.getUpdatedAt());

            formated = mDateFormater.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

      holder.heading.setText(String.format("Customer Id: %s", model.getCustomerId()));
        // INVISIBLE hides the operator image but keeps its space in the layout, unlike GONE. Every
        // row therefore keeps the same alignment.
        holder.mOperatorImage.setVisibility(View.INVISIBLE);
        holder.mOperatorAndCircle.setText("Operator: " + model.getOperatorName());
        holder.mDateTime.setText(String.format("Date : %s",model.getCreatedAt()));
        // The transaction_id string is joined to the id with no separator: for id 42 the text is
        // the prefix followed directly by 42. The %d conversion throws unless the id is an
        // integral number.
        holder.mReportTransactionId.setText(String.format("%s%d",activity.getString(R.string.transaction_id), model.getId()));
        holder.amount.setText("Amount: " +model.getAmount());
        // A status of 1 shows the success string and any other value the failure string, after the
        // status label.
        holder.mReportStatus.setText(String.format("%s %s", activity.getString(R.string.status), model.getStatus()==1?activity.getString(R.string.success):activity.getString(R.string.failure)));
    }

    @Override
    public int getItemCount() {
        // Every report in the list is shown.
        return data.size();
    }
}
