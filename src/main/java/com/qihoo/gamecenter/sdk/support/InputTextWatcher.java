package com.qihoo.gamecenter.sdk.support;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher
  implements TextWatcher
{
  final SupportView owner;

  InputTextWatcher(SupportView paramSupportView)
  {
    this.owner = paramSupportView;
  }

  /**
   * Enables send only when the text is not blank, and wipes whitespace-only input. setText("")
   * re-enters this method with empty text, which leaves the button disabled.
   */
  public final void afterTextChanged(Editable paramEditable)
  {
    String str = this.owner.inputEditText.getText().toString();
    if (!TextUtils.isEmpty(str))
    {
      str = str.trim();
      if (TextUtils.isEmpty(str))
        this.owner.inputEditText.setText("");
    }
    this.owner.sendButton.setEnabled(!TextUtils.isEmpty(str));
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
