/*
 * Shows recharge report records in a RecyclerView, one report_item row per Report.
 * onCreateViewHolder inflates a row, and MyViewHolder binds its seven views through ButterKnife.
 * onBindViewHolder then fills them from the Report at that position, loading the operator logo
 * with Picasso. The constructor stores the list and activity references it receives, so the rows
 * reflect that same list object.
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

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.model.Report;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder>{

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.reportImage) ImageView mOperatorImage;
        @BindView(R.id.reportHeadingText) TextView heading;
        @BindView(R.id.operatorAndCircle) TextView mOperatorAndCircle;
        @BindView(R.id.reportDateTime) TextView mDateTime;
        @BindView(R.id.reportTransactionId) TextView mReportTransactionId;
        @BindView(R.id.reportStatus) TextView mReportStatus;
        @BindView(R.id.amount) TextView amount;
        public MyViewHolder(View view){
            super(view);

            ButterKnife.bind(this, view);

        }
    }
    List<Report> data = null;
    Activity activity = null;
    public ReportAdapter(List<Report> data, Activity activity){
        this.data = data;
        this.activity = activity;
        mDateFormater.setTimeZone(TimeZone.getDefault());
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item, parent, false);
        return new MyViewHolder(view);
    }


    String formated;

    /**
     * Date parsers to format date for list
     */
    private SimpleDateFormat mDateParcer = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
    private SimpleDateFormat mDateFormater = new SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault());


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Report report = data.get(position);

        // A date that fails to parse is only logged; the row is still filled, because the shown
        // date text uses the report's raw date.
        try {
            Date date = mDateParcer.parse(report.getDate());
            formated = mDateFormater.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.heading.setText(String.format("Mobile Number: %s", report.getMobileNo()));
        // The logo URL is the fixed host prefix joined to the report's logo path. Picasso loads it
        // asynchronously into the row's image view, using the activity as context.
        Picasso.with(activity).load("http://app.rechargeportal.example/" + report.getOperatorLogo()).into(holder.mOperatorImage);
        holder.mOperatorAndCircle.setText("Operator: " + report.getOperatorName() + " Circle: " + report.getCircle());
        holder.mDateTime.setText(String.format("Date : %s", report.getDate()));
        // The transaction-id label is followed directly by the id, with no space. Because the
        // format uses %d, getId must return an integral type, or String.format throws
        // IllegalFormatConversionException.
        holder.mReportTransactionId.setText(String.format("%s%d",activity.getString(R.string.transaction_id),report.getId()));
        holder.amount.setText("Amount: "+report.getAmount());
        // Only a status equal to Constants.STATUS_ONE shows success, and every other value shows
        // failure. A null status throws NullPointerException, because equals is called on it.
        holder.mReportStatus.setText(String.format("%s %s",activity.getString(R.string.status),(!report.getStatus().equals(Constants.STATUS_ONE)?activity.getString(R.string.failure): activity.getString(R.string.success))));
    }

    @Override
    public int getItemCount() {
        // A null list throws here, and every list entry becomes a row.
        return data.size();
    }
}
