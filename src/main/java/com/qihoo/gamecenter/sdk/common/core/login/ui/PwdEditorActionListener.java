/*
 * Editor action listener that calls the static ResetPwdView.submitNewPwd when the keyboard's Done
 * or unspecified action fires while pwdInput holds text.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PwdEditorActionListener
  implements TextView.OnEditorActionListener
{
  final ResetPwdView owner;

  PwdEditorActionListener(ResetPwdView owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // Done or an unspecified action (e.g. Enter) submits, but only when a password is
    // typed.
    if (((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) && (!TextUtils.isEmpty(this.owner.pwdInput.getText().toString())))
    {
      ResetPwdView.submitNewPwd(this.owner);
    }
    // Returning false marks the action as not handled, so the TextView's default handling still
    // runs after the submit.
    return false;
  }
}
