/*
 * Mutable holder for one timestamped point sample: a long timestamp, float x and y, and a pressure
 * value. Each is set through its own setter, with no validation.
 */
package unnamed;

public class GeoFix {
    
    /**
     * Only pressure has no getter.
     */
    private long timestamp;
    private float x;
    private float y;
    private float pressure;

    
    public long getTimestamp() {
        return timestamp;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public float getX() {
        return x;
    }
    
    public void setX(float x) {
        this.x = x;
    }
    
    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
    
    public void setPressure(float pressure){
        this.pressure = pressure;
    }
    
}
