/*
 * Posts form-encoded parameters taken from a PayContext and hands the response body to that
 * context's parser; it also checks connectivity, showing a toast on the main thread when offline.
 * post builds a new client through createClient on every call, encodes ctx.params as UTF-8 or GBK,
 * and returns the parser's result only for status 200. Any other status, or any exception along
 * the way, yields null. createClient falls back to a default client if configuring the connection
 * manager throws.
 */
package com.welmebex.mp.lib.crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.welmebex.mp.lib.config.PayContext;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/** 
 * @ClassName: HttpUtil.java 
 * @Description: Http请求工具类
 */
public final class HttpUtil {

    //标准请求头默认初始化
    private static Header[] defaultHeaders = new BasicHeader[11];
    
    static {
        defaultHeaders[0] = new BasicHeader("Appkey", "");
        defaultHeaders[1] = new BasicHeader("Udid", "");
        defaultHeaders[2] = new BasicHeader("Os", "");
        defaultHeaders[3] = new BasicHeader("Osversion", "");
        defaultHeaders[4] = new BasicHeader("Appversion", "");
        defaultHeaders[5] = new BasicHeader("Sourceid", "");
        defaultHeaders[6] = new BasicHeader("Ver", "");
        defaultHeaders[7] = new BasicHeader("Userid", "");
        defaultHeaders[8] = new BasicHeader("Usersession", "");
        defaultHeaders[9] = new BasicHeader("Unique", "");
        defaultHeaders[10] = new BasicHeader("Cookie", "");
    }
    
    /**
     * 发送post请求
     * 
     * @param ctx
     *            请求上下文，包含请求url、参数及响应解析
     * @param useUtf8
     *            参数编码方式</br>
     *            true-UTF-8，false-GBK
     * @return 解析后的响应对象，状态码非200或请求出错时返回null
     */
    public static Object post(PayContext ctx, boolean useUtf8) {
        // 加载http请求句柄
        HttpClient httpClient = createClient();
        
        // 允许post http://或https://开头的请求
        HttpPost httpPost = new HttpPost(ctx.url);
        try {
            HttpEntity entity = null;
            // With null params no entity is set, and the POST goes out with an empty body.
            if (null != ctx.params) {
                HashMap<String, String> content = ctx.params;
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                StringBuffer tempbuf = new StringBuffer();
                tempbuf.append("?");
                // HashMap iteration order is unspecified, so the order of pairs in the body, and
                // in tempbuf (e.g. "?a=1&b=2&" for two entries), can differ between runs.
                for (Map.Entry<String, String> entry : content.entrySet()) {
                    nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                    tempbuf.append(entry.getKey() + "=" + entry.getValue())
                            .append("&");
                }

                // The flag picks the charset used to percent-encode names and values; a common
                // Chinese character, for example, becomes three %XX bytes in UTF-8 but two in GBK.
                if (useUtf8) {
                    entity = new UrlEncodedFormEntity(nvps, "UTF-8");
                } else {
                    entity = new UrlEncodedFormEntity(nvps, "GBK");
                }
                httpPost.setEntity(entity);
            }
            
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                //获取请求返回内容，以流的形式交给解析
                HttpEntity responseEntity = response.getEntity();
                InputStream is = responseEntity.getContent();
                // The charset comes from the response Content-Type and is null when that header
                // names none; the parser receives it as is.
                String charset = EntityUtils.getContentCharSet(responseEntity);
                return ctx.parser.parse(is, charset);
            }
            
        } catch (Exception e) {
            // Any exception, parser failures included, ends up here, and the method falls through
            // to return null.
            e.getLocalizedMessage();
        }
        return null;
    }
    
	private static HttpClient createClient() {
		HttpClient mHttpClient = null;
		try {
			// Registers plain sockets on port 80 and the default SSL socket factory on 443 under a
			// thread-safe connection manager, with HTTP/1.1 and GBK as the default content
			// charset.
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			final BasicHttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			//设置字符集为GBK
			HttpProtocolParams.setContentCharset(httpParams, "gbk");
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					httpParams, registry);
			mHttpClient = new DefaultHttpClient(ccm, httpParams);
		} catch (Exception e) {
			// If any setup step throws, a client with default parameters and a default scheme
			// registry is used instead.
			mHttpClient = new DefaultHttpClient();
		}
		return mHttpClient;
	}

    /**
     * 判断网络是否可用，如果不可用则弹框 提示
     * 
     * @param context上下文，用来显示弹框
     * @return true-可用，false-不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        // QueryTask calls this on its worker thread, so the toast is shown on the main thread
        new Handler(Looper.getMainLooper()).post(new NetworkErrorToast(context));
        return false;
    }
    
}
