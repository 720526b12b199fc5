/*
 * Behaves like ProtocolClickListener: each tap reads the editor's current bindListener and calls
 * onProtocolClick on it, and does nothing when none is set.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

/** Opens the bind-card service agreement through the caller. */
final class ProtocolIconClickListener implements View.OnClickListener {
    final PayCardEditor editor;

    ProtocolIconClickListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor.bindListener != null) {
            editor.bindListener.onProtocolClick();
        }
    }
}
