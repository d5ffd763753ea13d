/*
 * Builds and sends signed gateway requests. get or post picks the HTTP verb, chained setters
 * collect options, and execute sends the request once. execute adds the system parameters, signs
 * the sorted parameters, and sends them through the shared EvranixHttpClient. It then parses the
 * JSON envelope and reports success, the result and any error to the handler.
 */
package com.evranix.extension.network;

import android.content.Context;

import com.evranix.business.login.LoginService;
import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import io.terminus.evranix.util.EvranixHttpClient;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;

/**
 * 网关请求：参数加上 pampasCall、appKey(、timestamp)，按名称排序后签名
 */
public class Async {
    private AsyncConfig config;
    private boolean post;
    private String method;
    private boolean needLogin;
    private boolean needTimeStamp;
    /**
     * TreeMap keeps keys in natural string order, so the signing string is deterministic whatever
     * order the parameters were added in.
     */
    private Map<String, String> params = new TreeMap<>();
    private Class<?> returnClass;
    private Context context;

    private Async(AsyncConfig config, boolean post) {
        this.config = config;
        this.post = post;
    }

    public static Async get(AsyncConfig config) {
        return new Async(config, false);
    }

    public static Async post(AsyncConfig config) {
        return new Async(config, true);
    }

    public Async method(String method) {
        this.method = method;
        return this;
    }

    public Async needLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    public Async needTimeStamp(boolean needTimeStamp) {
        this.needTimeStamp = needTimeStamp;
        return this;
    }

    /**
     * Copies the caller's entries. Keys named pampasCall, appKey, timestamp or sign are
     * overwritten later in execute.
     */
    public Async paramaterIs(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public Async returnClassIs(Class<?> returnClass) {
        this.returnClass = returnClass;
        return this;
    }

    public Async setContext(Context context) {
        this.context = context;
        return this;
    }

    public void execute(final AsyncResponseHandler handler) {
        // Checked before anything is added. The handler is then called synchronously on the
        // caller's thread, and no network request is made.
        if (needLogin && !LoginService.isLogin()) {
            handler.execute(false, null, new AsyncResponseHandler.ResponseError("未登录"));
            return;
        }
        params.put("pampasCall", method);
        params.put("appKey", config.getAppKey());
        if (needTimeStamp) {
            // Uses milliseconds since the epoch, so every call produces a different signature.
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        // Example: with parameters appKey=k, pampasCall=m and timestamp=1, the string is
        // "appKey=k&pampasCall=m&timestamp=1" followed by the secret. Its MD5 as lowercase hex
        // becomes sign. sign is added only afterwards, so it is never part of its own input.
        String sign = Joiner.on('&').withKeyValueSeparator("=").join(params) + config.getAppSecret();
        params.put("sign", Hashing.md5().hashString(sign, Charsets.UTF_8).toString());

        TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Object result = null;
                String error;
                try {
                    // Expects an object with success, plus error on failure and result on success.
                    // A non-object body or a missing field throws, and the catch below turns that
                    // into an error message.
                    JsonObject json = JsonParser.parseString(responseString).getAsJsonObject();
                    error = json.get("success").getAsBoolean() ? null : json.get("error").getAsString();
                    // The result is decoded only when returnClass was given; otherwise a success
                    // is reported with null data.
                    if (error == null && returnClass != null) {
                        result = new Gson().fromJson(json.get("result"), returnClass);
                    }
                } catch (RuntimeException e) {
                    error = "返回数据错误: " + e.getMessage();
                }
                // Success is decided only by whether error is null, and responseError is null
                // exactly when success is true.
                handler.execute(error == null, result, error == null ? null : new AsyncResponseHandler.ResponseError(error));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Covers non-2xx responses and network failures; the message includes the status
                // code and the throwable's text.
                handler.execute(false, null, new AsyncResponseHandler.ResponseError("请求失败(" + statusCode + "): " + throwable));
            }
        };
        // The sent parameters are the sorted map including sign.
        RequestParams requestParams = new RequestParams(params);
        if (post) {
            EvranixHttpClient.getClient(context).post(context, config.getGatewayUrl(), requestParams, responseHandler);
        } else {
            EvranixHttpClient.getClient(context).get(context, config.getGatewayUrl(), requestParams, responseHandler);
        }
    }
}
