package com.qihoo.gamecenter.sdk.support;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one reply to the selected thread. postId is the anchor used to reload afterwards, and
 * content is the text saved as a draft when the send does not succeed.
 */
final class SendReplyTask extends AsyncTask
{
  final SupportView owner;
  final int postId;
  final String content;

  SendReplyTask(SupportView paramSupportView, int paramInt, String paramString)
  {
    this.owner = paramSupportView;
    this.postId = paramInt;
    this.content = paramString;
  }

  protected final void onPreExecute()
  {
    this.owner.showLoading(StringResolver.get(StringIds.cservice_msg_sending));
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    // Only the first execute argument is sent. selectedPost must be non-null.
    return this.owner.postFeedback(arrayOfString[0], this.owner.selectedPost.id);
  }

  protected final void onPostExecute(Object paramObject)
  {
    String str1 = (String)paramObject;
    Logger2.log("SupportModule.", SupportView.TAG, "json: ", str1);
    try
    {
      JSONObject localJSONObject1 = new JSONObject(str1);
      // There are two error levels: the outer error_code (a missing value counts as -1) and
      // content.error_code.
      if (localJSONObject1.optInt("error_code", -1) == 0)
      {
        JSONObject localJSONObject2 = localJSONObject1.getJSONObject("content");
        int i = localJSONObject2.getInt("error_code");
        String str2 = localJSONObject2.optString("error");
        if (i == 0)
        {
          // The success path returns early, which skips the dismiss and draft save below.
          // ClearInputCallback closes the dialog and empties the input after the reload.
          if (localJSONObject2.getInt("is_ok") == 1)
          {
            this.owner.loadPosts(this.owner.selectedPost.id, false, this.postId, new ClearInputCallback(this));
            PostStore.clearDraft(this.owner.activity, this.owner.selectedPost.id);
          }
          return;
        }
        if (TextUtils.isEmpty(str2))
          this.owner.showToast(StringResolver.get(StringIds.cservice_msg_send_failure));
        else
          this.owner.showToast(localJSONObject2.getString("error"));
        // A rejection from the server starts the five-second send lockout right away.
        this.owner.sendButton.postDelayed(new CountdownRunnable(this.owner), 0L);
      }
      else
      {
        this.owner.showToast(StringResolver.get(StringIds.cservice_msg_send_failure));
      }
    }
    catch (JSONException localJSONException)
    {
      // A parse failure is only logged; no toast is shown.
      Logger2.log("SupportModule.", SupportView.TAG, "json parse exception!\n json: ", str1, localJSONException.toString());
    }
	// Runs on every path except an inner success. It closes the dialog and keeps the typed text as
	// a draft, so bindPost can restore it.
	LoadingDialog.INSTANCE.dismiss();
    PostStore.saveDraft(this.owner.activity, this.owner.selectedPost.id, this.content);
  }
}
