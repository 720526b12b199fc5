/*
 * Runs a card verification request on a background thread and turns the reply into a CardInfo on
 * the UI thread, calling the callback exactly once.
 */
package com.qihoo.gamecenter.sdk.pay.task;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.pay.model.CardInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the pay server about a card: execute(realName, certId, cardNo). The callback gets the
 * CardInfo, with an error message when the server refused the card or could not be reached.
 */
public class BankCardVerifyTask extends AsyncTask<String, Void, String> {
    public interface Callback {
        void onVerified(CardInfo card);
    }

    private final Callback callback;

    public BankCardVerifyTask(Context context, Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("token", UserSession.getToken());
        params.put("real_name", args[0]);
        params.put("cert_id", args[1]);
        params.put("card_no", args[2]);
        // Uses the same form post as PayRequestTask, called directly; the parameters go in this
        // order, with the token first.
        return PayRequestTask.post("card/verify", params);
    }

    @Override
    protected void onPostExecute(String body) {
        CardInfo card = new CardInfo();
        try {
            JSONObject json = new JSONObject(body);
            // A missing error_code counts as 0, so success then depends on a card object being
            // present.
            if (json.optInt("error_code") == 0) {
                card = CardInfo.parse(json.getJSONObject("card"));
            } else {
                card.setErrorMsg(json.optString("error_msg"));
            }
        } catch (JSONException | NullPointerException e) {
            card.setErrorMsg("网络异常，请稍后重试");
        }
        callback.onVerified(card);
    }
}
