/*
 * Sends a form-encoded POST through a Volley queue and hands the answer, parsed as a JSON object,
 * to the caller's listener. Networkrequest shows the optional progress dialog first. On success
 * only the listener runs, so closing the dialog is left to it. A parse error or a Volley error
 * goes to failed instead, which dismisses a showing dialog and toasts a fixed message. The request
 * is only queued here, and every callback arrives later through the queue.
 */
package cn16163.waqu.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account screens' requests: a form POST whose JSON answer goes to the listener.
 */
public class InterfaceTool {

    /**
     * Shows the waiting dialog and posts params to url; the listener closes the dialog. A network
     * error or an answer that is no JSON object closes it here and toasts.
     */
    public static void Networkrequest(final Context context, RequestQueue queue, final ProgressDialog dialog,
                                      String url, final Response.Listener<JSONObject> listener,
                                      final Map<String, String> params) {
        if (dialog != null) {
            dialog.show();
        }
        // Volley runs both listeners on the main thread, so the dialog and the toast can be
        // touched from them directly.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                // A body that is not a JSON object, such as an HTML error page, is handled like a
                // network error.
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    failed(context, dialog);
                    // The return keeps the listener from running with no parsed value.
                    return;
                }
                listener.onResponse(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failed(context, dialog);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map into the POST body when it builds the request.
                return params;
            }
        };
        queue.add(request);
    }

    private static void failed(Context context, ProgressDialog dialog) {
        // The isShowing check skips a dialog the listener or the user has already closed, and the
        // null check covers callers that pass no dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showToast(context, "网络连接错误");
    }
}
