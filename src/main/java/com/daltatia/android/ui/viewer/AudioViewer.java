/*
 * Plays the audio file at the path in the launching intent's data URI and drives a play/pause
 * button and a stop button. onCreate builds the screen, prepares a MediaPlayer and starts playback
 * at once. The static helpers let the click listeners, which are built with this activity, read
 * the playing and stopped flags and call the private play, pause and stop methods. The two flags
 * are the shared state. Stopped makes the next play call prepare the player again. onDestroy
 * releases the player.
 */
package com.daltatia.android.ui.viewer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

import unnamed.AudioPlayToggleListener;
import unnamed.AudioViewerClickListener;

/**
 * Simple audio viewer: it plays the target audio file.
 * 
 */
public class AudioViewer extends BaseActivity {
	/**
	 * Created in onCreate, then released and set to null in onDestroy, so it must not be used
	 * after the activity is destroyed.
	 */
	private MediaPlayer player;

	private ImageButton playPauseButton;

	private ImageButton stopButton;

	private TextView title;

	/**
	 * Set to true only after start() has run in play; pause and stop clear it.
	 */
	private boolean playing;

	/**
	 * True after stop or after a failed first prepare. A stopped MediaPlayer must be prepared
	 * again before start, so play checks this first.
	 */
	private boolean stopped;



	public static boolean isPlaying(AudioViewer audioViewer) {
		return audioViewer.playing;
	}


	/**
	 * Pauses the player and switches the button to the
	 * play icon.
	 */
	public static void pause(AudioViewer audioViewer) {
		audioViewer.pause();
	}



	public static void play(AudioViewer audioViewer) {
		audioViewer.play();
	}



	public static boolean isStopped(AudioViewer audioViewer) {
		return audioViewer.stopped;
	}



	public static void stop(AudioViewer audioViewer) {
		audioViewer.stop();
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The blur flag is set before the content view, so the window behind this one is blurred.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		setContentView(R.layout.audio_viewer);

		title = (TextView) findViewById(R.id.title);

		playPauseButton = (ImageButton) findViewById(R.id.playpause);
		playPauseButton.setOnClickListener(new AudioPlayToggleListener(this));

		stopButton = (ImageButton) findViewById(R.id.stop);
		stopButton.setOnClickListener(new AudioViewerClickListener(this));

		String filePath = getIntent().getData().getPath();
		
		// When any extras are present, the title comes from the PATH_TO_SHOW extra. Otherwise it
		// is the last path segment: "/sdcard/music/song.mp3" gives "Playing song.mp3".
		if(getIntent().getExtras()!=null) {
			String filename = getIntent().getExtras().getString("PATH_TO_SHOW");
			title.setText("Playing " + filename);	
		} else {
			String filename = filePath.substring(filePath.lastIndexOf("/")+1);
			title.setText("Playing " + filename);
		}

		player = new MediaPlayer();

		try {
			player.setDataSource(filePath);
			player.prepare();
		}
		catch (Exception x) {
			// Counts as stopped, so play prepares again and starts only if that succeeds.
			stopped = true;
		}

		// If setup failed, stopped is true, so play retries prepare and returns without starting
		// if that fails again.
		play();
	}



	/**
	 * Starts playback, re-preparing the player if it was stopped.
	 */
	private void play() {
		if (stopped) {
			try {
				player.prepare();
			}
			catch (Exception x) {
				// Leaves both flags and the button icon unchanged, so the viewer stays in its
				// stopped state.
				return;
			}
		}

		player.start();

		playing = true;
		stopped = false;
		playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.player_pause));
	}



	/**
	 * Pauses playback.
	 */
	private void pause() {
		player.pause();

		playing = false;
		playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.player_play));
	}



	private void stop() {
		player.stop();

		playing = false;
		stopped = true;

		playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.player_play));

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Release frees the player's native resources. The null check keeps a second call from
		// touching a released player.
		if (player != null) {
			player.release();
			player = null;
		}
	}

}
