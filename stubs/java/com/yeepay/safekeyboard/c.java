// Stand-in for the YeePay secure keyboard library (vendor jar, not on Maven Central): a dialog with
// digit keys (keypad.DigitKeys); "确定" hands the typed password to the listener and closes.
package com.yeepay.safekeyboard;

import android.app.Dialog;
import android.content.Context;

import keypad.DigitKeys;

public class c extends Dialog {
    private d listener;

    public c(Context context, boolean numeric, boolean random) {
        super(context);
        setTitle("安全键盘");
        setContentView(new DigitKeys(context, new StringBuilder(), new DigitKeys.Done() {
            @Override
            public void typed(String text) {
                if (listener != null) {
                    listener.a(text);
                }
                dismiss();
            }
        }));
    }

    public void a(d listener) {
        this.listener = listener;
    }
}
