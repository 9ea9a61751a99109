/*
 * List entry with a title, a subtitle, a main icon and a list of extra icons. Entries are ordered
 * by title through compareTo.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.List;

public class SortableItem implements Comparable {

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a SortableItem makes this throw ClassCastException.
        return compareTitle((SortableItem)o);
    }

    /**
     * These defaults are overwritten by the constructor, so a null passed in stays null.
     */
    private String title = "";
    private String subtitle = "";
    private Drawable icon;
    private List icons;
    private boolean enabled = true;

    public SortableItem(String title, String subtitle, Drawable icon, List icons) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.icons = icons;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public List getIcons() {
        return icons;
    }

    /**
     * Throws IllegalArgumentException if this item's title or subtitle is null. Titles are
     * compared with String.compareTo, which is case-sensitive: "Zeta" sorts before "alpha" because
     * uppercase letters have lower codes.
     */
    public int compareTitle(SortableItem item) {

        if (this.title != null && this.subtitle != null)
            return this.title.compareTo(item.getTitle());
        else
            throw new IllegalArgumentException();
    }
}
