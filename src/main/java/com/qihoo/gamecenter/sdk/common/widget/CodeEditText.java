/*
 * Extends EditText with a few input controls and many empty hooks. disableSystemKeyboard stops the
 * system keyboard opening on focus, and disableLongPressMenu turns off long-press selection.
 * restartInput makes the input method pick up the field again, and refreshInput moves the cursor
 * to the end. The hooks have empty bodies, so calling them in any order has no effect.
 */
package com.qihoo.gamecenter.sdk.common.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The SDK's text field. The screens call hooks before adding their listeners; those need no
 * preparation and do nothing. The pay card editor also turns off the system keyboard and the
 * long-press menu for its password field.
 */
public class CodeEditText extends EditText {
    public CodeEditText(Context context) {
        super(context);
    }

    public void disableSystemKeyboard() {
        // The field still takes focus and key events; only the automatic keyboard on focus is
        // suppressed.
        setShowSoftInputOnFocus(false);
    }

    public void disableLongPressMenu() {
        setLongClickable(false);
        // Turning off long clicks and text selection keeps a long press from starting a selection
        // on this field.
        setTextIsSelectable(false);
    }

    public void restartInput() {
        // With no input method service there is no restart; otherwise the input method reconnects
        // and reads the field's current state.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.restartInput(this);
        }
    }

    public void refreshInput() {
        // Puts the cursor after the last character, e.g. at position 6 for a 6-character text,
        // then asks for a redraw.
        setSelection(length());
        invalidate();
    }

    /**
     * Every hook from here down has an empty body; calling one changes nothing.
     */
    public void prepareTextWatcher() {}
    public void bindTextWatcher() {}
    public void attachTextWatcher() {}
    public void checkTextWatcher() {}
    public void prepareTextChange() {}
    public void bindTextChange() {}
    public void attachTextChange() {}
    public void checkTextChange() {}
    public void prepareEditorAction() {}
    public void bindEditorAction() {}
    public void attachEditorAction() {}
    public void checkEditorAction() {}
    public void prepareFocusListener() {}
    public void bindFocusListener() {}
    public void attachFocusListener() {}
    public void checkFocusListener() {}
    public void prepareFocusChange() {}
    public void bindFocusChange() {}
    public void attachFocusChange() {}
    public void checkFocusChange() {}
    public void initEditorActionState() {}
    public void initEditorActionHandler() {}
    public void initFocusState() {}
    public void initFocusHandler() {}
    public void initTextChangeState() {}
    public void initTextChangeHandler() {}
    public void initStyle() {}
    public void initCursor() {}
    public void initImeAction() {}
    public void initKeyListener() {}
    public void initTextWatcher() {}
    public void initClearButton() {}
    public void setupStyle() {}
    public void setupBehavior() {}
}
