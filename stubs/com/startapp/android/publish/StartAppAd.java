// Stand-in for the StartApp ad SDK, which can't be had here: the ad is a plain dialog naming the network.
package com.startapp.android.publish;

import android.app.AlertDialog;
import android.content.Context;

public class StartAppAd {

	private Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	/**
	 * Shows at once, even if loadAd was never called, while the real SDK shows only an ad it has
	 * already loaded.
	 */
	public void showAd(String tag) {
		new AlertDialog.Builder(context).setMessage("StartApp ad: " + tag).show();
	}

	// nothing to fetch
	public void loadAd() {
	}
}
