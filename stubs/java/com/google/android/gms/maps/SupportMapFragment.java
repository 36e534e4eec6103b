// Stand-in for Google Maps Android API's com.google.android.gms.maps.SupportMapFragment: a support-v4
// Fragment whose view is an empty FrameLayout. Its GoogleMap stand-in is made in the constructor, so
// getMap() is non-null as soon as the <fragment> tag has been inflated by setContentView.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public final GoogleMap getMap() {
		return map;
	}
}
