// Shared part of the two password-keyboard stand-ins (cn.pp.pwdkeyboard.b, com.yeepay.safekeyboard.c): the
// digit keys with "删除" and "确定", the typed digits shown as stars; "确定" hands the typed text on.
package keypad;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DigitKeys extends LinearLayout implements View.OnClickListener {
    /** Gets the typed text when "确定" is pressed. */
    public interface Done {
        void typed(String text);
    }

    private final StringBuilder typed;
    private final TextView shown;
    private final Done done;

    /** Keys that type into the given buffer. */
    public DigitKeys(Context context, StringBuilder typed, Done done) {
        super(context);
        this.typed = typed;
        this.done = done;
        setOrientation(VERTICAL);
        shown = new TextView(context);
        addView(shown);
        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        for (String k : "1 2 3 4 5 6 7 8 9 删除 0 确定".split(" ")) {
            Button key = new Button(context);
            key.setText(k);
            key.setOnClickListener(this);
            keys.addView(key);
        }
        addView(keys);
    }

    @Override
    public void onClick(View view) {
        String key = ((Button) view).getText().toString();
        if ("确定".equals(key)) {
            done.typed(typed.toString());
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
