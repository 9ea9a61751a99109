/*
 * Builds one horizontal list row for an IconItem. The row has a fixed-width icon column, a label
 * that fills the remaining width, an optional badge column and an optional checkbox column, added
 * in that order. The row is tagged with the item's name. The checkbox is tagged with "check" plus
 * the name, e.g. "checkIris".
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FolderItemView extends LinearLayout {

    private ImageView icon;
    private ImageView badge;
    private CheckBox checkBox;
    private TextView label;

    public FolderItemView(Activity activity, IconItem iconItem, int size, Rect padding) {
        super(activity);
        this.setTag(iconItem.getName());
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Prepare icon's image
        this.icon = new ImageView(activity);
        this.icon.setImageDrawable(iconItem.getIcon());
        this.icon.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        LinearLayout linearLeft = new LinearLayout(activity);
        // The width of 50 is in raw pixels, because LayoutParams sizes are pixels. The label text
        // size is set in dip.
        linearLeft.setLayoutParams(new LinearLayout.LayoutParams(50, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLeft.setGravity(Gravity.CENTER);
        linearLeft.addView(icon);

        this.addView(linearLeft);

        // Prepare the text

        this.label = new TextView(activity);
        this.label.setText(iconItem.getName());
        // size is read as dip, so text scales with screen density while the 50-pixel columns do
        // not.
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        // A textColor of 0 keeps the default text colour. Any other value is used as the colour
        // itself.
        if (iconItem.getTextColor() != 0) {
            this.label.setTextColor(iconItem.getTextColor());
        }

        LinearLayout layout = new LinearLayout(activity);
        // A width of 0 with a weight lets the label take all space left after the fixed columns;
        // as the only weighted child, the value 70 has no effect relative to any other view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 70.0f);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(params);
        layout.addView(label);

        this.addView(layout);

        // The badge column exists only when a selected icon is supplied; otherwise badge stays
        // null.
        if (iconItem.getSelectedIcon() != null) {
            this.badge = new ImageView(activity);
            this.badge.setImageDrawable(iconItem.getSelectedIcon());

            LinearLayout linearRight = new LinearLayout(activity);
            linearRight.setLayoutParams(new LinearLayout.LayoutParams(50, ViewGroup.LayoutParams.MATCH_PARENT));
            linearRight.setGravity(Gravity.RIGHT);
            linearRight.addView(badge);

            this.addView(linearRight);
        }

        // add the check box at end of line
        if (iconItem.isChecked()) {

            this.checkBox = new CheckBox(activity);
            this.checkBox.setTag("check" + iconItem.getName());
            this.checkBox.setGravity(Gravity.CENTER);

            // isChecked() only decides whether a checkbox is shown; its ticked state comes from
            // isEnabled().
            this.checkBox.setChecked(iconItem.isEnabled());

            LinearLayout linearRight = new LinearLayout(activity);
            linearRight.setLayoutParams(new LinearLayout.LayoutParams(50, ViewGroup.LayoutParams.MATCH_PARENT));

            // An item named exactly "Iris" gets a checkbox that shows its state but ignores taps.
            if (iconItem.getName().equals("Iris")) {
                this.checkBox.setClickable(false);
            }
            linearRight.addView(checkBox);

            this.addView(linearRight);
        }
    }

}
