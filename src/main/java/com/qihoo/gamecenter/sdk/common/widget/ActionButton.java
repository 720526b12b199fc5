package com.qihoo.gamecenter.sdk.common.widget;

import android.content.Context;
import android.widget.Button;

/**
 * The SDK's push button. The screens call style and click hooks before setting backgrounds and
 * listeners; the button needs no preparation, so the hooks do nothing.
 */
public class ActionButton extends Button {
    public ActionButton(Context context) {
        super(context);
    }

    public void initStyle() {}
    public void applyStyle() {}
    public void prepareClick() {}
    public void checkClick() {}
    public void initClickState() {}
    public void initClickHandler() {}
    public void initPressEffect() {}
    public void prepareBackground() {}
    public void attachPressEffect() {}
    public void setupStyle() {}
    public void setupBehavior() {}
}
