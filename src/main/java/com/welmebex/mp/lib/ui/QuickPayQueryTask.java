/*
 * Sends the quick-pay SMS request off the main thread. The parameters come from the activity
 * inside the background step, and the reply is parsed only on HTTP 200. onPostExecute then
 * dismisses the progress dialog and shows a toast, either a server error or a text taken from the
 * reply.
 */
package com.welmebex.mp.lib.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.welmebex.mp.lib.crypto.DialogUtils;
import com.welmebex.mp.lib.crypto.HttpUtils;
import com.welmebex.mp.lib.message.PEQuickBankPayMsg;
import com.welmebex.mp.lib.xml.StatusParser;
import com.welmebex.mp.resource.StringIds;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

final class QuickPayQueryTask extends AsyncTask<Object, Void, Void> {

    private ProgressDialog progressDialog;
    /**
     * This is written on the worker thread and read in onPostExecute; AsyncTask runs the two in
     * order, so a parsed reply is seen there.
     */
    private PEQuickBankPayMsg reply;
    final PEQuickPayUI activity;

    QuickPayQueryTask(PEQuickPayUI activity) {
        this.activity = activity;
    }

    private Void fetchData() {
        try {
            // The SMS parameters are built here on the background thread, unlike KCQueryTask,
            // which builds its map in onPreExecute.
            HttpResponse response = HttpUtils.post(activity.buildSmsParams());
            // Only an HTTP 200 reply is parsed; null or other codes leave no reply, reported as a
            // server error.
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String charSet = EntityUtils.getContentCharSet(entity);
                // Any exception while posting, reading or parsing is caught below, and reply stays
                // null.
                reply = StatusParser.parseStatus(PEQuickPayUI.readStream(entity.getContent()));
            }
        } catch (Exception e) {
            // After the trace is printed, onPostExecute still runs and reports a server error
            // because reply is null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Void doInBackground(Object... params) {
        return fetchData();
    }

    @Override
    protected final void onPostExecute(Void result) {
        // The progress dialog is dismissed before the toast, whatever the outcome.
        DialogUtils.dismissProgressDialog(progressDialog);
        // No reply is a server error; otherwise the reply's own text says how the request went.
        if (reply == null) {
            activity.showToast(activity.getString(StringIds.server_error));
        } else {
            // A status of "0" shows the send-status text, and any other status shows the general
            // status text.
            activity.showToast("0".equals(reply.status) ? reply.sendStatusDesc : reply.statusDesc);
        }
    }

}
