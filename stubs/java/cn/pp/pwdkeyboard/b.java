// Stand-in for the PayPalm password keyboard library (vendor jar, not on Maven Central): a dialog
// with digit keys; "确定" hands the typed password to the callback and closes.
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b implements View.OnClickListener {
    private final Activity activity;
    private final StringBuilder typed = new StringBuilder();
    private a callback;
    private Dialog dialog;
    private TextView shown;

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
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        shown = new TextView(activity);
        root.addView(shown);
        GridLayout keys = new GridLayout(activity);
        keys.setColumnCount(3);
        for (String k : "1 2 3 4 5 6 7 8 9 删除 0 确定".split(" ")) {
            Button key = new Button(activity);
            key.setText(k);
            key.setOnClickListener(this);
            keys.addView(key);
        }
        root.addView(keys);
        dialog.setContentView(root);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        String key = ((Button) view).getText().toString();
        if ("确定".equals(key)) {
            dialog.dismiss();
            if (callback != null) {
                callback.a(typed.toString());
            }
            return;
        }
        if ("删除".equals(key)) {
            if (typed.length() > 0) {
                typed.setLength(typed.length() - 1);
            }
        } else {
            typed.append(key);
        }
        shown.setText(typed.toString().replaceAll(".", "*"));
    }
}
