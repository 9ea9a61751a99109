/*
 * Base class for list screens. Before each lifecycle callback, and in finalize, it checks the
 * session timeout through DaltaTiaApp.enforceTimeout and then calls the superclass. Unlike
 * BaseActivity it applies no theme, no title handling and no Flurry session.
 */
package com.daltatia.android.ui;

import android.app.ListActivity;
import android.os.Bundle;

import com.daltatia.android.DaltaTiaApp;

public class BaseListActivity extends ListActivity {

	protected void onCreate(Bundle savedInstanceState) {
		DaltaTiaApp.enforceTimeout(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void finalize() throws Throwable {
		DaltaTiaApp.enforceTimeout(this);
		super.finalize();
	}

	@Override
	protected void onDestroy() {
		DaltaTiaApp.enforceTimeout(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		DaltaTiaApp.enforceTimeout(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		DaltaTiaApp.enforceTimeout(this);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		DaltaTiaApp.enforceTimeout(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		DaltaTiaApp.enforceTimeout(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		DaltaTiaApp.enforceTimeout(this);
		super.onStop();
	}

}
