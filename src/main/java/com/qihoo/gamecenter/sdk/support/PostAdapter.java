package com.qihoo.gamecenter.sdk.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Reads owner.posts live, so it must be notified after that array is replaced.
 */
final class PostAdapter extends BaseAdapter
{
  final SupportView owner;

  PostAdapter(SupportView paramSupportView)
  {
    this.owner = paramSupportView;
  }

  public final int getCount()
  {
    return this.owner.posts.length;
  }

  public final Object getItem(int paramInt)
  {
    return this.owner.posts[paramInt];
  }

  public final long getItemId(int paramInt)
  {
    // Ids come from hashCode, so they may collide and may not stay stable.
    return this.owner.posts[paramInt].hashCode();
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Recycled rows are rebound in place, so every row view must be a PostItemView.
    if (paramView != null)
      ((PostItemView)paramView).bind(this.owner.posts[paramInt]);
    else
      paramView = new PostItemView(this.owner.activity).bind(this.owner.posts[paramInt]);
    return paramView;
  }
}
