// Stand-in for the RevMob ad SDK, which can't be had here: the ad is a plain dialog naming the network.
package com.revmob;

import android.app.Activity;
import android.app.AlertDialog;

public class RevMob {

	/**
	 * The activity is ignored and no session starts, unlike the real SDK, which initializes there.
	 */
	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public void showFullscreen(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("RevMob ad").show();
	}
}
