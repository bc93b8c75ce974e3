/*
 * Wraps xUtils HTTP GET and POST calls for one response type T and supplies the handlers a
 * callback can hand its results to. get and post pass the request through toServer before sending
 * it. parseResult, onError and onCancelled each dismiss the loading dialog when the context is a
 * BaseActivity, then log and either parse the JSON with fastjson or show a toast. The context and
 * bean class are fixed per instance, and the activities here build a new ApiRequest for every
 * request.
 */
package com.health.crowdfunding.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.health.crowdfunding.bean.BaseBean;
import com.health.crowdfunding.ui.BaseActivity;
import com.caltavia.library.util.Logger;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求
 *
 */
public class ApiRequest<T extends BaseBean> {
    private Context context;
    /**
     * Target type given to fastjson in parseResult; it must be a BaseBean subtype.
     */
    private final Class<T> beanClass;

    public ApiRequest(Context context, Class<T> beanClass) {
        this.context = context;
        this.beanClass = beanClass;
    }

    /**
     * The server address the requests are written with; the "crowdfunding.server" setting, when
     * given, sends them to another address instead.
     */
    private static final String SERVER = "http://203.0.113.10";

    private void applyParams(RequestParams params) {
    }

    /**
     * Replaces the SERVER prefix of the request URI with the crowdfunding.server system property
     * when that property is set; without the property, or for a URI with another prefix, the URI
     * passes through unchanged. The same RequestParams object is changed in place and returned.
     * For example, SERVER + "/crowdfunding/index.php?" with the property set to a host H becomes H
     * + "/crowdfunding/index.php?".
     */
    private static RequestParams toServer(RequestParams request) {
        String server = System.getProperty("crowdfunding.server");
        if (server != null && request.getUri().startsWith(SERVER)) {
            request.setUri(server + request.getUri().substring(SERVER.length()));
        }
        return request;
    }

    /**
     * The loading dialog is dismissed before parsing, whatever the outcome. Returns null when
     * fastjson throws on malformed input, so callers must check for null; in that case only the
     * stack trace is printed and no toast appears.
     */
    public T parseResult(String result) {
        Logger.debug("print", "request.result=" + result);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoading();
        }
        T bean = null;
        try {
            bean = JSON.parseObject(result, beanClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public void dismissLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoading();
        }
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        Logger.error("print", "request.ex=" + ex);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoading();
        }
        // Every failure shows the same fixed message, and ex itself only reaches the log.
        String msg = "请求错误";
        UiUtils.showToast(context, msg);
    }

    public void onCancelled(Callback.CancelledException cex) {
        Logger.info("print", "request.ex=" + cex);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoading();
        }
        String msg = "请求取消";
        UiUtils.showToast(context, msg);
    }


    // 网络请求
    public void post(RequestParams request, Callback.CommonCallback<String> callback) {
        post(false, request, callback);
    }

    /**
     * applyAgain only decides whether applyParams runs on the request before toServer; the
     * two-argument overloads pass false.
     */
    public void post(boolean applyAgain, RequestParams request, Callback.CommonCallback<String> callback) {
        if (applyAgain) {
            applyParams(request);
        }
        x.http().post(toServer(request), callback);
    }

    public void get(RequestParams request, Callback.CommonCallback<String> callback) {
        get(false, request, callback);
    }

    public void get(boolean applyAgain, RequestParams request, Callback.CommonCallback<String> callback) {
        if (applyAgain) {
            applyParams(request);
        }
        x.http().get(toServer(request), callback);
    }


}
