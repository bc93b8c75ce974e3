/*
 * Runs the deal query started by PaymentStarter.searchDeal. onPreExecute shows a progress dialog,
 * clears starter.fsMessage and builds the request map. requestDeal posts that map and, on HTTP
 * 200, reads the XML reply into an FsMessage, which it stores on the starter and in PayConfig.
 * onPostExecute dismisses the dialog and then either starts OrderQueryTask or shows a busy toast.
 */
package com.welmebex.mp.lib.flow;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welmebex.mp.lib.crypto.DialogUtils;
import com.welmebex.mp.lib.crypto.HttpUtils;
import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.message.FsMessage;
import com.welmebex.mp.resource.StringIds;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 查询交易任务
 * 
 */
final class SearchDealTask extends AsyncTask
{
	/**
	 * This map is built in onPreExecute, which AsyncTask runs before doInBackground, so
	 * requestDeal always sees it filled.
	 */
	private HashMap params;
	private ProgressDialog progressDialog;
	final PaymentStarter starter;

	final String merchantId;

	final String orderId;

	final String mac;

	SearchDealTask(PaymentStarter paymentStarter, String merchantId, String orderId, String mac)
	{
		super();
		this.starter = paymentStarter;
		this.merchantId = merchantId;
		this.orderId = orderId;
		this.mac = mac;
	}

	/**
	 * This runs on the background thread. Any error is only logged and leaves starter.fsMessage
	 * null, as onPreExecute cleared it. onPostExecute then decides from whatever fsMessage holds.
	 */
	private Void requestDeal()
	{
		try {
			HttpResponse response = HttpUtils.post(params);
			// A null response or any non-200 status stores nothing, so fsMessage stays null and
			// onPostExecute shows the toast.
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					// The charset comes from the entity's Content-Type header and is handed to the
					// pull parser with the stream.
					String charset = EntityUtils.getContentCharSet(entity);
					InputStream stream = entity.getContent();
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					XmlPullParser parser = factory.newPullParser();
					parser.setInput(stream, charset);
					FsMessage fsMessage = null;
					// Only START_TAG events are used; nextText reads the text of that element, and
					// unknown tags are skipped.
					for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					switch (event) {
					case XmlPullParser.START_TAG: {
						// The fsmessage tag creates the object, and later tags fill its fields by
						// exact, case-sensitive name.
						if ("fsmessage".equals(parser.getName())) {
							fsMessage = new FsMessage();
						} else if ("status".equals(parser.getName())) {
							fsMessage.status = parser.nextText();
						} else if ("statusdesc".equals(parser.getName())) {
							fsMessage.statusDesc = parser.nextText();
						} else if ("mid".equals(parser.getName())) {
							fsMessage.mid = parser.nextText();
						} else if ("fraudservice".equals(parser.getName())) {
							fsMessage.fraudService = parser.nextText();
						} else if ("datamodel".equals(parser.getName())) {
							fsMessage.dataModel = parser.nextText();
						} else if ("preauthservice".equals(parser.getName())) {
							fsMessage.preAuthService = parser.nextText();
						} else if ("cbpservice".equals(parser.getName())) {
							fsMessage.cbpService = parser.nextText();
						} else if ("sign".equals(parser.getName())) {
							fsMessage.sign = parser.nextText();
						} else if ("clientkey".equals(parser.getName())) {
							fsMessage.clientKey = parser.nextText();
						} else if ("upmpbank".equals(parser.getName())) {
							fsMessage.upmpBank = parser.nextText();
						} else if ("serviceoption".equals(parser.getName())) {
							fsMessage.serviceOption = parser.nextText();
						}
						break;
					}
					default:
						break;
					}
					}
					// The result is shared: the starter and PayConfig hold the same object, and
					// its clientKey becomes PayConfig.encryptKey.
					starter.fsMessage = fsMessage;
					PayConfig.fsMessage = starter.fsMessage;
					PayConfig.encryptKey = starter.fsMessage.clientKey;
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object[] args)
	{
		return requestDeal();
	}

	protected final void onPostExecute(Object result)
	{
		DialogUtils.dismissProgressDialog(progressDialog);
		// Both checks must pass. For example, a reply carrying a status but no datamodel tag ends
		// in the toast, not in OrderQueryTask.
		if (starter.fsMessage != null && starter.fsMessage.dataModel != null) {
			new OrderQueryTask(starter, merchantId, orderId).execute();
		} else {
			Toast.makeText(starter.context, "Server busy, please try again later", Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute()
	{
		progressDialog = DialogUtils.showProgressDialog(starter.context, null, starter.context.getString(StringIds.search_deal), true, false);
		// Clearing it means a result left from an earlier search cannot pass the check in
		// onPostExecute.
		starter.fsMessage = null;
		params = new HashMap();
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);
		params.put("v_mac", mac);
		// String.valueOf turns a null apiHost into the text "null" before
		// fraudServiceListBackupPath is appended.
		params.put("ACCESS_NETWORK", (new StringBuilder(String.valueOf(PayConfig.apiHost))).append(PayConfig.fraudServiceListBackupPath).toString());
	}
}
