package com.welmebex.mp.lib.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.welmebex.mp.lib.crypto.DialogUtils;
import com.welmebex.mp.lib.crypto.HttpUtils;
import com.welmebex.mp.lib.xml.StatusParser;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Posts the SMS request in the background and parses the status reply.
 */
final class QuickPayQueryTask extends AsyncTask<Object, Void, Void> {

    private ProgressDialog progressDialog;
    final PEQuickPayUI activity;

    QuickPayQueryTask(PEQuickPayUI activity) {
        this.activity = activity;
    }

    private Void fetchData() {
        try {
            HttpResponse response = HttpUtils.post(activity.buildSmsParams());
            // Only an HTTP 200 reply is parsed; null or other codes fall through with nothing
            // reported.
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                String charSet = EntityUtils.getContentCharSet(entity);
                StatusParser.parseStatus(PEQuickPayUI.readStream(entity.getContent()));
            }
        } catch (Exception e) {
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
        // Called on the main thread whether or not the request succeeded.
        DialogUtils.dismissProgressDialog(progressDialog);
    }

}
