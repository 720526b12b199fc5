package com.qihoo.gamecenter.sdk.support;

import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.util.Logger2;

import java.util.List;

/**
 * Loads one page and merges it into postCache. SupportView.loadPosts keeps at most one of these
 * tracked in owner.loadTask.
 */
final class LoadPostsTask extends AsyncTask
{
  final SupportView owner;
  final int anchorId;
  final int postId;
  final boolean loadNewer;
  final CompletionCallback callback;

  LoadPostsTask(SupportView owner, int postId, int anchorId, boolean loadNewer, CompletionCallback callback)
  {
    this.owner = owner;
    this.postId = postId;
    this.anchorId = anchorId;
    this.loadNewer = loadNewer;
    this.callback = callback;
  }

  protected final Object doInBackground(Object[] params)
  {
    // The show_err argument is always the inverse of loadNewer.
    // The fetched page is merged into the cache on the UI thread, in onPostExecute.
    return this.owner.fetchPosts(this.postId, this.anchorId, this.loadNewer ? 1 : 0, !this.loadNewer);
  }

  protected final void onPostExecute(Object result)
  {
    List page = (List)result;
    if (this.loadNewer)
    {
      // Earlier pages (dir=1) go to the front of the cache and later pages (dir=0) to the back.
      this.owner.postCache.addFirst(page);
    }
    else
    {
      this.owner.postCache.addLast(page);
    }
    // Takes a snapshot array, so posts is rebuilt from it rather than from the live cache.
    Object[] snapshot = this.owner.postCache.items.toArray();
    Logger2.log("SupportModule.", "message", "Legnth: ", Integer.valueOf(snapshot.length));
    // posts is replaced wholesale on the UI thread, and PostAdapter reads it directly.
    this.owner.posts = new Post[snapshot.length];
    for (int i = 0; i < snapshot.length; i++)
      this.owner.posts[i] = ((Post)snapshot[i]);
    if (this.owner.adapter == null)
    {
      this.owner.adapter = new PostAdapter(this.owner);
      this.owner.listView.setAdapter(this.owner.adapter);
    }
    else
    {
      this.owner.adapter.notifyDataSetChanged();
    }
    if (!this.loadNewer)
      this.owner.listView.post(new ScrollToEndRunnable(this));
    this.owner.listView.onLoadFinished(this.loadNewer);
    // Setting loadTask to null marks that no load is in flight.
    this.owner.loadTask = null;
    if (this.callback != null)
      this.callback.onComplete();
  }
}
