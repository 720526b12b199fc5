/*
 * Keeps the send button enabled only while the input holds non-blank text, checking the whole
 * field after each edit.
 */
package com.qihoo.gamecenter.sdk.support;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher
  implements TextWatcher
{
  final SupportView owner;

  InputTextWatcher(SupportView owner)
  {
    this.owner = owner;
  }

  public final void afterTextChanged(Editable s)
  {
    String text = this.owner.inputEditText.getText().toString();
    if (!TextUtils.isEmpty(text))
    {
      text = text.trim();
      // Input made only of whitespace is wiped. That setText fires this watcher again, and the
      // nested pass sees an empty field and disables the button.
      if (TextUtils.isEmpty(text))
        this.owner.inputEditText.setText("");
    }
    this.owner.sendButton.setEnabled(!TextUtils.isEmpty(text));
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
