// Stand-in for the ad SDK's banner view, which no registry here serves: a loaded banner is a
// plain solid colour that marks its place.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This completes at once, while the SDK fetches a banner asynchronously.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.YELLOW);
		Log.i("Ads", "banner loaded");
	}
}
