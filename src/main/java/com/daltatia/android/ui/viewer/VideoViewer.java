/*
 * Plays the video at the path in the launching intent's data URI inside a VideoView, with a
 * MediaController supplying the on-screen playback controls. All the work happens in onCreate.
 */
package com.daltatia.android.ui.viewer;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

/**
 * Simple video viewer: it plays the target video file.
 * 
 */
public class VideoViewer extends BaseActivity {
	private VideoView videoView;
	
	private String videoPath;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.video_viewer);
        
        videoPath = getIntent().getData().getPath();
        videoView = (VideoView) findViewById(R.id.surface_view);
        videoView.setVideoPath(videoPath);
        
        videoView.setMediaController(new MediaController(this));
        // The controller is attached before the view takes input focus, so the view can show it.
        videoView.requestFocus();
    }
}
