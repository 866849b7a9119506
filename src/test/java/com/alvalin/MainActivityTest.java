/*
 * Robolectric tests that drive the real MainActivity by clicking views found by their text, then
 * check the Intent each click starts or the dialog it shows. install registers a fake launcher
 * activity with the shadow package manager. It runs before start for an app to appear as a grid
 * item or folder entry. start resets the static edit flag, which outlives each activity, and then
 * creates, starts and resumes a fresh activity. Dialog checks read the latest AlertDialog, here
 * either a stub ad dialog or the item menu.
 */
package com.alvalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	/**
	 * Adds one activity named packageName + ".Main" with a MAIN/LAUNCHER filter, so the launcher
	 * query in onResume finds it. label is the text the tests look items up by, and system sets
	 * FLAG_SYSTEM, which puts the app in the System folder.
	 */
	static void install(String packageName, String label, boolean system) {
		ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		ActivityInfo activity = spm.addActivityIfNotPresent(main);
		activity.applicationInfo.nonLocalizedLabel = label;
		if (system)
			activity.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(main, filter);
	}

	/**
	 * Two ordinary apps, Chess and Radio, which get uninstall buttons, and two system apps, Alarms
	 * and Calculator, which land in the folder.
	 */
	static void installApps() {
		install("com.example.chess", "Chess", false);
		install("com.example.radio", "Radio", false);
		install("com.android.deskclock", "Alarms", true);
		install("com.android.calculator2", "Calculator", true);
	}

	/**
	 * Without this reset, edit mode left on by an earlier test would carry into the new activity.
	 */
	private void start() {
		MainActivity.editState = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Searches the whole window and takes the first match. FIND_VIEWS_WITH_TEXT matches a
	 * case-insensitive substring, and no match throws IndexOutOfBoundsException.
	 */
	private View item(String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	/**
	 * getNextStartedActivity also removes the intent from the shadow's queue. It gives null when
	 * the click started nothing, as when it showed an ad or the item menu.
	 */
	private Intent click(String text) {
		item(text).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private String launched(String text) {
		return click(text).getComponent().getPackageName();
	}

	private ShadowAlertDialog dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Ordinary apps launch from their grid item, and system apps from their folder entry, whose
	 * tag is only an index.
	 */
	@Test
	public void clickLaunchesAppsAndFolderEntries() {
		installApps();
		start();
		assertEquals("com.example.chess", launched("Chess"));
		assertNotNull(((Cell) item("Chess").getTag()).icons.get(0));
		assertEquals("com.android.deskclock", launched("Alarms"));
		assertEquals("com.android.calculator2", launched("Calculator"));
	}

	/**
	 * With nothing installed, each label falls back to a fixed Intent: a MIME type, a content URI,
	 * an action or a web address. Packages installed after start change later clicks. Slot 7
	 * serves Calendar until slot 1 exists, and slot 1 then also serves Reminders and Notes.
	 */
	@Test
	public void frontPageLabelsLaunchTheirAppOrFallback() {
		start();
		assertEquals("vnd.android-dir/mms-sms", click("Messages").getType());
		assertEquals("content://media/internal/images/media", click("Photos").getDataString());
		assertEquals("android.intent.action.MUSIC_PLAYER", click("Music").getAction());
		assertEquals(Settings.ACTION_SETTINGS, click("Settings").getAction());
		assertEquals("http://www.google.com/maps", click("Maps").getDataString());
		assertEquals("http://www.weather.com/", click("Weather").getDataString());
		assertEquals("https://play.google.com/store", click("iTunes").getDataString());

		String[] slots = Utils.packgesNamesForFrontPage;
		install(slots[7], "x", true);
		assertEquals(slots[7], launched("Calendar"));
		install(slots[1], "x", true);
		assertEquals(slots[1], launched("Calendar"));
		assertEquals(slots[1], launched("Reminders"));
		assertEquals(slots[1], launched("Notes"));

		// Picking notesPcks[1] and clocksPcks[2] rather than the first entries checks that the
		// lists are searched past their head.
		for (String packageName : new String[] { Utils.notesPcks[1], slots[0], slots[4], slots[6],
				Utils.weatherPcks[1], Utils.clocksPcks[2] })
			install(packageName, "x", false);
		assertEquals(Utils.notesPcks[1], launched("Notes"));
		assertEquals(slots[0], launched("Videos"));
		assertEquals(slots[4], launched("Maps"));
		assertEquals(slots[6], launched("Store"));
		assertEquals(Utils.weatherPcks[1], launched("Weather"));
		assertEquals(Utils.clocksPcks[2], launched("Clock"));
	}

	/**
	 * Labels with nothing to launch show an ad instead: RevMob on the first failure, StartApp on
	 * the next.
	 */
	@Test
	public void failedLaunchesAlternateTheAdNetworks() {
		start();
		assertNull(click("Stocks"));
		assertEquals("RevMob ad", dialog().getMessage());
		assertNull(click("Videos"));
		assertEquals("StartApp ad: icon", dialog().getMessage());
	}

	/**
	 * Only ordinary apps get a button, so the system app's package finds no tagged view. A long
	 * press on any item, here Radio, shows every button, and a click on Chess's button sends
	 * ACTION_DELETE at once.
	 */
	@Test
	public void uninstallButtonShowsInEditModeForOrdinaryApps() {
		installApps();
		start();
		View decor = activity.getWindow().getDecorView();
		View uninstall = decor.findViewWithTag("com.example.chess");
		assertEquals(View.GONE, uninstall.getVisibility());
		assertNull(decor.findViewWithTag("com.android.deskclock"));

		item("Radio").performLongClick();
		assertEquals(View.VISIBLE, uninstall.getVisibility());
		uninstall.performClick();
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.chess", delete.getDataString());
	}

	/**
	 * In edit mode a click shows the item menu instead of launching. Back then leaves edit mode,
	 * hides the buttons again and restores plain launching.
	 */
	@Test
	public void editModeOpensTheItemMenuUntilBack() {
		installApps();
		start();
		item("Alarms").performLongClick();
		assertTrue(MainActivity.editState);

		assertNull(click("Chess"));
		assertEquals("Chess", dialog().getTitle().toString());
		assertArrayEquals(new CharSequence[] { "Open", "Uninstall" }, dialog().getItems());
		dialog().clickOnItem(1);
		assertEquals("package:com.example.chess", shadowOf(activity).getNextStartedActivity()
				.getDataString());

		assertNull(click("Calculator"));
		assertEquals("Calculator", dialog().getTitle().toString());
		assertArrayEquals(new CharSequence[] { "Open" }, dialog().getItems());
		dialog().clickOnItem(0);
		assertEquals("com.android.calculator2", shadowOf(activity).getNextStartedActivity()
				.getComponent().getPackageName());

		activity.onBackPressed();
		assertFalse(MainActivity.editState);
		assertEquals(View.GONE, activity.getWindow().getDecorView()
				.findViewWithTag("com.example.chess").getVisibility());
		assertEquals("com.example.chess", launched("Chess"));
	}

	/**
	 * The preview is the second child of the content frame. Robolectric never creates the surface,
	 * so the test fires surfaceCreated itself and reads the private mCamera by reflection.
	 */
	@Test
	public void cameraPreviewShowsUntilBack() throws Exception {
		start();
		item("Camera").performClick();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		CameraView cameraView = (CameraView) content.getChildAt(1);
		assertEquals(View.VISIBLE, cameraView.getVisibility());

		FakeSurfaceHolder holder = shadowOf(cameraView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		Field field = CameraView.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(cameraView);
		assertEquals(holder, shadowOf(camera).getPreviewDisplay());

		activity.onBackPressed();
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(View.GONE, cameraView.getVisibility());
	}
}
