/*
 * Builds a launcher home screen in code, discarding and rebuilding the whole view tree on every
 * resume from the package manager's launcher activities. onCreate fills the static ctx and pm,
 * which the static item menu reads. A 4-column grid holds the fixed front-page labels, a Camera
 * entry and the ordinary apps, each with an uninstall button, and a System folder below it holds
 * the system apps. A long press turns on edit mode, which shows those buttons, and Back leaves the
 * camera preview first, then edit mode.
 */
package com.alvalin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The home screen, built again on each resume so that installed and removed apps show at once.
 */
public class MainActivity extends Activity implements View.OnLongClickListener {

	static Context ctx;

	static PackageManager pm;

	static boolean portrait;

	/**
	 * Static, so edit mode survives a rebuild and even a new activity instance; onResume applies
	 * it to the fresh buttons.
	 */
	static boolean editState;

	// the labels of CellClickListener.getIntentForFirstPage, in its order
	private static final String[] frontPage = { "Messages", "Calendar", "Photos", "Music",
			"Videos", "Maps", "Weather", "Stocks", "Passbook", "Notes", "Reminders", "Clock",
			"Newsstand", "iTunes", "Game Center", "Store", "Settings", "FaceTime" };

	private CellClickListener cellClickListener;

	private ArrayList<View> uninstallButtons = new ArrayList<View>();

	private CameraView cameraView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set before any view: the listener's StartAppAd is made from ctx
		ctx = this;
		pm = getPackageManager();
		portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		cellClickListener = new CellClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(4);

		for (String label : frontPage)
			addItem(grid, label, label, null);

		// Its tag makes addItem attach the shared listeners. This call then replaces only the
		// click listener, so a long press here still enters edit mode.
		addItem(grid, "Camera", "Camera", null).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraView = new CameraView(MainActivity.this);
				addContentView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
			}
		});

		Cell folder = new Cell();
		folder.folderName = "System";

		// Without this the list would keep the buttons of the dropped tree, and the count passed
		// to Cell below would keep growing.
		uninstallButtons.clear();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

		for (ResolveInfo ri : pm.queryIntentActivities(launcher, 0)) {
			// The second argument is the number of ordinary apps placed so far: 0 for the first, 1
			// for the next. System apps don't raise it.
			Cell cell = new Cell(1, uninstallButtons.size(), ri.loadIcon(pm),
					ri.activityInfo.packageName, ri.loadLabel(pm).toString(),
					(ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);

			// A system app goes into the folder's parallel lists on page 1, at positions 0, 1, 2
			// in query order, and gets no uninstall button.
			if (cell.isSystem.get(0)) {
				folder.icons.add(cell.icons.get(0));
				folder.packageNames.add(cell.packageNames.get(0));
				folder.labels.add(cell.labels.get(0));
				folder.isSystem.add(true);
				folder.pages.add(1);
				folder.positions.add(folder.positions.size());
			} else {
				LinearLayout item = new LinearLayout(this);
				addItem(item, cell.labels.get(0), cell, cell.icons.get(0));

				ImageView uninstall = new ImageView(this);
				uninstall.setImageResource(android.R.drawable.ic_delete);
				// Its tag is the package name, a String, while the app's label item beside it
				// carries the Cell.
				uninstall.setTag(cell.packageNames.get(0));
				uninstall.setOnClickListener(cellClickListener);
				uninstallButtons.add(uninstall);

				item.addView(uninstall);
				grid.addView(item);
			}
		}

		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.addView(grid);

		addItem(page, folder.folderName, null, null);

		// the open folder: its entries are tagged with their index into the folder's Cell
		GridLayout folderView = new GridLayout(this);
		folderView.setColumnCount(4);
		// The Cell is kept on the grid itself, so an entry's Integer tag can be looked up through
		// its parent.
		folderView.setTag(folder);
		for (int i = 0; i < folder.labels.size(); i++)
			addItem(folderView, folder.labels.get(i), i, folder.icons.get(i));
		page.addView(folderView);

		ScrollView scroll = new ScrollView(this);
		scroll.addView(page);
		setContentView(scroll);

		// New ImageViews start visible, so without this the buttons would show outside edit mode.
		setEditState(editState);
	}

	/**
	 * A null tag gives a plain label, as for the folder title. Any other tag wires the shared
	 * click listener and this activity's long-click handler. The TextView is returned so a caller
	 * can swap its click listener.
	 */
	private TextView addItem(ViewGroup parent, String label, Object tag, Bitmap icon) {
		TextView item = new TextView(this);
		item.setText(label);
		item.setTag(tag);
		item.setGravity(Gravity.CENTER);
		item.setPadding(8, 8, 8, 8);
		if (icon != null)
			item.setCompoundDrawablesWithIntrinsicBounds(null,
					new BitmapDrawable(getResources(), icon), null, null);
		if (tag != null) {
			item.setOnClickListener(cellClickListener);
			item.setOnLongClickListener(this);
		}
		parent.addView(item);
		return item;
	}

	/**
	 * Returning true consumes the press, so no click fires after it.
	 */
	@Override
	public boolean onLongClick(View v) {
		setEditState(true);
		return true;
	}

	private void setEditState(boolean edit) {
		editState = edit;
		for (View uninstall : uninstallButtons)
			uninstall.setVisibility(edit ? View.VISIBLE : View.GONE);
	}

	/**
	 * super is never called, so Back never closes the home screen. With neither a preview nor edit
	 * mode active it does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (cameraView != null) {
			cameraView.releaseCamera(true);
			cameraView = null;
		} else if (editState) {
			setEditState(false);
		}
	}

	/** The item menu of edit mode: Open, and Uninstall for an app that is not a system app. */
	static void showItemClickList(Cell cell, int page, int index) {
		// index picks one entry of the cell's parallel lists, e.g. 1 for the second app in the
		// System folder.
		final String packageName = cell.packageNames.get(index);
		String[] items = cell.isSystem.get(index) ? new String[] { "Open" } : new String[] {
				"Open", "Uninstall" };

		new AlertDialog.Builder(ctx).setTitle(cell.labels.get(index))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// System apps list only Open, so which is 1 only for an ordinary app's
						// Uninstall. That sends ACTION_DELETE with e.g. package:com.example.chess.
						if (which == 0)
							ctx.startActivity(pm.getLaunchIntentForPackage(packageName));
						else
							ctx.startActivity(new Intent(Intent.ACTION_DELETE, Uri
									.parse("package:" + packageName)));
					}
				}).show();
	}
}
