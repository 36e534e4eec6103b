/*
 * Builds one pager page as a bare TextView showing the string passed to newInstance.
 */
package com.vs2.Widgets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of WidgetAdapter: shows the text it was made with.
 */
public class WidgetFragment extends Fragment {
	private static final String KEY_CONTENT = "content";

	public static WidgetFragment newInstance(String content) {
		WidgetFragment fragment = new WidgetFragment();
		Bundle args = new Bundle();
		// The text is kept in the arguments Bundle rather than a field, so a fragment that the
		// system recreates still finds it in onCreateView.
		args.putString(KEY_CONTENT, content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setText(getArguments().getString(KEY_CONTENT));
		return text;
	}
}
