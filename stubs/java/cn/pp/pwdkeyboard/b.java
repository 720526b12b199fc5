// Stand-in for the PayPalm password keyboard library (vendor jar, not on Maven Central): a dialog
// with digit keys (keypad.DigitKeys); "确定" hands the typed password to the callback and closes.
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.Dialog;

import keypad.DigitKeys;

public class b {
    private final Activity activity;
    private final StringBuilder typed = new StringBuilder();
    private a callback;
    private Dialog dialog;

    public b(Activity activity) {
        this.activity = activity;
    }

    public void a(a callback) {
        this.callback = callback;
    }

    /** Clears what was typed before. */
    public void b() {
        typed.setLength(0);
    }

    /** Shows the keyboard. */
    public void a() throws cn.pp.b.a {
        if (activity.isFinishing()) {
            throw new cn.pp.b.a("activity is finishing");
        }
        dialog = new Dialog(activity);
        dialog.setTitle("密码键盘");
        dialog.setContentView(new DigitKeys(activity, typed, new DigitKeys.Done() {
            @Override
            public void typed(String text) {
                dialog.dismiss();
                if (callback != null) {
                    callback.a(text);
                }
            }
        }));
        dialog.show();
    }
}
