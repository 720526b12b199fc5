package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

import com.qihoo.gamecenter.sdk.core.ActivityControlListener;

/**
 * The host Activity as the pages see it: BasePage pages use its window, intent and finish, and
 * hand their JSON result to it as an ActivityControlListener.
 */
public abstract class ActivityControl extends Activity implements ActivityControlListener {
}
