/*
 * Lets the user browse external-storage images in a gallery, shows the selected one large in an
 * image switcher, and returns the chosen image to the caller. onCreate fills photoUris and
 * photoIds in parallel from a MediaStore query. onItemSelected keeps selectedPosition pointing
 * into both lists, and onKeyDown reads them to build the result. A warning dialog is controlled by
 * showWarning, read from preferences in onCreate and written back in onStop.
 */
package com.daltatia.wallet.users.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoSwitcherClickListener;
import unnamed.DontShowAgainListener;
import unnamed.UserPhotoAdapter;

/**
 * Lets the user pick a photo from external image storage. The D-pad center key returns the
 * selected photo's content URI as the result's action and its id under PICTURE_ID_KEY.
 */
public class UserPhotoSwitcherActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {	
	/**
	 * Parallel lists: index i holds a photo's content URI here and its id string in photoIds.
	 */
	private List photoUris = new ArrayList();
	private List photoIds = new ArrayList();
	private ImageSwitcher imageSwitcher;
	private int selectedPosition;
	private boolean showWarning = true;
	private Dialog warningDialog;
	private LayoutInflater inflater;

	/**
	 * Static accessors let code that holds an activity reference reach private fields.
	 */
	public static List getPhotoUris(UserPhotoSwitcherActivity activity) {
		return activity.photoUris;
	}

	public static int getSelectedPosition(UserPhotoSwitcherActivity activity) {
		return activity.selectedPosition;
	}

	public static List getPhotoIds(UserPhotoSwitcherActivity activity) {
		return activity.photoIds;
	}

	public static Dialog getWarningDialog(UserPhotoSwitcherActivity activity) {
		return activity.warningDialog;
	}

	public static void setShowWarning(UserPhotoSwitcherActivity activity, boolean showWarning) {
		activity.showWarning = showWarning;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        inflater = LayoutInflater.from(this); 
        setContentView(R.layout.user_photo_switcher);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;     
        // managedQuery ties the cursor to the activity lifecycle. Each row's _ID is appended to
        // the external image URI to form that photo's content URI.
        Cursor cursor = managedQuery(uri,null,null,null,null);
        while (cursor.moveToNext()) {
        	String photoId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        	Uri imageUri = Uri.withAppendedPath(uri, photoId);
            photoUris.add(imageUri);
            photoIds.add(photoId);
        }
        imageSwitcher = (ImageSwitcher) findViewById(R.id.userSwitcher);
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));
        imageSwitcher.setOnClickListener(new PhotoSwitcherClickListener(this));
        Gallery gallery = (Gallery) findViewById(R.id.userGallery);
        gallery.setAdapter(new UserPhotoAdapter(this, this));
        gallery.setOnItemSelectedListener(this);  
        showWarning = DaltaTiaApp.getPreferences().getBoolean("CAMERA_GRID_SHOW_WARNING", true);
        // The dialog appears on every launch until showWarning is stored as false.
        if(showWarning)
        	showDialog(1);
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		 // Shows the photo at the gallery position and remembers the position for the D-pad
		 // result.
		 imageSwitcher.setImageURI((Uri) photoUris.get(position));
		 selectedPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
        // Do nothing
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Writing in onStop stores whatever showWarning holds when the activity leaves, so a
		// change made through setShowWarning applies to later launches.
		SharedPreferences.Editor editor = DaltaTiaApp.getPreferences().edit();
		editor.putBoolean("CAMERA_GRID_SHOW_WARNING", showWarning);
		editor.commit();
	}

	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		// Only id 1, the warning, is built, and other ids return null. The dialog cannot be
		// cancelled, so only its OK button closes it.
		switch (id) {
			case 1:
	            	warningDialog = new AlertDialog.Builder(this)
			            					.setTitle(R.string.SamplesGridActivity_WarningTitle)
			            					.setView(inflater.inflate(R.layout.warning_dialog, null))
				            				.setCancelable(false)
				            				.setPositiveButton(R.string.ok, new DontShowAgainListener(this))
				            				.create();
	                dialog = warningDialog;
	                break;
            default:
                break;
		}
	    return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// selectedPosition starts at 0, so before any selection the first photo is returned. With
		// no photos the key does nothing.
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !photoUris.isEmpty()){
			Intent intent = new Intent(photoUris.get(selectedPosition).toString());
			intent.putExtra("PICTURE_ID_KEY", (String)photoIds.get(selectedPosition));
			this.setResult(RESULT_OK, intent);
			finish();
		}
		// Every key, including D-pad center, is reported as not consumed.
		return false;
	}

	@Override
	public View makeView() {
        // Switcher views have a black background and fill the frame, with the image scaled to fit
        // and centered.
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return imageView;
	}

}
