/*
 * Sends one reply on a worker thread while the loading dialog shows, then reads the JSON answer on
 * the UI thread. An accepted reply reloads the thread from the anchor id held in postId and clears
 * the stored draft. Every other outcome, a JSON error included, reaches the end of onPostExecute,
 * closes the dialog and saves the typed content as the thread's draft. A refusal from a server
 * that answered also starts the five-second send lockout.
 */
package com.qihoo.gamecenter.sdk.support;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class SendReplyTask extends AsyncTask
{
  final SupportView owner;
  final int postId;
  final String content;

  SendReplyTask(SupportView owner, int postId, String content)
  {
    this.owner = owner;
    this.postId = postId;
    this.content = content;
  }

  protected final void onPreExecute()
  {
    this.owner.showLoading(StringResolver.get(StringIds.cservice_msg_sending));
  }

  protected final Object doInBackground(Object[] params)
  {
    String[] questions = (String[])params;
    // Only params[0] is sent, and SendClickListener passes the same trimmed text as content. The
    // thread id is read from selectedPost at run time, not taken from postId.
    return this.owner.postFeedback(questions[0], this.owner.selectedPost.id);
  }

  protected final void onPostExecute(Object result)
  {
    String response = (String)result;
    Logger2.log("SupportModule.", SupportView.TAG, "json: ", response);
    try
    {
      JSONObject json = new JSONObject(response);
      // optInt treats a missing or non-numeric outer error_code as -1, so that response takes the
      // generic failure branch.
      if (json.optInt("error_code", -1) == 0)
      {
        JSONObject contentJson = json.getJSONObject("content");
        int errorCode = contentJson.getInt("error_code");
        String error = contentJson.optString("error");
        if (errorCode == 0)
        {
          // The success path returns early, which skips the dismiss and draft save below.
          // ClearInputCallback closes the dialog and empties the input after the reload. A reply
          // that is not ok goes on as a refused one.
          if (contentJson.getInt("is_ok") == 1)
          {
            this.owner.loadPosts(this.owner.selectedPost.id, false, this.postId, new ClearInputCallback(this));
            // The draft is cleared at once, before the reload finishes.
            PostStore.clearDraft(this.owner.activity, this.owner.selectedPost.id);
            return;
          }
        }
        // An absent or empty error field falls back to the generic failure message.
        if (TextUtils.isEmpty(error))
          this.owner.showToast(StringResolver.get(StringIds.cservice_msg_send_failure));
        else
          this.owner.showToast(contentJson.getString("error"));
        // With zero delay the lockout starts at once. It is reached only when the server answered
        // but refused the reply.
        this.owner.sendButton.postDelayed(new CountdownRunnable(this.owner), 0L);
      }
      else
      {
        this.owner.showToast(StringResolver.get(StringIds.cservice_msg_send_failure));
      }
    }
    catch (JSONException e)
    {
      Logger2.log("SupportModule.", SupportView.TAG, "json parse exception!\n json: ", response, e.toString());
    }
	LoadingDialog.INSTANCE.dismiss();
    // After a failed or refused send, the typed text comes back the next time this thread is
    // bound.
    PostStore.saveDraft(this.owner.activity, this.owner.selectedPost.id, this.content);
  }
}
