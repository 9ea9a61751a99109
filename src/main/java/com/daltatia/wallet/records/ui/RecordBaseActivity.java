/*
 * Provides shared behaviour for the record form activities. onCreate inflates a progress layout,
 * reads its label, bar and detail from the first three children, and wraps it in a dialog that
 * cannot be cancelled. Subclasses must assign tabHost in their own onCreate, because onPostCreate,
 * onSaveInstanceState, highlightTab and setupTabs all use it. The current tab index is saved, then
 * restored in onPostCreate, which runs after the subclass has built its tabs. Helpers toast a list
 * of delete errors, switch a password field between masked and plain text, and color each tab
 * title by selection and focus.
 */
package com.daltatia.wallet.records.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

import java.util.List;

import unnamed.CardAdapter;
import unnamed.ProgressHandler;
import unnamed.TabChangeListener;

public class RecordBaseActivity extends BaseActivity {

	/**
	 * The handler is built at construction with this activity and is public, so other classes can
	 * post to it.
	 */
	public final Handler handler = new ProgressHandler(this);

	public TabHost tabHost;

	/**
	 * This listener is attached in setupTabs after tab 0 is first highlighted.
	 */
	TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this);

	public Dialog progressDialog;

	public TextView progressLabel, progressDetail;

	protected LayoutInflater layoutInflater;
	public ProgressBar progressBar;
	protected CardAdapter attachmentAdapter;

	protected TextView noAttachsView;
	
	public String pendingMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		layoutInflater = LayoutInflater.from(this);

		LinearLayout progressLayout = (LinearLayout) layoutInflater.inflate(R.layout.progress_bar_encrypt, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Because the dialog cannot be cancelled, the back key does not dismiss it.
		progressDialog = builder.setTitle("Processing...").setView(progressLayout).setCancelable(false).create();
		// The child indices depend on the order in progress_bar_encrypt: 0 is the label, 1 the bar
		// and 2 the detail text.
		progressLabel = (TextView) progressLayout.getChildAt(0);
		progressBar = (ProgressBar) progressLayout.getChildAt(1);
		progressDetail = (TextView) progressLayout.getChildAt(2);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// onPostCreate runs after the subclass onCreate has added its tabs and called
		// setCurrentTab(0), so a saved index replaces that default.
		if (savedInstanceState != null) {
			int index = savedInstanceState.getInt("currentTab");
			tabHost.setCurrentTab(index);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Needs tabHost already set by the subclass. The key matches the one read in onPostCreate.
		outState.putInt("currentTab", tabHost.getCurrentTab());
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void showDeleteErrors(List errors) {

		// The save threads pass the dispatcher's result, which is null when there is nothing to report.
		List<String> deleteErrors = errors;
		if (deleteErrors != null && !deleteErrors.isEmpty()) {

			// Builds one line per entry after the heading. Errors "a" and "b" give the heading,
			// "a" and "b" each on its own line. A null or empty list shows nothing.
			String message = getResources().getString(R.string.msgErrorDeletingFile) + "\n";
			for (String eachError : deleteErrors) {
				message += eachError + "\n";
			}
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	public void setPasswordVisible(boolean showPasswordActive, ToggleButton showPasswordButton, EditText passwordField) {

		if (showPasswordActive) {

			showPasswordButton.setText(R.string.hidePass);
			// A null transformation shows the text in plain form; the else branch masks it again.
			passwordField.setTransformationMethod(null);
		} else {

			showPasswordButton.setText(R.string.showPass);
			passwordField.setTransformationMethod(new PasswordTransformationMethod());
		}
	}

	public void highlightTab(int currentTab) {
		for (int i = 0; i <= tabHost.getTabWidget().getChildCount() - 1; i++) {
			View tabView = tabHost.getTabWidget().getChildAt(i);
			if (tabView != null) {
				RelativeLayout tabLayout = (RelativeLayout) tabView.getTouchables().get(0);
				TextView title = (TextView) tabLayout.getChildAt(1);
				// The selected and focused tab gets black, the selected tab without focus gets
				// orange, and every other tab gets dark gray. With currentTab 1 and no focus, tab
				// 0 is dark gray and tab 1 is orange.
				if (i == currentTab && tabLayout.isFocused()) {

					title.setTextColor(getResources().getColor(R.color.black));
				} else if (i == currentTab) {
					title.setTextColor(getResources().getColor(R.color.orange));
				} else {
					title.setTextColor(getResources().getColor(R.color.dark_gray));
				}
			}
		}
	}

	public void setupTabs() {
		attachmentAdapter = new CardAdapter(this, 20);
		noAttachsView = (TextView) findViewById(R.id.msgNoAttachs);
		highlightTab(0);
		tabHost.setOnTabChangedListener(tabChangeListener);
	}

}
