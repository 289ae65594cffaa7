/*
 * Sends JSON GET and POST requests through one shared Volley RequestQueue, which init creates from
 * the Application. Each request merges Volley's default headers, Content-Type application/json and
 * optional extra headers. The WithAppid variants add an appid header read from MMKV storage.
 * Responses go to HttpListener.onSuccess. Failures go to onFail as a JSON object built from the
 * Volley error's message. A null listener means results are ignored.
 */
package com.velvabex.sdkmanager;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    public interface HttpListener {
        void onSuccess(JSONObject jsonObject);

        /**
         * Receives a locally built object, not a server body: at most one key, errMsg.
         */
        void onFail(JSONObject jsonObject);
    }

    /**
     * Null until init runs.
     */
    protected static RequestQueue requestQueue;

    private static String getAppId() {
        return SDKManager.getMMKV().getString("APPID", "");
    }

    /**
     * Shares the class lock with init.
     */
    public synchronized static RequestQueue getRequestQueue() {
        return requestQueue;
    }


    public static void httpGet(String url, HttpListener httpListener) {
        httpGet(url, null, httpListener);
    }

    public static void httpGetWithAppid(String url, HttpListener httpListener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appid", getAppId());
        httpGet(url, headers, httpListener);
    }

    public static void httpPost(String url, JSONObject jsonObject, HttpListener httpListener) {
        httpPost(url, jsonObject, null, httpListener);
    }

    public static void httpPostWithAppid(String url, JSONObject jsonObject, HttpListener httpListener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appid", getAppId());
        httpPost(url, jsonObject, headers, httpListener);
    }

    /**
     * Each call replaces the shared queue with a new one.
     */
    public synchronized static void init(Application application) {
        requestQueue = Volley.newRequestQueue(application);
    }

    public static void httpGet(String url, Map<String, String> extraHeader, HttpListener httpListener) {
        // GET sends no body, hence the null request object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    if (httpListener != null) {
                        httpListener.onSuccess(response);
                    }
                }, error -> {
            if (httpListener != null) {
                // When the Volley error has no message, put with a null value stores nothing, so
                // onFail receives an empty object.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errMsg", error.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                httpListener.onFail(jsonObject);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Super's headers are copied into a mutable map first. Extra headers are applied
                // after Content-Type, so an extra Content-Type entry overrides application/json.
                Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
                headers.put("Content-Type", "application/json");
                if (extraHeader != null) {
                    for (String key : extraHeader.keySet()) {
                        headers.put(key, extraHeader.get(key));
                    }
                }

                return headers;
            }

        };
        requestQueue.add(jsonObjectRequest);
    }

    public static void httpPost(String url, JSONObject jsonObject, Map<String, String> extraHeader, HttpListener httpListener) {
        // Before init, the POST is dropped and the listener is never called.
        if (requestQueue == null) {
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                response -> {
                    if (httpListener != null) {
                        httpListener.onSuccess(response);
                    }
                }, error -> {
            if (httpListener != null) {
                JSONObject errorJson = new JSONObject();
                try {
                    errorJson.put("errMsg", error.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                httpListener.onFail(errorJson);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same merge order as the GET request: defaults, then Content-Type, then extra
                // headers.
                Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
                headers.put("Content-Type", "application/json");
                if (extraHeader != null) {
                    for (String key : extraHeader.keySet()) {
                        headers.put(key, extraHeader.get(key));
                    }
                }
                return headers;
            }

        };
        requestQueue.add(jsonObjectRequest);
    }

}
