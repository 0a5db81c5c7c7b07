package tech.britebex.thetopup.work;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.ApiSocket;
import tech.britebex.thetopup.network.model.BalancePojo;
import tech.britebex.thetopup.network.model.DTHReportPojo;
import tech.britebex.thetopup.network.model.SearchPojo;
import tech.britebex.thetopup.utils.JsonPDFParser;
import tech.britebex.thetopup.utils.Utils;

public class WorkerService extends IntentService {
    private static final String ACTION_CHECK_BALANCE = "tech.britebex.thetopup.walletservice.action.CHECK_BALANCE";
    private static final String ACTION_PDF = "tech.britebex.thetopup.walletservice.action.GENERATE_PDF";

    private static final String EXTRA_PARAM1 = "tech.britebex.thetopup.walletservice.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "tech.britebex.thetopup.walletservice.extra.PARAM2";

    ApiSocket apiSocket;

    public WorkerService() {
        super("WorkerService");
    }

    /**
     * Starts this service to generate a PDF report, either from the given search
     * result or, if that is null, from the given DTH transactions. If the service
     * is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void generatePdf(Context context, SearchPojo report, ArrayList<DTHReportPojo> dthTransactions, String date) {
        Intent intent = new Intent(context, WorkerService.class);
        intent.setAction(ACTION_PDF);
        intent.putExtra(Constants.REPORT,report);
        // The extra keys must match the ones read in onHandleIntent. Both the search result and
        // the list travel as Serializable extras.
        intent.putExtra(Constants.DTH_REPORT,dthTransactions);
        intent.putExtra(Constants.DATE,date);
        context.startService(intent);
    }

    /**
     * Starts this service to refresh the wallet balance. If the service is
     * already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionCheckBalance(Context context) {
        Intent intent = new Intent(context, WorkerService.class);
        intent.setAction(ACTION_CHECK_BALANCE);
        context.startService(intent);
    }



    @Override
    protected void onHandleIntent(Intent intent) {
        SearchPojo searchPojo = (SearchPojo) intent.getSerializableExtra(Constants.REPORT);
        ArrayList<DTHReportPojo> dthtransactions = (ArrayList<DTHReportPojo>) intent.getSerializableExtra(Constants.DTH_REPORT);
        // Any intent whose action is null or not ACTION_PDF falls through to the wallet refresh,
        // including ACTION_CHECK_BALANCE.
        if(intent.getAction() != null && intent.getAction().equals(ACTION_PDF)){
            // A non-null search result takes priority, so the DTH list is ignored whenever both
            // extras are set. The type passed to getPdf selects the source: TYPE_MOBILE for search
            // results, TYPE_DTH for DTH transactions.
            if(searchPojo != null) {
                String pdf = JsonPDFParser.getInstance().getPdf(new WeakReference<>(getApplicationContext()), searchPojo.getSearchResults(), Constants.TYPE_MOBILE, intent.getStringExtra(Constants.DATE));
                onPdfGenerated(pdf);
            }
            else{
                // Reached whenever the search result is null, even if the DTH list is null too.
                // That null is passed to getPdf unchanged.
                String pdf = JsonPDFParser.getInstance().getPdf(new WeakReference<>(getApplicationContext()), dthtransactions, Constants.TYPE_DTH, intent.getStringExtra(Constants.DATE));
                onPdfGenerated(pdf);
            }

        }
        else {
            // Any other action refreshes the wallet balance
            apiSocket = Utils.getInstance().getApiSocket(getApplicationContext());
            // Blocks until the balance has been broadcast, since IntentService stops itself once
            // onHandleIntent returns.
            updateWallet();
        }
    }

    private void updateWallet() {
        apiSocket.getBalance().blockingSubscribe(this::onWalletReceived, this::onError);
    }

    private void handleActionCheckBalance(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    public void onPdfGenerated(String filename){
      // Receivers registered with LocalBroadcastManager for the "pdf_generated" action read the
      // "file_name" extra.
      Intent pdfStatusIntent =  new Intent(Constants.ACTION_PDFGEN);
      pdfStatusIntent.putExtra(Constants.FILE_NAME,filename);
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
      broadcastManager.sendBroadcast(pdfStatusIntent);
    }

    public void onWalletReceived(BalancePojo balancePojo){
        // Listeners filter on "wallet_balance_check" and read the "wallet_balance" extra.
        Intent intent = new Intent(Constants.ACTION_WALLET);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        intent.putExtra(Constants.WALLET_BALANCE,balancePojo.getBalance());
        broadcastManager.sendBroadcast(intent);
    }

    public void onError(Throwable error){
            Toast.makeText(getApplicationContext(),"network Error",Toast.LENGTH_LONG).show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
