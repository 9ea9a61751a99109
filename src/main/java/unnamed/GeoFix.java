package unnamed;

public class GeoFix {
    
    /**
     * Only accuracy has no getter.
     */
    private long id;
    private float latitude;
    private float longitude;
    private float accuracy;

    
    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public float getLatitude() {
        return latitude;
    }
    
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }
    
    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
    
    public void setAccuracy(float accuracy){
        this.accuracy = accuracy;
    }
    
}
