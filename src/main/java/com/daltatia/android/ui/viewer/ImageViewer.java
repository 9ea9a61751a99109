package com.daltatia.android.ui.viewer;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Simple image viewer: it displays the target picture file.
 * 
 */
public class ImageViewer extends BaseActivity {     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			   setContentView(R.layout.image_viewer);

			   ImageView imageView = (ImageView) findViewById(R.id.picture);

			   String filePath = getIntent().getData().getPath();

			   // SOURCE defaults to 0 when absent, so an intent without it opens the path as an
			   // external file.
			   int source = getIntent().getIntExtra("SOURCE", 0);
			   	
			   FileInputStream fileInputStream = null;
			   // openFileInput takes a bare file name with no separators, so the leading "/" of
			   // the URI path is dropped: "/photo.jpg" opens "photo.jpg".
			   try {			
				   // Source 0 is an external file, otherwise an app-private file
				   if(source==0)
					   fileInputStream = new FileInputStream(filePath);	   
				   else
					   fileInputStream = openFileInput(filePath.substring(1));			

			
			   BitmapDrawable bitmapDrawable = new BitmapDrawable(fileInputStream);
			   fileInputStream.close();

			   imageView.setImageBitmap(bitmapDrawable.getBitmap());
			   
			   } catch(IOException e) {
				   // A missing or unreadable file is caught here. The image view is then left empty.
				   Log.d("DaltaTia", "Exception Open File: " + e.getMessage());
			   }
	}
	
}
