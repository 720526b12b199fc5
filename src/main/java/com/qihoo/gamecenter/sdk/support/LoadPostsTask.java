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
  final int pageSize;
  final int postId;
  final boolean loadNewer;
  final CompletionCallback callback;

  LoadPostsTask(SupportView paramSupportView, int paramInt1, int paramInt2, boolean paramBoolean, CompletionCallback paramCompletionCallback)
  {
    this.owner = paramSupportView;
    this.postId = paramInt1;
    this.pageSize = paramInt2;
    this.loadNewer = paramBoolean;
    this.callback = paramCompletionCallback;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // pageSize is passed as the anchor post id, not as a count. The show_err argument is always
    // the inverse of loadNewer.
    List localList = this.owner.fetchPosts(this.postId, this.pageSize, this.loadNewer ? 1 : 0, !this.loadNewer);
    // The fetched page is merged into the cache on the UI thread, in onPostExecute.
    return localList;
  }

  protected final void onPostExecute(Object paramObject)
  {
    List localList = (List)paramObject;
    if (this.loadNewer)
    {
      // Earlier pages (dir=1) go to the front of the cache and later pages (dir=0) to the back.
      this.owner.postCache.addFirst(localList);
    }
    else
    {
      this.owner.postCache.addLast(localList);
    }
    // Takes a snapshot array, so posts is rebuilt from it rather than from the live cache.
    Object[] arrayOfObject = this.owner.postCache.items.toArray();
    Logger2.log("SupportModule.", "message", "Legnth: ", Integer.valueOf(arrayOfObject.length));
    // posts is replaced wholesale on the UI thread, and PostAdapter reads it directly.
    this.owner.posts = new Post[arrayOfObject.length];
    for (int i = 0; i < arrayOfObject.length; i++)
      this.owner.posts[i] = ((Post)arrayOfObject[i]);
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
