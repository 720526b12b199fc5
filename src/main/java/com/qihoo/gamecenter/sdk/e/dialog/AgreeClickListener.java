/*
 * Click handler that flips the pay card editor's agreement check box.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

/** Toggles the agreement check. */
final class AgreeClickListener implements View.OnClickListener {
    final PayCardEditor editor;

    AgreeClickListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // Passing false skips the redraw request, so only the stored state changes here.
        editor.agreementCheck.setAgreed(!editor.agreementCheck.isAgreed(), false);
    }
}
