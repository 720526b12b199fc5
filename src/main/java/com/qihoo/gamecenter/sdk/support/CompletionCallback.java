/*
 * LoadPostsTask calls this hook on the UI thread after it merges a fetched page.
 */
package com.qihoo.gamecenter.sdk.support;

abstract interface CompletionCallback
{
  public abstract void onComplete();
}
