/*
 * Click handler that toggles playback on one audio viewer. It asks AudioViewer whether that viewer
 * is playing, then pauses it if so and plays it otherwise.
 */
package unnamed;

import android.view.View;

import com.daltatia.android.ui.viewer.AudioViewer;

public class AudioPlayToggleListener implements View.OnClickListener{

   final AudioViewer viewer;
   
   public AudioPlayToggleListener(AudioViewer viewer) {
      this.viewer = viewer;
   }

   @Override
   public void onClick(View v) {
      if(AudioViewer.isPlaying(viewer)){
         AudioViewer.pause(viewer);
      }else{
         AudioViewer.play(viewer);
      }
   }
}
