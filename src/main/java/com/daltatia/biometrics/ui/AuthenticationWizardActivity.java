/*
 * Runs a multi-method biometric authentication wizard. Each method still lacking permission gets a
 * row whose button starts that method, and each method activity reports back through
 * onActivityResult. Without OR_AUTHENTICATION the rows must be passed in order: lastMethodOk holds
 * the index of the last passed row (-1 for none) and lastMethodOk + 1 is the row being tried. With
 * OR_AUTHENTICATION any one success is enough. Three rejections on a row switch to the rejection
 * screen, while success starts a session and shows the welcome screen; progress survives
 * recreation through onSaveInstanceState and the restore branch of onCreate.
 */
package com.daltatia.biometrics.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthWizardNegativeListener;
import unnamed.AuthWizardPositiveListener;
import unnamed.AuthWizardSignatureListener;
import unnamed.Crypto;
import unnamed.SettingDao;
import unnamed.UserBean;
import unnamed.UserDao;

public class AuthenticationWizardActivity extends BaseActivity {

	private Button[] buttons;
    private View.OnClickListener methodClickListener;
	
	/**
	 * Rejection counts per row, indexed like methodIds; only the entry at lastMethodOk + 1
	 * changes, and a count of 3 ends the attempt.
	 */
	private int[] attemptCounts;
	
	private ImageView authUserPhoto;
	private ImageView authUserIris;

	private ImageView[] okImages;
	private ImageView[] firstErrorImages;
	private ImageView[] secondErrorImages;
	
	private TextView[] titleViews;
	private TextView[] textViews;
	private TextView[] leftViews;
	private TextView welcomeView;
	
	private LinearLayout[] methodLayouts;
	private AbsoluteLayout passLayer;
	private LinearLayout authUserLayout;
	private AbsoluteLayout rejectedLayer;
	private LinearLayout unknownUserLayout;

	private MediaPlayer mediaPlayer;

	/**
	 * Method ids, boxed as Long, that lack permission; they are collected here before being copied
	 * back into methodIds.
	 */
	public List biometricMethods;

	/**
	 * Request code of the successful method, saved and restored so the welcome screen can be
	 * rebuilt after recreation.
	 */
	private int authenticationType;

	/**
	 * After onCreate this holds only the methods lacking permission, in row order; in OR mode a
	 * success replaces it with just the passing method.
	 */
	private long[] methodIds;

	private boolean orAuthentication;
	
	/**
	 * Starts at -1 and is changed only through setCurrentMethodId; OR mode uses it to record which
	 * method passed.
	 */
	private long currentMethodId;

	private int methodsAuthenticated;

	/**
	 * Index of the last passed row, -1 before any; markMethodPassed, showAttemptsLeft and every
	 * attemptCounts access depend on it.
	 */
	private int lastMethodOk;

	@Override
	protected void onDestroy() {
		// Drops listener references and releases the media player and both shared bitmaps when the
		// activity is torn down.
		super.onDestroy();
		if (authUserLayout != null)
			authUserLayout.setOnClickListener(null);
		if (unknownUserLayout != null)
			unknownUserLayout.setOnClickListener(null);
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].setOnClickListener(null);
			}
		}
		methodClickListener = null;
		if (mediaPlayer != null)
			mediaPlayer.release();
		DaltaTiaApp.recycleSecondBitmap();
		DaltaTiaApp.recycleFirstBitmap();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentMethodId = -1;
		methodsAuthenticated = 0;
		lastMethodOk = -1;

		setContentView(R.layout.auth_wizard);

		TextView topText = (TextView) findViewById(R.id.authWizardText);
		
		Bundle bundle = this.getIntent().getExtras();
		String elementToAccess = bundle.getString("ELEMENT_TO_ACCESS");
		
		topText.setText(getResources().getString(R.string.authWizardText1) + " " + elementToAccess
				+ getResources().getString(R.string.authWizardText2));
		
		this.methodIds = this.getIntent().getExtras().getLongArray("BIOMETRIC_METHODS");
		this.orAuthentication = this.getIntent().getExtras()
				.getBoolean("OR_AUTHENTICATION");

		boolean autenticationRequired = 
				this.getIntent().getBooleanExtra("AUTENTICATION_REQUIRED", false);

		// Rows are built when authentication is forced, when some method lacks permission, or when
		// recreating; otherwise the caller already has access and gets RESULT_OK at once.
		if ((autenticationRequired || !DaltaTiaApp.hasPermissions(methodIds, orAuthentication)) 
				|| savedInstanceState != null) {

			// Keeps only methods without permission so rows appear just for those, and every row
			// starts at zero rejections.
			this.biometricMethods = new ArrayList();
			for (long l : this.methodIds) {
				if (!DaltaTiaApp.hasPermission(l)) {
					this.biometricMethods.add(l);
				}
			}
			this.methodIds = new long[biometricMethods.size()];
			this.attemptCounts = new int[this.biometricMethods.size()];
			for (int i = 0; i < biometricMethods.size(); i++) {
				methodIds[i] = (Long) this.biometricMethods.get(i);
				attemptCounts[i] = 0;
			}
		} else {
			setResult(Activity.RESULT_OK);
			finish();
		}

		int z = methodIds.length;
		titleViews = new TextView[z];
		textViews = new TextView[z];
		buttons = new Button[z];
		methodLayouts = new LinearLayout[z];
		okImages = new ImageView[z];
		firstErrorImages = new ImageView[z];
		secondErrorImages = new ImageView[z];
		leftViews = new TextView[z];

		String titleText = "";
		String infoText = "";
		String buttonText = "";

		// Only method id 2 gets texts and a listener; other ids get blank texts and reuse whatever
		// listener an earlier row set, which is null if none did.
		for (int i = 0; i < z; i++) {
			switch ((int) methodIds[i]) {
				case 2:
					titleText = getResources().getString(R.string.biometricMethodSign);
					infoText = getResources().getString(R.string.biometricMethodSignText);
					buttonText = getResources().getString(R.string.biometricMethodSignButton);
					methodClickListener = new AuthWizardSignatureListener(this);
					break;
				default:
					titleText = "";
					infoText = "";
					buttonText = "";
					break;
			}

			// The row index picks one of three fixed layout slots, so at most three methods have
			// views.
			switch (i) {
			case 0:
				titleViews[i] = (TextView) findViewById(R.id.titleMethod1);
				textViews[i] = (TextView) findViewById(R.id.textMethod1);
				buttons[i] = (Button) findViewById(R.id.buttonMethod1);
				buttons[i].setOnClickListener(methodClickListener);
				methodLayouts[i] = (LinearLayout) findViewById(R.id.layoutMethod1);
				okImages[i] = (ImageView) findViewById(R.id.okMethod1);
				firstErrorImages[i] = (ImageView) findViewById(R.id.firstErrorMethod1);
				secondErrorImages[i] = (ImageView) findViewById(R.id.secondErrorMethod1);
				leftViews[i] = (TextView) findViewById(R.id.leftMethod1);
				break;

			case 1:
				titleViews[i] = (TextView) findViewById(R.id.titleMethod2);
				textViews[i] = (TextView) findViewById(R.id.textMethod2);
				buttons[i] = (Button) findViewById(R.id.buttonMethod2);
				buttons[i].setOnClickListener(methodClickListener);
				methodLayouts[i] = (LinearLayout) findViewById(R.id.layoutMethod2);
				okImages[i] = (ImageView) findViewById(R.id.okMethod2);
				firstErrorImages[i] = (ImageView) findViewById(R.id.firstErrorMethod2);
				secondErrorImages[i] = (ImageView) findViewById(R.id.secondErrorMethod2);
				leftViews[i] = (TextView) findViewById(R.id.leftMethod2);
                break;
			case 2:
				titleViews[i] = (TextView) findViewById(R.id.titleMethod3);
				textViews[i] = (TextView) findViewById(R.id.textMethod3);
				buttons[i] = (Button) findViewById(R.id.buttonMethod3);
				buttons[i].setOnClickListener(methodClickListener);
				methodLayouts[i] = (LinearLayout) findViewById(R.id.layoutMethod3);
				okImages[i] = (ImageView) findViewById(R.id.okMethod3);
				firstErrorImages[i] = (ImageView) findViewById(R.id.firstErrorMethod3);
				secondErrorImages[i] = (ImageView) findViewById(R.id.secondErrorMethod3);
				leftViews[i] = (TextView) findViewById(R.id.leftMethod3);
				break;
			default:
				break;
			}

			titleViews[i].setText((i + 1) + ". " + titleText);
			titleViews[i].setVisibility(View.VISIBLE);
			textViews[i].setText(infoText);
			textViews[i].setVisibility(View.VISIBLE);
			buttons[i].setText(buttonText);
			buttons[i].setTextColor(Color.DKGRAY);
			buttons[i].setVisibility(View.VISIBLE);
			// In OR mode every button is usable at once; otherwise buttons keep their layout state
			// until markMethodPassed enables the next one.
			if (this.orAuthentication)
				buttons[i].setEnabled(true);
			methodLayouts[i].setVisibility(View.VISIBLE);
		}
		
		// The saved rejection count goes back to the current row. A count of 3 reopens the
		// rejection screen, while any other nonzero count redraws the error marks and the passed
		// row, if one exists. With no rejections, partial AND progress redraws the passed row and
		// full success rebuilds the welcome screen.
		if (savedInstanceState != null) {
			authenticationType = savedInstanceState.getInt("statusAuthenticationType");
			lastMethodOk = savedInstanceState.getInt("statusLastMethodOk");
			methodsAuthenticated = savedInstanceState.getInt("statusMethodsAuthenticated");
			if (attemptCounts.length > 0)
				attemptCounts[lastMethodOk + 1] = savedInstanceState.getInt("statusErrorsCounter");
			
			if (attemptCounts.length > 0 && attemptCounts[lastMethodOk + 1] > 0) {
				if (attemptCounts[lastMethodOk + 1] == 3) {
					showUnknownUser();
				} else {
					showAttemptsLeft();
					if (lastMethodOk >= 0) {
						markMethodPassed();
					}
				}
			} else if (methodsAuthenticated != 0) {
				if (methodsAuthenticated != methodIds.length && !orAuthentication) {
					markMethodPassed();
				} else {
					showAuthenticatedUser(authenticationType);
				}
			}
        }
		
	}

	/**
	 * These static accessors let code outside this class reach the wizard's private progress
	 * fields and finishAuthentication.
	 */
	public static int setLastMethodOk(AuthenticationWizardActivity authenticationWizardActivity, int i) {
		authenticationWizardActivity.lastMethodOk = i;
		return i;
	}

	public static long getCurrentMethodId(AuthenticationWizardActivity authenticationWizardActivity) {
		return authenticationWizardActivity.currentMethodId;
	}

	public static long setCurrentMethodId(AuthenticationWizardActivity authenticationWizardActivity, long l) {
		authenticationWizardActivity.currentMethodId = l;
		return l;
	}

	public static void dismissAuthentication(AuthenticationWizardActivity authenticationWizardActivity, boolean b) {
		authenticationWizardActivity.finishAuthentication(b);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("statusAuthenticationType", authenticationType);
		outState.putInt("statusLastMethodOk", lastMethodOk);
		// Only the current row's rejection count is saved and restored.
		if (attemptCounts.length > 0)
			outState.putInt("statusErrorsCounter", attemptCounts[lastMethodOk + 1]);
		outState.putInt("statusMethodsAuthenticated", methodsAuthenticated);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on the result code; the request code is used only as the authentication type
		// shown on the welcome screen.
		switch (resultCode) {
		case Activity.RESULT_OK:
			startResultScreen(FlurryAgentActivity.resultAccepted, data.getExtras());
			// Example, AND mode with two rows: the first success makes methodsAuthenticated 1, so
			// lastMethodOk goes from -1 to 0, row 0 is marked passed and row 1 is enabled; the
			// second makes it 2, equal to methodIds.length, and the session starts.
			methodsAuthenticated++;
			// Collapsing methodIds to the passing method makes the session record only that
			// method.
			if (orAuthentication)
				methodIds = new long[] {currentMethodId};
			String biometricKey = data.getExtras().getString("BIOMETRIC_KEY");
			Long userId = data.getExtras().getLong("USER_ID");
			if (methodsAuthenticated == methodIds.length || orAuthentication) {
				saveAuthentication(biometricKey, userId, methodIds);
				showAuthenticatedUser(requestCode);
				playResultSound(true);
			} else {
				lastMethodOk++;
				markMethodPassed();
				attemptCounts[lastMethodOk + 1] = 0;
			}
			break;
		case Activity.RESULT_CANCELED:
			// Leaving the method screen (back) gives no data: no attempt is counted.
			if (data == null) {
				showAttemptsLeft();
				break;
			}
			// A rejection with data counts against the current row. Counts of 1 and 2 show one and
			// two error marks, with 2 and 1 attempts left, and the third rejection opens the
			// rejection screen.
			startResultScreen(FlurryAgentActivity.resultRejected, data.getExtras());
			attemptCounts[lastMethodOk + 1]++;
			if (attemptCounts[lastMethodOk + 1] == 3) {
				showUnknownUser();
				playResultSound(false);
			} else {
				Toast.makeText(this, "Authentication could not be successfully done. Try again.", Toast.LENGTH_SHORT).show();
				showAttemptsLeft();
			}
			break;
		default:
			showAttemptsLeft();
			break;
		}
	}

	/**
	 * Forwards the method's sample and template strings with the event id; extras must be
	 * non-null.
	 */
	private void startResultScreen(int eventId, Bundle extras) {
		Intent intent = new Intent(this, FlurryAgentActivity.class);
		intent.putExtra(FlurryAgentActivity.keySample, extras.getString(FlurryAgentActivity.keySample));
		intent.putExtra(FlurryAgentActivity.keyTemplate, extras.getString(FlurryAgentActivity.keyTemplate));
		intent.putExtra(FlurryAgentActivity.eventIdKey, eventId);
		this.startActivity(intent);
	}

	/**
	 * Needs lastMethodOk >= 0 and a following row, since it enables the button at lastMethodOk +
	 * 1.
	 */
	private void markMethodPassed() {
		okImages[lastMethodOk].setVisibility(View.VISIBLE);
		buttons[lastMethodOk].setVisibility(View.GONE);
		textViews[lastMethodOk].setVisibility(View.GONE);
		leftViews[lastMethodOk].setVisibility(View.GONE);
		buttons[lastMethodOk + 1].setEnabled(true);
	}

	/**
	 * Shows error marks for one or two rejections and the remaining count as 3 minus the row's
	 * count.
	 */
	private void showAttemptsLeft() {
		if (attemptCounts[lastMethodOk + 1] == 1) {
			firstErrorImages[lastMethodOk + 1].setVisibility(View.VISIBLE);
		} else if (attemptCounts[lastMethodOk + 1] == 2) {
			firstErrorImages[lastMethodOk + 1].setVisibility(View.VISIBLE);
			secondErrorImages[lastMethodOk + 1].setVisibility(View.VISIBLE);
		}
		leftViews[lastMethodOk + 1].setText("(" + (3 - attemptCounts[lastMethodOk + 1]) + " "
				+ getResources().getString(R.string.attemptsLeft) + ")");
		leftViews[lastMethodOk + 1].setVisibility(View.VISIBLE);
		
	}

	/**
	 * Replaces the wizard layout, so the row view arrays no longer refer to shown views; onKeyDown
	 * later checks the visible rejected layer.
	 */
	private void showUnknownUser() {
		setContentView(R.layout.authentication);

		unknownUserLayout = (LinearLayout) findViewById(R.id.layoutUnknownUser);
		rejectedLayer = (AbsoluteLayout) findViewById(R.id.layerRejected);
		authUserLayout = (LinearLayout) findViewById(R.id.layoutAuthUser);
		passLayer = (AbsoluteLayout) findViewById(R.id.layerPass);

		TextView textRejected = (TextView) findViewById(R.id.textUnknownUser);
		textRejected.setTextColor(getResources().getColor(R.color.red_dark));

		authUserLayout.setVisibility(View.GONE);
		passLayer.setVisibility(View.GONE);

		unknownUserLayout.setVisibility(View.VISIBLE);
		unknownUserLayout.setOnClickListener(new AuthWizardNegativeListener(this));
		rejectedLayer.setVisibility(View.VISIBLE);
	}

	/**
	 * Method ids 0 and 1 also show the shared first bitmap. The welcome text and photo come from
	 * DaltaTiaApp.getSession, so a session must exist.
	 */
	private void showAuthenticatedUser(int method) {
		setContentView(R.layout.authentication);

		unknownUserLayout = (LinearLayout) findViewById(R.id.layoutUnknownUser);
		rejectedLayer = (AbsoluteLayout) findViewById(R.id.layerRejected);
		authUserLayout = (LinearLayout) findViewById(R.id.layoutAuthUser);
		passLayer = (AbsoluteLayout) findViewById(R.id.layerPass);

		welcomeView = (TextView) findViewById(R.id.welcomeUser);
		
		authUserPhoto = (ImageView) findViewById(R.id.authUserPhoto);

		authUserIris = (ImageView) findViewById(R.id.authUserIris);
		
		this.authenticationType = method;
        switch (method) {
		case 0:
			authUserIris.setImageBitmap(DaltaTiaApp.getFirstBitmap());
			break;
		case 1:
			authUserIris.setImageBitmap(DaltaTiaApp.getFirstBitmap());
			break;
		default:
			break;
		}

		UserBean userBean = DaltaTiaApp.getSession();
		welcomeView.setText(getResources().getString(R.string.welcomeAuthUser) + " " + userBean.getUsername() + "!");

		if (userBean.getUserPhoto() != null) {
			authUserPhoto.setImageURI(Uri.parse(userBean.getUserPhoto()));
		}
		
		authUserLayout.setOnClickListener(new AuthWizardPositiveListener(this));

		unknownUserLayout.setVisibility(View.GONE);
		rejectedLayer.setVisibility(View.GONE);
		authUserLayout.setVisibility(View.VISIBLE);
		passLayer.setVisibility(View.VISIBLE);
	}

	private void finishAuthentication(boolean accepted) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}

		NotificationManager notificationManager = (NotificationManager) 
				getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification with id 0 before reporting; a rejection also opens the splash
		// screen and returns result code -2.
		notificationManager.cancel(0);

		if (accepted)
			setResult(Activity.RESULT_OK);
		else {
			goToSplash();
			setResult(-2);
		}
		finish();
	}

	private void saveAuthentication(String biometricKey, long userId, long[] methodIds) {
		// Installs the Crypto profile from the key, loads the user by id, starts the session with
		// the passed methods and sets the timeout from that user's inactivity setting; a null key
		// throws on toCharArray.
		DaltaTiaApp.setProfile(new Crypto(biometricKey.toCharArray()));
		UserDao userDao = new UserDao();
		UserBean user = userDao.findById(userId);
		DaltaTiaApp.beginSessionWithIds(user, methodIds);
		SettingDao setDao = new SettingDao();
		DaltaTiaApp.setTimeoutMinutes(setDao.load(user.getUserId()).getInactivityTime());
	}

	/**
	 * Each call creates a new player; onDestroy and finishAuthentication release the last one
	 * created.
	 */
	private void playResultSound(boolean result) {
		if (result) {
			mediaPlayer = MediaPlayer.create(this, R.raw.sound45);
			mediaPlayer.start();
		} else {
			mediaPlayer = MediaPlayer.create(this, R.raw.jail_cell_door);
			mediaPlayer.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back leaves with result code 2 at any stage, skipping the accept and reject handling.
		case KeyEvent.KEYCODE_BACK:
			setResult(2);
			finish();
			result = true;
			break;

		default:
			// On the final screen any other key ends the wizard, accepted if the pass layer is
			// visible and rejected if the rejected layer is; the key still goes to the superclass.
			if (passLayer != null && passLayer.getVisibility() == View.VISIBLE)
				finishAuthentication(true);
			else if (rejectedLayer != null && rejectedLayer.getVisibility() == View.VISIBLE)
				finishAuthentication(false);
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
