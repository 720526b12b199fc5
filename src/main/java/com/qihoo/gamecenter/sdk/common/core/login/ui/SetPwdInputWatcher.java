package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

final class SetPwdInputWatcher
  implements TextWatcher
{
  final SetPasswordView owner;
  final ImageView clearIcon;

  SetPwdInputWatcher(SetPasswordView paramSetPasswordView, ImageView paramImageView)
  {
    this.owner = paramSetPasswordView;
    this.clearIcon = paramImageView;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // This runs right after onTextChanged on the same thread. For empty text or a length of 6 to
    // 20, the message just sent is removed before the handler gets it, and any shown error goes
    // too.
    if ((TextUtils.isEmpty(paramEditable)) || ((paramEditable.length() <= 20) && (paramEditable.length() >= 6)))
    {
      this.owner.handler.removeMessages(101);
      this.owner.removeErrorView();
    }
    if (!TextUtils.isEmpty(paramEditable)) {
      Editable localObject = NetUtil.filterInput(paramEditable);
      if (localObject != null)
      {
        this.owner.pwdInput.setText(localObject);
        this.owner.pwdInput.setSelection(localObject.length());
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Only the latest text stays queued as message 101; any earlier one is dropped first.
    this.owner.handler.removeMessages(101);
    if (!TextUtils.isEmpty(paramCharSequence)) {
      Message localObject = this.owner.handler.obtainMessage(101, paramCharSequence);
      this.owner.handler.sendMessage(localObject);
      this.clearIcon.setVisibility(0);
      // The button label tells whether a new password will be set or the account used as it is.
      this.owner.submitButton.setText(StringResolver.getString(StringIds.reg_setpwd_start_game));
    } else {
      this.clearIcon.setVisibility(8);
      this.owner.submitButton.setText(StringResolver.getString(StringIds.reg_start_game));
    }
  }
}
