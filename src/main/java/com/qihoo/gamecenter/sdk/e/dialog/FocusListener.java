package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** Done on the last card input submits the form through the editor's listener. */
final class FocusListener implements TextView.OnEditorActionListener {
    final PayCardEditor editor;

    FocusListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && editor.listener != null) {
            editor.listener.onClick(view.getId(), view);
            return true;
        }
        return false;
    }
}
