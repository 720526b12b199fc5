/*
 * Base fragment for the profile page screens that logs its lifecycle calls and offers a shared
 * click listener that forwards menu taps to the hosting ProfilePageActivity. Its own onCreateView
 * returns a bare View, so subclasses supply their real layouts by overriding it.
 */
package com.melviren.palmplesdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.melviren.palmplesdk.activity.ProfilePageActivity;
import com.melviren.palmplesdk.util.Logger;

/**
 * @file    BaseFragment.java
 */
public class BaseFragment extends Fragment {
	
	private static String TAG = "BaseFragment";
	ProfilePageActivity profilePageActivity;
	private Context mContext;
	
	/**
	 * The host is cast when the click happens, so this fragment must be attached to a
	 * ProfilePageActivity; any other host makes the cast throw ClassCastException.
	 */
	protected OnClickListener onMenuClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {	
			profilePageActivity = (ProfilePageActivity) getActivity();
			profilePageActivity.onMenuClick(v);
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.i(TAG, "onCreateView()");
		View v = new View(mContext);
		
		return v;
	}

	@Override
	public void onResume() {
		Logger.i(TAG, "onResume()");
		super.onResume();
	}

}
