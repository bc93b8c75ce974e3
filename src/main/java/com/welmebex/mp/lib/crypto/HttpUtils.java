/*
 * Sends form-encoded POST requests built from a parameter map in which the entry keyed
 * ACCESS_NETWORK holds the target URL and every other entry becomes a form field. post first
 * checks the map and the URL, then builds a fresh client that knows the http and https schemes,
 * attaches a GBK-encoded form body and executes it. Exceptions from any step, checked ones
 * included, are rethrown unchanged through the sneakyThrow helper even though no method declares
 * them.
 */
package com.welmebex.mp.lib.crypto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 
 * HTTP请求相关
 *
 */
public class HttpUtils
{

  private static final String TAG = HttpUtils.class.getName().toUpperCase();

  public HttpUtils()
  {
  }

  /**
   * 创建HttpClient
   * @return HttpClient
   */
  private static HttpClient createHttpClient()
  {
    HttpClient httpclient;
    try
    {
      // Uses the library's default SSL socket factory with browser-compatible hostname matching
      // for the https scheme.
      SSLSocketFactory sslsocketfactory = SSLSocketFactory.getSocketFactory();
      sslsocketfactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
      HttpParams httpparams = new BasicHttpParams();
      HttpProtocolParams.setVersion(httpparams, HttpVersion.HTTP_1_1);
      // GBK is set as the default content charset, the same charset buildFormEntity gives the form
      // body.
      HttpProtocolParams.setContentCharset(httpparams, "gbk");
      SchemeRegistry schemeregistry = new SchemeRegistry();
      schemeregistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      schemeregistry.register(new Scheme("https", sslsocketfactory, 443));
      // A thread-safe pooled connection manager backs the client, although each post call creates
      // a new client.
      ClientConnectionManager clientconnectionmanager = new ThreadSafeClientConnManager(httpparams, schemeregistry);
      httpclient = new DefaultHttpClient(clientconnectionmanager, httpparams);
    }
    catch (Exception exception)
    {
      // If any setup step throws, a DefaultHttpClient with library defaults is used instead, so a
      // client is returned in every case.
      httpclient = new DefaultHttpClient();
    }
    return httpclient;
  }

  /**
   * Map keys and values must be Strings because the helpers cast them; a null or empty map, or a
   * missing, null or empty ACCESS_NETWORK value, fails before any network use.
   */
  public static HttpResponse post(Map map) 
  {
    try
    {
      if (map == null || map.size() == 0)
        throw new Exception("请求参数集合不可为空");
      String accessNetwork = getAccessNetwork(map);
      if (accessNetwork == null || "".equals(accessNetwork))
        throw new Exception("访问网址不可为空！");
      buildGetUrl(map);
      HttpClient client = createHttpClient();
      HttpPost httppost = new HttpPost(accessNetwork);
      
      httppost.setEntity(buildFormEntity(map));
      // Returns the raw response; the client is neither kept nor shut down here, so reading or
      // releasing the response entity is up to the caller.
      return client.execute(httppost);
    }
    catch (Throwable ex)
    {
	   // Rethrows the original throwable as is, so a caller can receive, for example, an
	   // IOException from execute although post declares no checked exception.
	   throw rethrowUnchecked(ex);
    }
  }
  
  private static String buildGetUrl(Map map)
    throws Exception
  {
    if (map == null || map.size() == 0)
    {
      throw new Exception("请求数据集合为空");
    }
    String accessNetwork = getAccessNetwork(map);
    StringBuffer buffer = new StringBuffer();
    java.util.Map.Entry entry;
    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
    {
      entry = (java.util.Map.Entry)iterator.next();
      if (!"ACCESS_NETWORK".equals(entry.getKey()))
      {
        buffer.append((String)entry.getKey()).append("=").append((String)entry.getValue()).append("&");
      }
    }

    // Drops the trailing ampersand; when ACCESS_NETWORK is the only entry, the result ends in a
    // bare question mark.
    if (buffer.length() > 0)
    {
      buffer.deleteCharAt(buffer.length() - 1);
    }
    return (new StringBuilder(String.valueOf(accessNetwork))).append("?").append(buffer.toString()).toString();
  }

  /**
   * Returns the first value stored under ACCESS_NETWORK, or "" when no such key exists; a key
   * present with a null value returns null, which post also rejects.
   */
  private static String getAccessNetwork(Map map)
  {
    String accessNetwork = "";
    java.util.Map.Entry entry;
    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
    {
      entry = (java.util.Map.Entry)iterator.next();
      if ("ACCESS_NETWORK".equals(entry.getKey()))
      {
        accessNetwork = (String) entry.getValue();
        break;
      }
    }

    return accessNetwork;
  }

  /**
   * Form pairs come from all entries except ACCESS_NETWORK, in map iteration order, and the entity
   * URL-encodes them using GBK.
   */
  private static UrlEncodedFormEntity buildFormEntity(Map map)
  {
    try
    {
      if (map == null || map.size() == 0)
      {
        throw new Exception("请求数据集合为空");
      }
      List list = new ArrayList();
      java.util.Map.Entry entry;
      for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
      {
        entry = (java.util.Map.Entry)iterator.next();
        if (!"ACCESS_NETWORK".equals(entry.getKey()))
        {
          list.add(new BasicNameValuePair((String)entry.getKey(), (String)entry.getValue()));
        }
      }

      return new UrlEncodedFormEntity(list, "GBK");
    }
    catch (Throwable throwable)
    {
	   throw rethrowUnchecked(throwable);
     }
  }
  
 
  /**
   * sneakyThrow never returns normally, so the IllegalStateException is never thrown; it only
   * gives the method a path that ends, letting callers write throw rethrowUnchecked(t).
   */
  private static RuntimeException rethrowUnchecked(Throwable t) {
	  sneakyThrow(t);
	  throw new IllegalStateException();
	  }
	  /**
	   * The cast to T is erased at run time, so the original throwable propagates with no wrapping
	   * and without a checked-exception declaration.
	   */
	  private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
	  throw (T) t;
	}

}
