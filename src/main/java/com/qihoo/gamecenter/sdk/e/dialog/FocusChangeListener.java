package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

/** The password input getting the focus opens the secure keyboard, as a tap does. */
final class FocusChangeListener implements View.OnFocusChangeListener {
    final PayCardEditor editor;
    final int nextId;

    FocusChangeListener(PayCardEditor editor, int nextId) {
        this.editor = editor;
        this.nextId = nextId;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            new ClickListener(editor).onClick(view);
        }
    }
}
