/*
 * Shows the license text from a bundled HTML asset in a window without a title bar. The window has
 * an acceptance checkbox and accept and decline buttons, each wired to a listener that receives
 * this activity. The accept button is kept in a field, and its static getter lets outside classes
 * reach it.
 */
package com.daltatia.eula;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.daltatia.R;

import unnamed.EulaAcceptListener;
import unnamed.EulaCheckListener;
import unnamed.EulaDeclineListener;

/**
 * Display the End User License Agreement.
 *
 */
public class EulaActivity extends Activity
{
	private Button acceptButton;
	
    public static Button getAcceptButton(EulaActivity eulaActivity){
    	return eulaActivity.acceptButton;
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Remove the title bar from the window.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Content is set only after the no-title request, because Android rejects
        // requestWindowFeature once content has been added.
        setContentView(R.layout.eula);
        
        CheckBox acceptCheck = (CheckBox)findViewById(R.id.checkAccept);
        acceptButton = (Button)findViewById(R.id.buttonYes);
        Button declineButton = (Button)findViewById(R.id.buttonNo);
        final WebView webview = (WebView)findViewById(R.id.webview);
        // JavaScript stays off, and the page is loaded from the app's own assets folder.
        webview.getSettings().setJavaScriptEnabled(false);
        webview.loadUrl("file:///android_asset/html/eula.html");
        
        acceptCheck.setOnClickListener(new EulaCheckListener(this));
        acceptButton.setOnClickListener(new EulaAcceptListener(this));
        declineButton.setOnClickListener(new EulaDeclineListener(this));
    }
}
