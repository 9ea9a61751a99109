/*
 * List adapter that holds IconItem entries and builds a new FolderItemView for each row from the
 * stored activity, text size and padding. getView ignores convertView, so rows are never reused.
 * Each item id is simply its position.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseAdapter {
    private Activity activity;
    private int textSize = 0;
    /**
     * Raw list whose elements getView casts to IconItem. Any other element type makes getView
     * throw ClassCastException.
     */
    private List items = new ArrayList();
    /**
     * Padding used by the two-argument constructor. The three-argument constructor replaces it
     * with the Rect it is given.
     */
    private Rect padding = new Rect(3,2,5,3);

    public CardAdapter(Activity activity, int textSize) {
        super();

        this.activity = activity;
        this.textSize = textSize;
    }

    public CardAdapter(Activity activity, int textSize, Rect padding) {
        this(activity,textSize);
        this.padding = padding;
    }

    public void addItem(IconItem item) {
        items.add(item);
    }

    /**
     * Stores the caller's list reference itself, so later addItem calls add to that same list.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // A row's id equals its position, so ids shift when items are inserted earlier in the
        // list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IconItem item = (IconItem)items.get(position);

        return new FolderItemView(activity,item,textSize,padding);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
