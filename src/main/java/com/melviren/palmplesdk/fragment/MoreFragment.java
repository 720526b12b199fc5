/*
 * Fragment that only inflates the layout named fragment_more from the host activity's package and
 * returns it, without binding any views.
 */
package com.melviren.palmplesdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @file    MoreFragment.java
 */
public class MoreFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
	
		
		View v =inflater.inflate(getResources().getIdentifier("fragment_more", "layout", getActivity().getPackageName()), null);
		
		
		return v;
	}
	
}
