/*
 * Browses the directory tree under /sdcard as a list. When the user taps a file, it returns that
 * file's path as the SELECTED_FILE extra with RESULT_OK and finishes. Callers may pass
 * INCLUDE_EXTENSIONS and EXCLUDE_EXTENSIONS arrays to limit which files are listed, but
 * directories are always listed. navigateTo handles every move: it updates the title, then either
 * refills entries from a directory or returns a file. currentDir is saved across recreation, so
 * the same folder reopens.
 */
package com.daltatia.filebrowser;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.daltatia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CardAdapter;
import unnamed.IconItem;
import unnamed.PositionMode;

public class FileBrowserActivity extends ListActivity {

	private File currentDir;
	private String[] includeExtensions;
	private String[] excludeExtensions;
	/**
	 * Fixed to RELATIVE, so list names are paths with the current directory's prefix removed, and
	 * a click rebuilds the full path by concatenation.
	 */
	private final PositionMode pathMode = PositionMode.RELATIVE;
	
	private List entries = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentDir = new File("/sdcard");
		
		includeExtensions = getIntent().getStringArrayExtra("INCLUDE_EXTENSIONS");
		excludeExtensions = getIntent().getStringArrayExtra("EXCLUDE_EXTENSIONS");
		
		if (savedInstanceState != null) {
			// Restoring goes through navigateTo so the title and the list are rebuilt for the
			// saved folder.
			currentDir = new File(savedInstanceState.getString("currentDirectory"));
			navigateTo(currentDir);
		} else {
			openRoot();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentDirectory", currentDir.getAbsolutePath());
	}

	private void openRoot() {
		navigateTo(new File("/sdcard"));
	}

	private void goUp() {
		// A parent equal to "/" is refused, so the browser never goes above a top-level folder.
		// From /sdcard/music it moves to /sdcard; from /sdcard it stays put.
		if (currentDir.getParent() != null && !currentDir.getParent().equals("/")) {
			navigateTo(currentDir.getParentFile());
		}
	}

	private void navigateTo(File file) {
		if (pathMode == PositionMode.RELATIVE) {
			this.setTitle(file.getAbsolutePath() + " :: " + getString(R.string.app_name));
		}
		// A path that is not a directory, including one that no longer exists, is treated as the
		// chosen file.
		if (file.isDirectory()) {
			this.currentDir = file;
			fill(file.listFiles());
		} else {
			returnSelected(file);
		}
	}
	
	private void returnSelected(File file) {
		Intent intent = new Intent();
		intent.putExtra("SELECTED_FILE", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		this.finish();
	}

	private void fill(File[] files) {
		entries.clear();
		
		// Uses the same rule as goUp, so the up entry appears only when going up would actually
		// move.
		if (currentDir.getParent() != null && !currentDir.getParent().equals("/")) {
			entries.add(new IconItem(getString(R.string.up_one_level), getResources().getDrawable(R.drawable.uponelevel), false, false));
		}

		// an unreadable directory yields no listing
		if (files == null) {
			files = new File[0];
		}
		
		Drawable currentIcon = null;
		for (File file : files) {
			if (file.isDirectory()) {
				currentIcon = getResources().getDrawable(R.drawable.folder_list_browser);
			} else {
				String fileName = file.getName();

				// A null include list admits every file, and a null exclude list rejects none. A
				// file must pass both tests or it is skipped.
				if ((includeExtensions == null || hasExtension(fileName, includeExtensions)) && (excludeExtensions == null || !hasExtension(fileName, excludeExtensions))) {
					if (hasExtension(fileName, getResources().getStringArray(R.array.fileEndingImage))) {
						currentIcon = getResources().getDrawable(R.drawable.image);
					} else if (hasExtension(fileName, getResources().getStringArray(R.array.fileEndingWebText))) {
						currentIcon = getResources().getDrawable(R.drawable.webtext);
					} else if (hasExtension(fileName, getResources().getStringArray(R.array.fileEndingPackage))) {
						currentIcon = getResources().getDrawable(R.drawable.packed);
					} else if (hasExtension(fileName, getResources().getStringArray(R.array.fileEndingAudio))) {
						currentIcon = getResources().getDrawable(R.drawable.audio);
					} else {
						currentIcon = getResources().getDrawable(R.drawable.text);
					}
				} else {
					continue;
				}
			}

			switch (pathMode) {
				case RELATIVE: // show relative path
					// Example: in /sdcard, the file /sdcard/music.mp3 is shown as "/music.mp3".
					// The leading slash is kept, and the click handler relies on it when it
					// appends the name to the directory path.
					int currentPathLength = currentDir.getAbsolutePath().length();
					entries.add(new IconItem(file.getAbsolutePath().substring(currentPathLength), currentIcon, false, false));
					break;
					
				case ABSOLUTE: // show absolute path
					entries.add(new IconItem(file.getPath(), currentIcon, false, false));
					break;
			}
		}
		// Sorting uses the items' natural order, so IconItem must be Comparable. The adapter
		// receives this same sorted list, so a click position indexes the matching entry in
		// entries.
		Collections.sort(entries);
		
		CardAdapter cardAdapter = new CardAdapter(this, 20, new Rect(0, 10, 0, 10));
		cardAdapter.setItems(entries);
		
		this.setListAdapter(cardAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		String selection = ((IconItem) entries.get(position)).getName();
		if (selection.equals(getString(R.string.current_dir))) {
			navigateTo(currentDir);
		} else if (selection.equals(getString(R.string.up_one_level))) {
			goUp();
		} else {
			File file = null;
			switch (pathMode) {
				case RELATIVE:
					file = new File(currentDir.getAbsolutePath() + ((IconItem) entries.get(position)).getName());
					break;
					
				case ABSOLUTE:
					file = new File(((IconItem) entries.get(position)).getName());
					break;
			}
			
			if (file != null) navigateTo(file);
		}
	}

	/**
	 * A plain case-sensitive suffix test against each listed ending. A null array matches nothing.
	 */
	private boolean hasExtension(String filename, String [] extensions) {
		if (extensions != null) {
			for (String extension : extensions) {
				if (filename.endsWith(extension)) {
					return true;
				}
			}
		}
		return false;
	}
}
