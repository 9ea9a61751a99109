/*
 * Stops the audio viewer on each click, but only when AudioViewer.isStopped reports that it is not
 * already stopped.
 */
package unnamed;

import android.view.View;

import com.daltatia.android.ui.viewer.AudioViewer;

public class AudioViewerClickListener implements View.OnClickListener {

    final AudioViewer viewer;

    public AudioViewerClickListener(AudioViewer viewer) {
        this.viewer = viewer;

    }

    @Override
    public void onClick(View v) {
        if(!AudioViewer.isStopped(viewer)){
            AudioViewer.stop(viewer);
        }
    }
}
