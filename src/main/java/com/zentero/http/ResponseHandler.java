/*
 * Receives the state and body text that HttpLoadThread sends, parses the body into a JSONObject
 * and passes both to the ResultCallback on the Handler's thread.
 */
package com.zentero.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseHandler extends Handler {
    ResultCallback callback;
    WeakReference ownerRef;

    ResponseHandler(ResultCallback callback2, RequestFactory factory) {
        ownerRef = new WeakReference(factory);
        callback = callback2;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A collected factory is only logged; the message is still handled and the callback is
        // still called.
        RequestFactory factory = (RequestFactory) ownerRef.get();
        if (factory == null) {
            Logger2.debug(RequestFactory.TAG, "the class is done");

        }
        Bundle data = msg.getData();
        int state = data.getInt("state");
        String json = data.getString("json");
        if (json == null) {
            callback.onResult(state, null);
        } else {
            JSONObject model = null;
            // Text that is not a JSON object leaves the model null but keeps the sent state, so a
            // 200 response with a non-JSON body arrives as state 1 with a null model.
            try {
                model = new JSONObject(json);
            } catch (JSONException e) {
                Logger2.debug(RequestFactory.TAG, "JSONException", e);
            }
            callback.onResult(state, model);
        }
    }
}
