/*
 * Runs a request for the KC form off the main thread. onPreExecute builds the parameter map from
 * the form on the main thread, doInBackground posts it, and the status reply is parsed only on an
 * HTTP 200 response. onPostExecute dismisses the progress dialog. Exceptions from posting, reading
 * or parsing are printed and caught, and the task ends with a null result.
 */
package com.welmebex.mp.lib.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.welmebex.mp.lib.crypto.DialogUtils;
import com.welmebex.mp.lib.crypto.FieldValidator;
import com.welmebex.mp.lib.crypto.HttpUtils;
import com.welmebex.mp.lib.xml.StatusParser;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

import java.util.HashMap;

final class KCQueryTask extends AsyncTask<Object, Void, Void> {

    private ProgressDialog progressDialog;
    final PEQuickKCUI activity;
    private HashMap params;

    KCQueryTask(PEQuickKCUI activity) {
        this.activity = activity;
    }

    /**
     * Returns null on every path; a null response or a non-200 code skips parsing.
     */
    private Void fetchData() {
        try {
            HttpResponse response = HttpUtils.post(params);
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String charSet = EntityUtils.getContentCharSet(entity);
                // The entity body is read into a string and handed to the status parser.
                StatusParser.parseStatus(FieldValidator.readStream(entity.getContent()));
            }
        } catch (Exception e) {
            // Printing the trace is the only handling, and the task then goes on to onPostExecute
            // as normal.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        // Built on the main thread: an empty field shows a toast.
        params = activity.buildVerifyParams();
    }

    @Override
    protected final Void doInBackground(Object... params) {
        return fetchData();
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Runs on the main thread after the request, whatever the outcome.
        DialogUtils.dismissProgressDialog(progressDialog);
    }

}
