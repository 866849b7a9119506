/*
 * Holds one home-screen slot, either a single app or a named group, as parallel lists: index i of
 * icons, packageNames, labels, isSystem, pages and positions describes the same entry. It is
 * Serializable so the layout can be stored, but icons is transient, so a deserialized cell has
 * null icons, because no Cell constructor runs during deserialization.
 */
package com.alvalin;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public class Cell implements Serializable {

	/**
	 * A fixed id keeps stored cells loadable after recompiling; changing it makes earlier stored
	 * cells unreadable.
	 */
	private static final long serialVersionUID = 1L;

	transient ArrayList<Bitmap> icons;

	ArrayList<String> packageNames, labels;
	
	ArrayList<Boolean> isSystem;

	ArrayList<Integer> pages, positions;

	String folderName;

	/**
	 * No constructor shown sets these, so they stay 0 unless assigned elsewhere.
	 */
	int iconWidth, iconHeight;

	/**
	 * Empty cell with all lists created, so callers can add entries without null checks; icons
	 * still becomes null after deserialization.
	 */
	public Cell() {
		icons = new ArrayList<Bitmap>();
		packageNames = new ArrayList<String>();
		labels = new ArrayList<String>();
		isSystem = new ArrayList<Boolean>();
		pages = new ArrayList<Integer>();
		positions = new ArrayList<Integer>();

	}

	/**
	 * Converts the icon with Utils.drawableToBitmap; like the Bitmap constructor, it leaves every
	 * list holding exactly one entry at index 0.
	 */
	public Cell(int page, int position, Drawable icon,String packageName, String label,boolean isSystemApp) {
		icons = new ArrayList<Bitmap>();
		packageNames = new ArrayList<String>();
		labels = new ArrayList<String>();
		isSystem = new ArrayList<Boolean>();
		pages = new ArrayList<Integer>();
		positions = new ArrayList<Integer>();

		pages.add(page);
		positions.add(position);

		icons.add(Utils.drawableToBitmap(icon));

		packageNames.add(packageName);

		labels.add(label);
		
		isSystem.add(isSystemApp);

	}
	
	/**
	 * Same as the Drawable constructor but stores the bitmap as given.
	 */
	public Cell(int page, int position, Bitmap icon,String packageName, String label,boolean isSystemApp) {
		icons = new ArrayList<Bitmap>();
		packageNames = new ArrayList<String>();
		labels = new ArrayList<String>();
		isSystem = new ArrayList<Boolean>();
		pages = new ArrayList<Integer>();
		positions = new ArrayList<Integer>();

		pages.add(page);
		positions.add(position);

		icons.add(icon);

		packageNames.add(packageName);

		labels.add(label);
		
		isSystem.add(isSystemApp);

	}
}
