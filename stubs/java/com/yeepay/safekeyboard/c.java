// Stand-in for the YeePay secure keyboard library (vendor jar, not on Maven Central): a dialog with
// digit keys; "确定" hands the typed password to the listener and closes.
package com.yeepay.safekeyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class c extends Dialog implements View.OnClickListener {
    private final StringBuilder typed = new StringBuilder();
    private final TextView shown;
    private d listener;

    public c(Context context, boolean numeric, boolean random) {
        super(context);
        setTitle("安全键盘");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        shown = new TextView(context);
        root.addView(shown);
        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        for (String k : "1 2 3 4 5 6 7 8 9 删除 0 确定".split(" ")) {
            Button key = new Button(context);
            key.setText(k);
            key.setOnClickListener(this);
            keys.addView(key);
        }
        root.addView(keys);
        setContentView(root);
    }

    public void a(d listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        String key = ((Button) view).getText().toString();
        if ("确定".equals(key)) {
            if (listener != null) {
                listener.a(typed.toString());
            }
            dismiss();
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
