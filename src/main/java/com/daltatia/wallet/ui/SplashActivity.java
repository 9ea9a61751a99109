/*
 * Shows a splash screen and then passes control to SplashRunnable. With SHOW_SPLASH on (the
 * default), the image zooms in and the runnable is posted after 2000 ms. startInit lets code
 * holding the activity run initDaltaTia.
 */
package com.daltatia.wallet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;

import unnamed.SplashRunnable;
import unnamed.DatabaseManager;

public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        // With the preference off, the image is not animated and SplashRunnable runs at once.
        if(DaltaTiaApp.getPreferences().getBoolean("SHOW_SPLASH", true)){
            final Animation splashAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_zoomin);
            View splashImage = this.findViewById(R.id.splashScreen);
            splashImage.startAnimation(splashAnimation);
            
            new Handler().postDelayed(new SplashRunnable(this), 2000);            
        } else {
            new Handler().post(new SplashRunnable(this));
        }    
    }

    public static void startInit(SplashActivity activity) {
        activity.initDaltaTia();
    }

    private void initDaltaTia() {
        // DatabaseManager.forContext is called only while DaltaTiaApp reports no database, using
        // the application context rather than this activity.
        if(DaltaTiaApp.getDatabase() == null){
            DatabaseManager.forContext(DaltaTiaApp.getAppContext());
        }                     
    }
    
}
