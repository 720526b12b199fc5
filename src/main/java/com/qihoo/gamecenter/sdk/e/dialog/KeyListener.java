package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

/** Consumes long presses on the card inputs, so no copy/paste menu opens. */
final class KeyListener implements View.OnLongClickListener {
    final PayCardEditor editor;

    KeyListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
