/*
 * Handles taps on home-screen views by view type and tag. An ImageView's tag is a package name and
 * opens the system uninstall screen. Otherwise, outside edit mode, a Cell tag launches its first
 * package, an Integer tag launches that index of the parent view's Cell, and any other tag is read
 * as a built-in page name and turned into an intent; in edit mode the Cell and index go to
 * MainActivity.showItemClickList. State comes from MainActivity's static ctx, pm and editState,
 * and a failed launch shows a full-screen ad.
 */
package com.alvalin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.revmob.RevMob;
import com.startapp.android.publish.StartAppAd;

public class CellClickListener implements View.OnClickListener {

	private RevMob revmob;

	/**
	 * Created along with the listener, so MainActivity.ctx must already be set.
	 */
	private StartAppAd startAppAd = new StartAppAd(MainActivity.ctx);

	/**
	 * True means the next failed launch takes the RevMob branch, false the StartAppAd one.
	 */
	boolean jump = true;

	@Override
	public void onClick(View v) {

		// Checked before edit mode, so an ImageView always leads to uninstall.
		if (v instanceof ImageView) {
			String packageName = (String) v.getTag();

			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
			// The package scheme names the app to remove, e.g. tag "com.example.app" gives
			// "package:com.example.app".
			uninstallIntent.setData(Uri.parse("package:" + packageName));

			MainActivity.ctx.startActivity(uninstallIntent);

		} else {

			Object tag = v.getTag();

			if (!MainActivity.editState) {

				Intent launchIntent = new Intent();

				if (tag instanceof Cell) {

					launchIntent = MainActivity.pm.getLaunchIntentForPackage(((Cell) tag).packageNames
							.get(0));

				} else if (tag instanceof Integer) {
					// The Integer is an entry index inside a group whose Cell sits on the parent
					// view; tag 2 launches packageNames.get(2).
					Cell pac = (Cell) ((View) v.getParent()).getTag();

					launchIntent = MainActivity.pm.getLaunchIntentForPackage(pac.packageNames
							.get((Integer) tag));

				} else {
					launchIntent = getIntentForFirstPage(MainActivity.pm, (String) tag);
				}

				// An intent no activity can handle throws ActivityNotFoundException and ends in
				// the catch.
				try {
					MainActivity.ctx.startActivity(launchIntent);
				} catch (Exception e) {
					e.printStackTrace();

					// alternate between the two ad networks on each failed launch
					if (!jump) {

						startAppAd.showAd("icon");
						startAppAd.loadAd();

						jump = true;

					} else {

						revmob = RevMob.start((Activity) MainActivity.ctx);
						revmob.showFullscreen((Activity) MainActivity.ctx);

						jump = false;
					}

				}

			} else {

				if (tag instanceof Cell) {
					MainActivity.showItemClickList((Cell) tag, ((Cell) tag).pages.get(0), 0);
				} else if (tag instanceof Integer) {
					Cell cell = (Cell) ((View) v.getParent()).getTag();
					// Entries inside a group pass the fixed value 100 as the page, plus the tapped
					// index.
					MainActivity.showItemClickList(cell, 100, (Integer) tag);
				}

			}
		}

	}

	/**
	 * Works in two steps: the name maps to a number 0 to 17, then the number to an intent. Unknown
	 * names (-1) and names whose number has no case below (7, 8, 12, 14, 17) return null.
	 */
	private Intent getIntentForFirstPage(PackageManager pm, String type) {

		Intent launchIntent = null;

		int i = -1;

		switch (type) {
		case "Messages":
			i = 0;
			break;

		case "Calendar":
			i = 1;
			break;

		case "Photos":
			i = 2;
			break;

		case "Music":
			i = 3;
			break;

		case "Videos":
			i = 4;
			break;

		case "Maps":
			i = 5;
			break;

		case "Weather":
			i = 6;
			break;

		case "Stocks":
			i = 7;
			break;

		case "Passbook":
			i = 8;
			break;

		case "Notes":
			i = 9;
			break;

		case "Reminders":
			i = 10;
			break;

		case "Clock":
			i = 11;
			break;

		case "Newsstand":
			i = 12;
			break;

		case "iTunes":
			i = 13;
			break;

		case "Game Center":
			i = 14;
			break;

		case "Store":
			i = 15;
			break;

		case "Settings":
			i = 16;
			break;
			
		case "FaceTime":
			i = 17;
			break;

		default:
			break;
		}

		switch (i) {
		case 0:
			// ACTION_MAIN with the messaging MIME type lets whichever messaging app handles that
			// type open.
			String SMS_MIME_TYPE = "vnd.android-dir/mms-sms";

			launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.setType(SMS_MIME_TYPE);
			break;

		case 1:
			// Tries one entry of the package table, then another if that one has no launch intent.
			launchIntent = pm.getLaunchIntentForPackage(Utils.packgesNamesForFrontPage[1]);

			if (launchIntent == null) {
				launchIntent = pm.getLaunchIntentForPackage(Utils.packgesNamesForFrontPage[7]);
			}
			break;

		case 2:
			launchIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("content://media/internal/images/media"));
			break;

		case 3:
			launchIntent = new Intent("android.intent.action.MUSIC_PLAYER");
			break;

		case 4:
			launchIntent = pm.getLaunchIntentForPackage(Utils.packgesNamesForFrontPage[0]);
			// No fallback: null when that package cannot be launched.
			if (launchIntent == null)
				return null;
			break;

		case 5:
			launchIntent = pm.getLaunchIntentForPackage(Utils.packgesNamesForFrontPage[4]);
			if (launchIntent == null)
				launchIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.google.com/maps"));
			break;

		case 6:

			int k = 0;
			// Tries weatherPcks in order and stops at the first launchable one; if only the third
			// can be launched, k ends at 3.
			do {
				launchIntent = pm.getLaunchIntentForPackage(Utils.weatherPcks[k]);
				Log.i("LOG", Integer.toString(k));

				k++;

			} while (k < Utils.weatherPcks.length && launchIntent == null);

			if (launchIntent == null) {
				// Web fallback when no listed weather package can be launched.
				launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.weather.com/"));
				Log.i("LOG", "null");
			}

			break;

		case 9:

			int p = 0;
			do {
				launchIntent = pm.getLaunchIntentForPackage(Utils.notesPcks[p]);

				p++;

			} while (p < Utils.notesPcks.length && launchIntent == null);

			if (launchIntent == null) {
				// Falls back to the same package the Reminders case uses.
				launchIntent = pm.getLaunchIntentForPackage(Utils.packgesNamesForFrontPage[1]);
			}
			break;

		case 10:
			launchIntent = pm.getLaunchIntentForPackage(Utils.packgesNamesForFrontPage[1]);
			break;

		case 11:

			int r = 0;
			// Same ordered search over clocksPcks, with no fallback, so the result is null when
			// none can be launched.
			do {
				launchIntent = pm.getLaunchIntentForPackage(Utils.clocksPcks[r]);
				Log.i("LOG", Integer.toString(r));

				r++;

			} while (r < Utils.clocksPcks.length && launchIntent == null);

			break;

		case 13:
			launchIntent = pm.getLaunchIntentForPackage(Utils.packgesNamesForFrontPage[6]);

			// Cases 13 and 15 resolve identically: the same package first, then the store web
			// page.
			if (launchIntent == null)
				launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store"));

			break;

		case 15:
			launchIntent = pm.getLaunchIntentForPackage(Utils.packgesNamesForFrontPage[6]);

			if (launchIntent == null)
				launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store"));

			break;

		case 16:
			launchIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			break;

		}
		return launchIntent;
	}

}
