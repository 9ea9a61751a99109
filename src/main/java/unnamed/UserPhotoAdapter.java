/*
 * Supplies one image view per photo URI held by the photo switcher activity, laid out for a
 * Gallery. The count and each image are read from the activity's list at call time, so that list
 * must not shrink between getCount and getView. Items and ids are simply positions.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.daltatia.wallet.users.ui.UserPhotoSwitcherActivity;

public class UserPhotoAdapter extends BaseAdapter {
    final UserPhotoSwitcherActivity activity;
    private Context context;

    public UserPhotoAdapter(UserPhotoSwitcherActivity activity, Context context) {
        super();

        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return UserPhotoSwitcherActivity.getPhotoUris(activity).size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the URI; a caller that wants the photo must read the
        // activity's list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is ignored, so no view is
        // recycled.
        ImageView image = new ImageView(context);
        image.setImageURI((Uri) UserPhotoSwitcherActivity.getPhotoUris(activity).get(position));
        image.setAdjustViewBounds(true);
        // Gallery.LayoutParams ties these views to a Gallery parent, and wrap_content together
        // with adjustViewBounds keeps each image at its aspect ratio.
        image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return image;
    }
}
