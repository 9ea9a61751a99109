/*
 * Holds a name, an icon, an optional selected icon, and checked and enabled flags. All of them are
 * fixed at construction, since the class has no setters.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Ordered by name, case-sensitive. compareTo casts its argument, so comparing with a non-IconItem
 * throws ClassCastException. textColor stays 0 and visible stays true, since neither has a setter.
 */
public class IconItem implements Comparable{
    
    private String name=""; 
    private int textColor=0;
    private Drawable icon;
    private Drawable selectedIcon=null;
    private boolean checked;
    private boolean enabled;
    private boolean visible=true;
    
    @Override
    public int compareTo(Object iconitem) {
        return compareByName( (IconItem) iconitem );       
    }
    
    /**
     * Leaves selectedIcon null, so getSelectedIcon returns null for items built this way.
     */
    public IconItem(String name, Drawable image, boolean checked, boolean enabled) {
    	this.icon = image;
    	this.name = name;
    	this.checked = checked;
    	this.enabled = enabled;
    	this.selectedIcon = null; 
      }
    public IconItem(String name, Drawable image, boolean checked, boolean enabled, Drawable selectedImage) {
    	this.icon = image;
    	this.name = name;
    	this.checked = checked;
    	this.enabled = enabled;
    	this.selectedIcon = selectedImage;
    }
    public boolean isEnabled() {
    	return enabled;
    }
    public boolean isChecked() {
    	return checked;
    }
    public String getName() {
        return name;
    }
    public Drawable getIcon() { 
        return icon;
    }
    public Drawable getSelectedIcon() {
        return selectedIcon;
    }
    /**
     * Uses plain String order, so upper case sorts first: "Zeta" comes before "alpha". A null name
     * on this item throws IllegalArgumentException, and a null name on other throws
     * NullPointerException.
     */
    public int compareByName( IconItem other) {
	if ( this.name != null ) 
	    return this.name.compareTo(other.getName());
	else 
	    throw new IllegalArgumentException();
    }
	public int getTextColor() {
	    return textColor;
	}
	
}
