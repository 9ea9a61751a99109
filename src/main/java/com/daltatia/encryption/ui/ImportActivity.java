/*
 * Restores the app's database by copying a backup file from external storage over the live
 * database file. By default it then removes the backup. setKeepFile and runImport are static so
 * outside classes can reach the private flag and the private copy method. The keepFile value that
 * counts is the one held when the import runs. Errors are reported in a toast and the log rather
 * than thrown.
 */
package com.daltatia.encryption.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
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

import unnamed.ImportCancelClickListener;
import unnamed.ImportCheckClickListener;
import unnamed.ImportConfirmClickListener;
import unnamed.WindowTitleStyle;

public class ImportActivity extends BaseActivity {

	private static String backupDir = "/sdcard/bw_beta/";
	private static String backupDbPath = "/sdcard/bw_beta/DALTATIA_DB";
	private static String appDbPath = "/data/data/com.daltatia/databases/DALTATIA_DB";
	/**
	 * Starts false, so the backup is deleted after a successful copy unless setKeepFile sets the
	 * flag to true first.
	 */
	private boolean keepFile = false;

	public static void runImport(ImportActivity importActivity) {
		importActivity.importDatabase();
	}
	
	/**
	 * Returns the value it was given, not the previous one.
	 */
	public static boolean setKeepFile(ImportActivity importActivity, boolean keepFile) {
		importActivity.keepFile = keepFile;
		return keepFile;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleMode(WindowTitleStyle.ANDROID_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_bw);

		Button confirmButton = (Button) findViewById(R.id.confirm);
		Button cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton.setOnClickListener(new ImportConfirmClickListener(this));
		cancelButton.setOnClickListener(new ImportCancelClickListener(this));

		CheckBox keepCheck = (CheckBox) findViewById(R.id.checkKeepFile);
		keepCheck.setOnClickListener(new ImportCheckClickListener(this));
	}

	/**
	 * Copies the backup database from the SD card over the application database
	 * and, unless the backup should be kept, deletes it and its empty directory.
	 */
	private void importDatabase() {
		try {
			File backupFile = new File(backupDbPath);
			File appFile = new File(appDbPath);
			
			// The input is opened outside the inner try so the finally block can close it even
			// when opening the output fails.
			InputStream in = new FileInputStream(backupFile);
			OutputStream out = null;
			try {
				// FileOutputStream truncates the existing database file, so its old content is
				// replaced rather than merged.
				out = new FileOutputStream(appFile);

				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0){
				   out.write(buf, 0, len);
				}
			} finally {
				in.close();
				if (out != null)
					out.close();
			}
			
			// Cleanup runs only after both streams have closed without an exception, so after any
			// I/O failure the backup stays in place. The results of delete are ignored.
			if (!keepFile) {
				backupFile.delete();
				File backupDirFile = new File(backupDir);
				// The directory is removed only when it is empty, so other files placed there
				// survive. isDirectory is checked first because list returns null for a path that
				// is not a directory.
				if(backupDirFile.isDirectory() && backupDirFile.list().length == 0) {
					backupDirFile.delete();
				}
			}

			Log.d("DaltaTia", "DB file exported");
		} catch (FileNotFoundException fileNotFoundExc) {
			Toast toast = Toast.makeText(this, "Data base file not found...", 
					Toast.LENGTH_LONG);
			toast.show();
			Log.e("DaltaTia", fileNotFoundExc.getMessage()
					+ " in the specified directory.");
		} catch (IOException ioExc) {
			Toast toast = Toast.makeText(this, "Error in import process...", 
					Toast.LENGTH_LONG);
			toast.show();
			Log.e("DaltaTia", ioExc.getMessage());
		}
	}
}
