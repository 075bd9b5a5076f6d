package com.cymetec.restaurant.web;

import android.content.Context;

import com.cymetec.restaurant.utilities.GlobalClass;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Posts to the restaurant's server at the address that the scanner saved.
 */
public class WebReq {
    /**
     * One client shared by every request for the life of the process.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(Context context, String name, RequestParams params, AsyncHttpResponseHandler handler) {
        // Offline nothing is sent; the handler starts and finishes as for a request that cannot
        // connect, so the screen shows its no-internet dialog.
        if (!GlobalClass.isOnline(context)) {
            handler.sendStartMessage();
            handler.sendFinishMessage();
            return;
        }
        client.post(context, "http://" + GlobalClass.getPref("ipAddress", context) + "/" + name, params, handler);
    }
}
