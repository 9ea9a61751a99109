/*
 * Gallery adapter that shows the activity's option icons, one ImageView per icon resource. It
 * fetches the icons from the activity on every call through a weak reference. Once the activity is
 * gone, the adapter reports zero items and returns null views.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.daltatia.android.ui.ImageSwitcherMenuActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ImageSwitcherAdapter extends BaseAdapter {
   
   /**
    * Weak so the adapter does not keep the activity alive; every use checks get() for null.
    */
   Reference activityRef;
   
   public ImageSwitcherAdapter(ImageSwitcherMenuActivity a) {
      this.activityRef = new WeakReference(a);
   }

   @Override
   public int getCount() {
      ImageSwitcherMenuActivity a = (ImageSwitcherMenuActivity) activityRef.get();
      
      if (a != null) {
         return ImageSwitcherMenuActivity.getOptionIcons(a).length;
      }
      return 0;
   }

   @Override
   public Object getItem(int position) {
      // Items are identified by position alone, so the position serves as both the item and its
      // id.
      return position;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ImageView imageView = null;
      ImageSwitcherMenuActivity a = (ImageSwitcherMenuActivity) activityRef.get();
      
      if (a != null) {
         // A new view is built on every call and convertView is never reused.
         imageView = new ImageView(a.getApplicationContext());
         imageView.setImageResource(ImageSwitcherMenuActivity.getOptionIcons(a)[position]);
         imageView.setBackgroundColor(Color.TRANSPARENT);
         imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
      }
      return imageView;
   }
}
