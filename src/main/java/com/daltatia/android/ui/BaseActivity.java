/*
 * Base class for themed activities. It applies the saved theme, decides how the window title is
 * shown, and runs DaltaTiaApp.enforceTimeout on each lifecycle callback and on context-menu
 * registration, so an idle session sends the user to the splash screen from whichever screen is
 * open. In CUSTOM_TITLE mode the first setContentView call lays a custom_title layout over the
 * content and binds its title and icon views, and onResume refreshes them. Flurry sessions start
 * in onResume and end in onPause.
 */
package com.daltatia.android.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.biometrics.ui.FlurryAgentActivity;
import com.flurry.android.FlurryAgent;

import unnamed.WindowTitleStyle;

public class BaseActivity extends Activity {
    protected int rotation;
    /**
     * True until the custom title has been added once; later setContentView calls skip it.
     */
    protected boolean titlePending = true;
    protected int themeResource = R.style.SecureBox;
    protected WindowTitleStyle titleMode = WindowTitleStyle.CUSTOM_TITLE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because a theme has to be set before the window is created.
        applyActivityTheme(this);
        DaltaTiaApp.enforceTimeout(this);

        // The no-title feature has to be requested before super.onCreate and before any content is
        // added; setTheme may already have changed titleMode.
        if (titleMode != WindowTitleStyle.ANDROID_TITLE)
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Holds a Surface.ROTATION_* value, which isLandscape reads.
        rotation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getOrientation();	// display rotation
    }

    public static void applyActivityTheme(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            // Activities declared with the Dialog, Transparent or Records theme keep it; all
            // others get the saved user theme.
            if (!(info.getThemeResource() == R.style.Dialog || info.getThemeResource() == R.style.Transparent || info.getThemeResource() == R.style.Records)) {
                activity.setTheme(DaltaTiaApp.loadTheme());
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DaltaTia", "Error: NameNotFoundException");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onDestroy() {
        DaltaTiaApp.enforceTimeout(this);
        System.gc();
        // Logs the native heap size after requesting garbage collection, tagged with the
        // activity's class name.
        Log.w("DaltaTia", this.getLocalClassName() + "::" + Debug.getNativeHeapAllocatedSize());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        DaltaTiaApp.enforceTimeout(this);
        super.onPause();
        FlurryAgent.onEndSession(this);

    }


    @Override
    protected void onRestart() {
        DaltaTiaApp.enforceTimeout(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        DaltaTiaApp.enforceTimeout(this);
        if (titleMode == WindowTitleStyle.CUSTOM_TITLE)
            bindTitleViews();
        super.onResume();
        FlurryAgent.onStartSession(this, FlurryAgentActivity.apiKey);
    }

    private void bindTitleViews() {
        TextView title = (TextView) findViewById(R.id.titleText);
        ImageView irisIcon = (ImageView) findViewById(R.id.irisIcon);
        ImageView sign_icon = (ImageView) findViewById(R.id.signIcon);

        if (title != null && irisIcon != null && sign_icon != null) {
            // Permission ID 2 swaps in the signature icon; otherwise the layout's own icon stays.
            if (DaltaTiaApp.hasPermission(2L)) {
                sign_icon.setImageDrawable(getResources().getDrawable(R.drawable.signature_method));
            }
            title.setText(getTitle());
        }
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

    @Override
    public void setTheme(int resid) {
        // These two themes have no room for a title bar, so the title mode switches to none.
        if (resid == R.style.Dialog || resid == R.style.Records)
            titleMode = WindowTitleStyle.NO_TITLE;
        super.setTheme(resid);
        themeResource = resid;

    }

    @Override
    public void setContentView(View view) {
        if (titlePending && titleMode == WindowTitleStyle.CUSTOM_TITLE) {
            super.setContentView(view);
            addCustomTitle();
            titlePending = false;
        } else
            super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (titlePending && titleMode == WindowTitleStyle.CUSTOM_TITLE) {
            super.setContentView(layoutResID);
            addCustomTitle();
            titlePending = false;
        } else
            super.setContentView(layoutResID);
    }

    public void setTitleMode(WindowTitleStyle titleMode) {
        this.titleMode = titleMode;
    }

    private void addCustomTitle() {

        View mainLayout = findViewById(R.id.mainLayout);
        if (mainLayout != null)
            mainLayout.setPadding(0, 30, 0, 0);
        final View view = getLayoutInflater().inflate(R.layout.custom_title, null, true);
        // addContentView stacks the title view on top of the existing content across its full
        // width.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindTitleViews();
    }

    public boolean isLandscape() {
        // Only ROTATION_90 counts as landscape; ROTATION_270 does not.
        return rotation == Surface.ROTATION_90;
    }

    @Override
    public void registerForContextMenu(View view) {
        DaltaTiaApp.enforceTimeout(this);
        super.registerForContextMenu(view);
    }

    public void goToSplash() {
        DaltaTiaApp.redirectToSplash(this);
    }
}
