/*
 * Text watcher on SetPasswordView's pwdInput. onTextChanged swaps any pending message 101 on the
 * owner's handler for one carrying the new text, toggles the clear icon, and switches submitButton
 * between the set-password and plain start-game labels. afterTextChanged then removes the error
 * row when the length is zero or valid, and rewrites the text with NetUtil.filterInput's non-null
 * result.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

final class SetPwdInputWatcher
  implements TextWatcher
{
  final SetPasswordView owner;
  final ImageView clearIcon;

  SetPwdInputWatcher(SetPasswordView owner, ImageView clearIcon)
  {
    this.owner = owner;
    this.clearIcon = clearIcon;
  }

  @Override
  public final void afterTextChanged(Editable text)
  {
    // Example: 5 characters keep any error row shown, while 6 characters or an emptied field
    // remove it and drop the pending message.
    if ((TextUtils.isEmpty(text)) || ((text.length() <= 20) && (text.length() >= 6)))
    {
      this.owner.handler.removeMessages(101);
      this.owner.removeErrorView();
    }
    if (!TextUtils.isEmpty(text)) {
      Editable filtered = NetUtil.filterInput(text);
      // A non-null result replaces the text and moves the cursor to its end; setText runs this
      // watcher again with the filtered text.
      if (filtered != null)
      {
        this.owner.pwdInput.setText(filtered);
        this.owner.pwdInput.setSelection(filtered.length());
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Removing before sending means only the latest text stays queued as message 101, and an
    // emptied field leaves none.
    this.owner.handler.removeMessages(101);
    if (!TextUtils.isEmpty(text)) {
      Message message = this.owner.handler.obtainMessage(101, text);
      this.owner.handler.sendMessage(message);
      this.clearIcon.setVisibility(View.VISIBLE);
      this.owner.submitButton.setText(StringResolver.getString(StringIds.reg_setpwd_start_game));
    } else {
      this.clearIcon.setVisibility(View.GONE);
      // An empty field restores the plain start-game label, matching submitPassword's path that
      // logs in without setting a password.
      this.owner.submitButton.setText(StringResolver.getString(StringIds.reg_start_game));
    }
  }
}
