/*
 * Dialog-like screen with a blurred background; its OK and Cancel buttons pass the activity to
 * FileFromUrlConfirmListener and FileFromUrlCancelListener.
 */
package com.daltatia.android.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import com.daltatia.R;

import unnamed.FileFromUrlCancelListener;
import unnamed.FileFromUrlConfirmListener;

public class FileFromUrl extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_from_url);

        // Blurs whatever is behind this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        Button btOkAddNewImage = (Button) findViewById(R.id.okAddNewImage);

        btOkAddNewImage.setOnClickListener(new FileFromUrlConfirmListener(this));

        Button btCancelAddNewImage = (Button) findViewById(R.id.cancelAddNewImage);

        btCancelAddNewImage.setOnClickListener(new FileFromUrlCancelListener(this));
    }


}
