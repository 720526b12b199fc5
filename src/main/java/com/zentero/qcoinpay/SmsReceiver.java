/*
 * Listens for incoming SMS broadcasts and passes the first run of digits it finds to the activity
 * as the code.
 */
package com.zentero.qcoinpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the code out of an incoming SMS and hands it to the reset page.
 */
class SmsReceiver extends BroadcastReceiver
{
    /**
     * Matching is greedy, so a longer run gives its first 8 digits. For example, 123456789 yields
     * 12345678, and 123 yields nothing.
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");
    private final QcoinActivity activity;

    SmsReceiver(QcoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // The loop stops at the first message part that holds a match, so at most one code is
        // handed over per broadcast.
        for(int i = 0; messages != null && i < messages.length; i++)
        {
            // String.valueOf turns a null body into the text "null", which has no digits, instead
            // of throwing.
            Matcher matcher = CODE.matcher(String.valueOf(messages[i].getMessageBody()));
            if(matcher.find())
            {
                activity.onSmsCodeReceived(matcher.group());
                return;
            }
        }
    }
}
