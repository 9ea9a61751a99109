package unnamed;

/**
 * Adds label, owner, second notes and tag fields to Record. All are plain strings and stay null
 * until set.
 */
public class FolderData extends Record {
	private String label;
	private String owner;
	private String notes2;
	private String tag; 
	
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }  
    
    public String getOwner() {
        return owner;
    }
    
    public void setOwner(String owner) {
        this.owner = owner;
    } 
    
    public String getNotes2() {
        return notes2;
    }
    
    public void setNotes2(String notes2) {
        this.notes2 = notes2;
    } 
    
    public String getTag() {
        return tag;
    }
    
    public void setTag(String tag) {
        this.tag = tag;
    }  
	
}
