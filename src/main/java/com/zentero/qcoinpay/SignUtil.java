/*
 * Two helpers for the pay pages: one closes the soft keyboard of whichever view has focus, the
 * other signs request parameters with a secret key.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zentero.http.Md5Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

class SignUtil
{
    static void hideKeyboard(Activity activity)
    {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if(focus != null && imm != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * md5 of the parameters sorted by key as "k=v&k=v" (without "sign") followed by the secret key;
     * the scheme QcoinActivity.verifyOrderSign checks answers with.
     */
    static String sign(Map params, String secKey)
    {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy orders the entries by key, so the signature does not depend on the
        // order of the given map; the keys must be mutually comparable, as strings are. For {b=2,
        // a=1, sign=x} and key K, the hashed text is a=1&b=2K.
        for(Iterator iterator = new TreeMap(params).entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            if("sign".equals(entry.getKey()))
                continue;
            if(builder.length() > 0)
                builder.append("&");
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The key follows the last pair with no separator, so an empty map hashes the key alone.
        return Md5Utils.md5(builder.append(secKey).toString());
    }
}
