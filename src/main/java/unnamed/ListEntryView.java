/*
 * Builds a list row in code. A leading icon sits beside a column; the column's top line holds the
 * title and a strip of secondary icons, and the subtitle goes below. Contents come from a
 * SortableItem once in the constructor. The three kept views let setTitle, setSubtitle and setIcon
 * change the row in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

public class ListEntryView extends LinearLayout {

    /**
     * Assigned only in the constructor; the setters rely on them being set there.
     */
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;

    public ListEntryView(Context context, SortableItem item, int densitySize) {
        super(context);

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Display.getOrientation returns the rotation as a Surface.ROTATION_* value. It is read
        // once, so the title width does not follow later rotations.
        int orientation = windowManager.getDefaultDisplay().getOrientation();

        // wrapping layout
        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        // icon layout
        LinearLayout iconLayout = new LinearLayout(context);

        iconLayout.setOrientation(LinearLayout.HORIZONTAL);
        iconLayout.setGravity(Gravity.CENTER_VERTICAL);

        // icon
        iconView = new ImageView(context);
        iconView.setImageDrawable(item.getIcon());
        iconView.setPadding(5,2,0,0);

        // The icon gets the full height of its own wrapper, so it is centred vertically next to
        // the text column.
        iconLayout.addView(iconView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        layout.addView(iconLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        // vertical layout
        LinearLayout verticalLayout = new LinearLayout(context);

        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setGravity(Gravity.CENTER_VERTICAL);

        // title layout
        LinearLayout titleLayout = new LinearLayout(context);

        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);

        // title text layout
        LinearLayout textLayout = new LinearLayout(context);

        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);

        // title
        titleView = new TextView(context);
        titleView.setText(item.getTitle());
        // densitySize is given in dip, so the title scales with screen density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, densitySize);
        // TextView.setWidth takes pixels. The title is 180 px wide, or 340 px only for
        // ROTATION_90; ROTATION_270 keeps 180 px.
        titleView.setWidth(180);

        if(orientation==Surface.ROTATION_90)
            titleView.setWidth(340);

        textLayout.addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // secondary icons
        LinearLayout secondaryIconsLayout = new LinearLayout(context);

        secondaryIconsLayout.setOrientation(LinearLayout.HORIZONTAL);
        secondaryIconsLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Secondary icons line up from the left, right after the title text.
        secondaryIconsLayout.setHorizontalGravity(Gravity.LEFT);

        // getIcons must not be null. Each element is cast to Drawable and gets its own padded
        // ImageView, in list order. An empty list leaves the strip empty.
        Iterator icons = item.getIcons().iterator();
        while(icons.hasNext()) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable((Drawable) icons.next());
            icon.setPadding(5,0,5,0);
            secondaryIconsLayout.addView(icon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        titleLayout.addView(textLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayout.addView(secondaryIconsLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // subtitle
        LinearLayout subtitleLayout = new LinearLayout(context);

        subtitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        subtitleLayout.setGravity(Gravity.CENTER_VERTICAL);

        subtitleView = new TextView(context);
        subtitleView.setText(item.getSubtitle());
        // The subtitle has a fixed size of 12 dip, whatever densitySize is.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The bottom padding of 10 leaves space under each row.
        subtitleView.setPadding(5,0,0,10);

        subtitleLayout.addView(subtitleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        verticalLayout.addView(titleLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        verticalLayout.addView(subtitleLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addView(verticalLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        // The assembled layout fills this LinearLayout, which is the view the list displays.
        addView(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }
}
