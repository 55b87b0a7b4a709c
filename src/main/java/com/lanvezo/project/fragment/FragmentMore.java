/*
 * Fragment whose only behaviour is inflating R.layout.fragment_more; it holds no state and handles
 * no events.
 */
package com.lanvezo.project.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.project.R;

/**
 * 更多: a static page.
 */
public class FragmentMore extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout root's own layout parameters are not applied.
		return inflater.inflate(R.layout.fragment_more, null);
	}
}
