/*
 * Focus listener that acts only when the owner's pwdInput gains focus: it sets the activity
 * window's soft input state to visible and asks the InputMethodManager to show the keyboard for
 * that field. Losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

final class PwdFocusListener
  implements View.OnFocusChangeListener
{
  final ResetPwdView owner;
  final Context context;

  PwdFocusListener(ResetPwdView owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      InputMethodManager inputManager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      // getSystemService may return null, and then only the window mode change takes effect.
      if (inputManager != null)
        inputManager.showSoftInput(this.owner.pwdInput, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
