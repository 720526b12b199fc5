/*
 * Serves owner.posts to the list and reads the array live on each call, so loads swap in a new
 * array and call notifyDataSetChanged.
 */
package com.qihoo.gamecenter.sdk.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class PostAdapter extends BaseAdapter
{
  final SupportView owner;

  PostAdapter(SupportView owner)
  {
    this.owner = owner;
  }

  public final int getCount()
  {
    return this.owner.posts.length;
  }

  public final Object getItem(int position)
  {
    return this.owner.posts[position];
  }

  public final long getItemId(int position)
  {
    // Ids come from the Post's hashCode, widened to long.
    return this.owner.posts[position].hashCode();
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Recycled rows are cast to PostItemView and rebound in place; bind returns the view, so a new
    // row is built and bound in one step.
    if (convertView != null)
      ((PostItemView)convertView).bind(this.owner.posts[position]);
    else
      convertView = new PostItemView(this.owner.activity).bind(this.owner.posts[position]);
    return convertView;
  }
}
