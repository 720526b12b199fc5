package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

/** Done on the last card input submits the form through the editor's listener. */
final class FocusListener implements TextView.OnEditorActionListener {
    final PayCardEditor editor;

    FocusListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 6 is IME_ACTION_DONE.
        if (actionId == 6 && editor.listener != null) {
            editor.listener.onClick(view.getId(), view);
            return true;
        }
        return false;
    }
}
