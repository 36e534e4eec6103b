// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a view inflatable from XML that
// loads no ads. loadAd(AdRequest) keeps the request (getLoadedAdRequest() for tests) and shows the
// plain text "Ad" as a placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	private AdRequest loadedAdRequest;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		loadedAdRequest = adRequest;
		setText("Ad");
	}

	/** Test hook: the request passed to the last loadAd call, or null. */
	public AdRequest getLoadedAdRequest() {
		return loadedAdRequest;
	}
}
