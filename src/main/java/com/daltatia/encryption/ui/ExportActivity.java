/*
 * Copies the app's database file byte for byte into a fixed directory on external storage, and
 * creates that directory first. The confirm and cancel listeners are built with this activity.
 * runExport is static, so outside classes can start the private copy. Failures are not thrown: a
 * missing source file or any other I/O error is shown in a long toast and logged.
 */
package com.daltatia.encryption.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ExportCloseListener;
import unnamed.ExportFinishListener;
import unnamed.WindowTitleStyle;

public class ExportActivity extends BaseActivity {

	/**
	 * The directory and the target path are kept apart so the directory can be created before the
	 * file inside it is opened.
	 */
	private static String exportDir         = "/sdcard/bw_beta/";
	private static String appDbPath         = "/data/data/com.daltatia/databases/DALTATIA_DB";
	private static String exportDbPath      = "/sdcard/bw_beta/DALTATIA_DB";
	
	public static void runExport(ExportActivity exportActivity) {
		exportActivity.exportDatabase();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleMode(WindowTitleStyle.ANDROID_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.export_bw);

		Button confirmButton = (Button) findViewById(R.id.confirm);
		Button cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton.setOnClickListener(new ExportCloseListener(this));
		cancelButton.setOnClickListener(new ExportFinishListener(this));
	}

	/** Copies the application database to the export directory on the SD card. */
	private void exportDatabase() {
		try {
			File appFile = new File(appDbPath);
			File backupDir = new File(exportDir);
			// mkdirs must run before the output stream opens, because FileOutputStream cannot
			// create missing parent directories. Its result is ignored, so an existing directory
			// is fine.
			backupDir.mkdirs();
			File backupFile = new File(exportDbPath);
			
			// The input is opened outside the inner try so the finally block can always close it.
			// If opening the output then fails, the input is still closed and out stays null.
			InputStream in = new FileInputStream(appFile);
			OutputStream out = null;
			try {
				out = new FileOutputStream(backupFile);

				byte[] buf = new byte[1024];
				int len;
				// read returns -1 at end of stream, which ends the loop. A 2500-byte file is
				// written as 1024, 1024 and then 452 bytes.
				while ((len = in.read(buf)) > 0){
				   out.write(buf, 0, len);
				}
			} finally {
				in.close();
				if (out != null)
					out.close();
			}

			Log.d("DaltaTia", "DB file exported");
		} catch (FileNotFoundException fileNotFoundExc) {
			Toast toast = Toast.makeText(this, "Data base file not found...", 
					Toast.LENGTH_LONG);
			toast.show();
			Log.e("DaltaTia", fileNotFoundExc.getMessage()
					+ " in the specified directory.");
		} catch (IOException ioExc) {
			Toast toast = Toast.makeText(this, "Error in export process...", 
					Toast.LENGTH_LONG);
			toast.show();
			Log.e("DaltaTia", ioExc.getMessage());
		}
	}
}
