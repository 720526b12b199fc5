/*
 * Watches incoming SMS for the reset code. It takes the first run of 4 to 8 digits, then
 * unregisters itself and restores the submit button. It then sends action 6 with the code added to
 * the account and phone map.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the reset code out of the SMS that reaches this phone and opens the reset step (action 6)
 * with it as "smscode".
 */
final class SmsCodeReceiver extends BroadcastReceiver {
    /**
     * With a body such as "code 123456 valid", find gives "123456". A longer run of digits yields
     * its first 8.
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");
    final FindPasswordView dialog;
    final Map map;

    SmsCodeReceiver(FindPasswordView dialog, Map map) {
        this.dialog = dialog;
        this.map = map;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        for (int i = 0; messages != null && i < messages.length; i++) {
            // String.valueOf turns a null body into "null", which holds no digits and is skipped.
            Matcher matcher = CODE.matcher(String.valueOf(messages[i].getMessageBody()));
            if (matcher.find()) {
                // Unregistering at the first match keeps later messages from sending action 6
                // again; messages without a code leave the receiver registered.
                dialog.activity.unregisterReceiver(this);
                dialog.submitButton.setEnabled(true);
                dialog.submitButton.setText(StringResolver.get(StringIds.find_pwd_input_btn_txt));
                map.put("smscode", matcher.group());
                dialog.callback.onAction(6, map);
                return;
            }
        }
    }
}
