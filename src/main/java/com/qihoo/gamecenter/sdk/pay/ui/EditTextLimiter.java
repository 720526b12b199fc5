/*
 * Attaches a TextWatcher that strips, truncates and regroups the digits after every edit.
 */
package com.qihoo.gamecenter.sdk.pay.ui;

import android.text.Editable;
import android.widget.EditText;

import com.qihoo.gamecenter.sdk.e.dialog.SimpleTextWatcher;

/**
 * Keeps a number input to at most maxLen digits, shown in groups of four ("6222 0212 ...").
 */
public class EditTextLimiter {
    private static final EditTextLimiter INSTANCE = new EditTextLimiter();

    public static EditTextLimiter getInstance() {
        return INSTANCE;
    }

    public void limit(final EditText editText, final int maxLen) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed too, so the groups are rebuilt from scratch each time; maxLen
                // counts digits only.
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > maxLen) {
                    digits = digits.substring(0, maxLen);
                }
                // A space follows each run of four digits that has another digit after it:
                // 622202123 becomes 6222 0212 3.
                String grouped = digits.replaceAll("(\\d{4})(?=\\d)", "$1 ");
                // setText fires this watcher again; the second pass sees unchanged text and stops.
                // The cursor is moved to the end.
                if (!grouped.equals(s.toString())) {
                    editText.setText(grouped);
                    editText.setSelection(grouped.length());
                }
            }
        });
    }
}
