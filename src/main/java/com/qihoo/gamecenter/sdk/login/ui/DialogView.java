package com.qihoo.gamecenter.sdk.login.ui;

/**
 * A login screen that its controller shows and hides. Screens name these steps differently, so
 * each step does nothing unless the screen overrides it.
 */
public interface DialogView {
    default void show() {
    }

    default void hide() {
    }

    default void showView() {
    }

    default void hideView() {
    }
}
