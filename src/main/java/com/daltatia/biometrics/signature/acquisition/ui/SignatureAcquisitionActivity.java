/*
 * Records a handwritten signature as parallel point arrays (x, y, pressure, timestamp) plus
 * start/end index pairs for each stroke. It turns that record into a cropped bitmap, a
 * SignatureData object, or a flat list of stroke key points. Static accessors expose all of this
 * state, and the post-increment counters, to code outside the class, such as the view and the
 * handler built with this activity. The build and render methods read only the first pointCount
 * points and strokeCount strokes. The intent action picks a training title, an enrollment title
 * with a progress bar, or a warning dialog. The back key finishes with result code 2.
 */
package com.daltatia.biometrics.signature.acquisition.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;
import com.daltatia.biometrics.ui.EnrollmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GeoFix;
import unnamed.SignatureData;
import unnamed.SignatureDialogClickListener;
import unnamed.SignatureHandler;
import unnamed.SignatureView;
import unnamed.WindowTitleStyle;

public class SignatureAcquisitionActivity extends BaseActivity {
	// Point to record
	private float[] xs = new float[10000];
	/**
	 * Parallel with xs, pressures and timestamps: index i in each array describes the same sample.
	 * Each array holds up to 10000 points.
	 */
	private float[] ys = new float[10000];
	private float[] pressures = new float[10000];// Pressures
	private long[] timestamps = new long[10000];
	/**
	 * Number of valid entries in the point arrays. Every loop below stops here rather than at the
	 * array length.
	 */
	private int pointCount = 0;// How many points
	
	// Strokes to record
	private int[][] strokeRanges = new int[2][100]; // Stroke endpoints (first row start indices, second row end indices)
	/**
	 * Number of valid columns in strokeRanges. Column i holds the inclusive first and last point
	 * indices of stroke i, with room for 100 strokes.
	 */
	private int strokeCount = 0;
	
	private boolean enabled = true;
	

	/**
	 * Crop rectangle read by renderBitmap, which dereferences it, so it must be set through
	 * setBounds before rendering.
	 */
	private Rect bounds = null;
	
	private SignatureView signatureView = null;
	
	private Path path = null;
	private Paint paint = null;
	private SignatureData signatureData = null;
	/**
	 * Flat x,y pairs written by buildStrokePoints before it signals the handler.
	 */
	private float[] strokePoints = null;
	
	private String eventChain = null;
	private Bitmap bitmap = null;
	
	/* Enrollment progress */
    private int enrollmentProgress = EnrollmentActivity.noSignatures;
	
	
	public SignatureAcquisitionActivity() {
		super();
	}

	
	/**
	 * buildStrokePoints sends message 3 here after strokePoints has been stored, so the handler
	 * sees the new array.
	 */
	public final Handler handler = new SignatureHandler(this);

	
	public static int getPointCount(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.pointCount;
	}


	
	/**
	 * Each setter returns the value it assigned, so a caller can store and use it in one
	 * expression.
	 */
	public static Bitmap setBitmap(SignatureAcquisitionActivity signatureAcquisitionActivity, Bitmap bitmap) {
		signatureAcquisitionActivity.bitmap = bitmap;
		return bitmap;
	}

	


	
	public static Paint setPaint(SignatureAcquisitionActivity signatureAcquisitionActivity, Paint paint) {
		signatureAcquisitionActivity.paint = paint;
		return paint;
	}


	
	public static Path setPath(SignatureAcquisitionActivity signatureAcquisitionActivity, Path path) {
		signatureAcquisitionActivity.path = path;
		return path;
	}



	


	
	public static Rect setBounds(SignatureAcquisitionActivity signatureAcquisitionActivity, Rect bounds) {
		signatureAcquisitionActivity.bounds = bounds;
		return bounds;
	}
	
	
	public static String setEventChain(SignatureAcquisitionActivity signatureAcquisitionActivity, String eventChain) {
		signatureAcquisitionActivity.eventChain = eventChain;
		return eventChain;
	}



	
	public static boolean setEnabled(SignatureAcquisitionActivity signatureAcquisitionActivity, boolean enabled) {
		signatureAcquisitionActivity.enabled = enabled;
		return enabled;
	}


	
	public static int getStrokeCount(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.strokeCount;
	}


	
	public static long[] getTimestamps(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.timestamps;
	}


	
	public static Rect computeBounds(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.computeBounds();
	}

	

	
	public static SignatureView getSignatureView(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.signatureView;
	}

	
	public static void buildSignatureData(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		signatureAcquisitionActivity.buildSignatureData();
	}
	
	
	public static void buildStrokePoints(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		signatureAcquisitionActivity.buildStrokePoints();
	}
	
	
	public static SignatureData getSignatureData(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.signatureData;
	}

	
	public static Bitmap renderBitmap(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.renderBitmap();
	}

	

	
	public static Bitmap getBitmap(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.bitmap;
	}

	

	
	public static String getEventChain(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.eventChain;
	}

	
	public static Paint getPaint(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.paint;
	}

	
	
	public static Path getPath(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.path;
	}


	
	public static Rect getBounds(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.bounds;
	}


	
	public static float[] getStrokePoints(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.strokePoints;
	}


	
	public static boolean isEnabled(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.enabled;
	}


	public static int[][] getStrokeRanges(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.strokeRanges;
	}


	
	public static float[] getXs(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.xs;
	}


	
	public static float[] getYs(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.ys;
	}


	
	public static float[] getPressures(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.pressures;
	}


	
	/**
	 * Post-increment: returns the old count, which is the index of the slot being filled, and then
	 * advances it.
	 */
	public static int incrementPointCount(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.pointCount++;
	}


	
	public static int incrementStrokeCount(SignatureAcquisitionActivity signatureAcquisitionActivity) {
		return signatureAcquisitionActivity.strokeCount++;
	}


	/**
	 * Renders the recorded strokes into a bitmap cropped to the signature bounds.
	 */
	private Bitmap renderBitmap() {
		// The bitmap has the bounds' size and no alpha channel. It is filled white before the
		// strokes are drawn.
		Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		
		canvas.drawColor(Color.WHITE);
		
		Path path = new Path();
		
		// Each stroke starts a new subpath with moveTo, so separate strokes are not joined by a
		// line.
		for(int i=0; i<strokeCount; i++) {
			int begin = strokeRanges[0][i];
			int end = strokeRanges[1][i];
			
			path.moveTo(xs[begin], ys[begin]);
			
			for(int j=begin+1; j<=end; j++) {
				path.lineTo(xs[j], ys[j]);	
			}
		}
		
		// Shifts the path so the bounds' top-left corner becomes (0,0). With bounds left 95 and
		// top 45, point (100,50) is drawn at (5,5).
		path.offset(-bounds.left, -bounds.top);
		
		// The stored paint is used here, so it must be set before rendering.
		canvas.drawPath(path, paint);
		
		return bitmap;
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleMode(WindowTitleStyle.ANDROID_TITLE);
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before content is added, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);

		signatureView = new SignatureView(this, this);
	    setContentView(signatureView);
	    
	    String action = getIntent().getAction();
	    
	    if(action!=null && action.equals("SIGNATURE_TRAINING_MODE")) {
	    	
	    	StringBuffer title = new StringBuffer(getResources().getString(R.string.signatureAcquisitionActivity));
	    	title.append(" (").append(getResources().getString(R.string.trainingSignatureTitle)).append(")");
	    	
	    	setTitle(title.toString());
	    	
	    } else if(action!=null && action.equals("SIGNATURE_ENROLLMENT_MODE")) {

	    	// Enrollment mode expects extras to be present and reads the current sample index from
	    	// them.
	    	enrollmentProgress = getIntent().getExtras().getInt("SIGNATURE_ENROLLMENT_PROGRESS");
		    addCustomTitle();    
	    	
	    } else if(action!=null && action.equals("SIGNATURE_TOO_SIMPLE")) {
	    	new AlertDialog.Builder(this).
	    			setIcon(R.drawable.warningicon2).
	    			setMessage(getResources().getString(R.string.signature_too_simple)).
	    			setPositiveButton(R.string.ok, new SignatureDialogClickListener(this)).
	    			show();
	    }
	}

	
	/**
	 * Shows the enrollment progress bar and the sample number in the title.
	 */
	private void addCustomTitle() {
		setProgressBarVisibility(true);
		// Window progress runs from 0 to 10000. A progress of 2 gives 4998, about half. The title
		// shows the progress plus one against maxSignatures plus one, so progress 0 reads "sample
		// 1".
		setProgress(enrollmentProgress * 2499);
		
    	StringBuffer title = new StringBuffer(getResources().getString(R.string.signatureAcquisitionActivity));
    	title.append(" (sample ").append(String.valueOf(enrollmentProgress + 1)).append(" / ").
    	append(String.valueOf(EnrollmentActivity.maxSignatures + 1)).append(")");
    	
    	setTitle(title.toString());		
	}
	
	
	/**
	 * Bounding box of the recorded points, with a 5 pixel margin.
	 */
	private Rect computeBounds() {
		// Minima start at Float.MAX_VALUE and maxima at 0, so the first point sets the minima, and
		// a maximum can never come out below 0.
		float maxX = 0, minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE, maxY = 0;

		for (int i=0; i<pointCount; i++) {
			if (xs[i] < minX) {
				minX = xs[i];
			}

			if (xs[i] > maxX) {
				maxX = xs[i];
			}
			
			if (ys[i] < minY) {
				minY = ys[i];
			}
			
			if (ys[i] > maxY) {
				maxY = ys[i];
			}
		}

		// Casts truncate before the 5 pixel margin is added. X from 20 to 120 and y from 30 to 80
		// give Rect(15, 25, 125, 85), which is 110 by 60.
		return new Rect(((int) minX) - 5, ((int) minY) - 5, ((int) maxX) + 5, ((int) maxY) + 5);
	}
	
	
	/**
	 * Each point is stored as a GeoFix item.
	 */
	private void buildSignatureData() {
		// Each call builds a fresh object, replacing any earlier result.
		signatureData = new SignatureData();
		
		List<GeoFix> items = new ArrayList<GeoFix>();

		for (int i=0; i<pointCount; i++) {
			GeoFix item = new GeoFix();

			item.setX(xs[i]);
			item.setY(ys[i]);
			item.setPressure(pressures[i]);
			item.setTimestamp(timestamps[i]);

			items.add(item);
		}
		
		signatureData.setItems(items);
		
		// Copies only the used columns, so each row's length equals strokeCount rather than 100.
		int[][] matrix = new int[2][strokeCount];
		
		for(int i=0; i<strokeCount; i++) {
			matrix[0][i] = strokeRanges[0][i];
			matrix[1][i] = strokeRanges[1][i];
		}
		
		signatureData.setMatrix(matrix);
	}
	
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		
	    switch (id) {
	    // Only id 1 builds a dialog, and it cannot be cancelled; any other id returns null.
	    case 1:
	        dialog = new ProgressDialog(this);
	        dialog.setTitle("Signature acquired!");
	        dialog.setMessage("Processing signature...");
	        dialog.setIndeterminate(true);
	        dialog.setCancelable(false);
	        break;
	    default:
	    }
	    
	    return dialog;
	}
	
	
	/**
	 * Collects stroke start points, vertical turning points and stroke end points as x/y pairs.
	 */
	private void buildStrokePoints() {
		List<Integer> points = new ArrayList<Integer>();
		
		for(int stroke = 0; stroke < strokeCount; stroke++) {
			int begin = strokeRanges[0][stroke]; 
			int end = strokeRanges[1][stroke];
			
			// Each stroke contributes its start index, every index where y changes direction, and
			// its end index (the up point's, inclusive).
			points.add(begin);
			
			// The first direction comes from the first two points, and equal y values count as
			// rising. This reads the point after begin, so a stroke needs at least two points.
			boolean rising = ys[begin + 1]>=ys[begin] ? true:false;
		    
			// With ys 0,2,4,3,1,5 from index 0 to 5: the drop at index 3 adds 2, the rise at index
			// 5 adds 4, and the end adds 5, giving 0,2,4,5.
			for (int j=begin+1; j<=end; j++) {
		         if (rising) {
		        	 if (ys[j] < ys[j - 1]) {
		        		 rising = false;
		        		 points.add(j - 1);
		        	 }
		         } else {
		        	 if (ys[j] > ys[j - 1]) {
		        		 rising = true;
		        		 points.add(j - 1);
		        	 }
		         }
		    }
			
			points.add(end);
		}
		
		// Layout is x0, y0, x1, y1, and so on, with two floats for each selected index.
		float[] floatPoints = new float[points.size() * 2];
		
		for (int i=0; i<points.size(); i++) {
			floatPoints[i * 2] = xs[points.get(i)];
			floatPoints[i * 2 + 1] = ys[points.get(i)];
	    }
	    
		strokePoints = floatPoints;
		
		handler.sendEmptyMessage(3);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 2 and finishes. Other keys go to the superclass, but its result is
		// ignored and false is returned either way.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			setResult(2);
	    	finish();
		} else
			super.onKeyDown(keyCode, event);
		
		return false;
	}
	
}
