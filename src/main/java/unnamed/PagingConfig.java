/*
 * Serializable per-user settings bean, keyed by id and userId. It holds a recovery string, a
 * trusted phone value, inactivity and location times, and a location setting. It has plain getters
 * and setters that do no range checks.
 */
package unnamed;

import java.io.Serializable;

public class PagingConfig implements Serializable {
    private String passRecovery;
    /**
     * trustedPhone and enableLocations default to 0.
     */
    private int trustedPhone = 0;
    /**
     * inactivityTime defaults to 20 and locationTime to 10; this class does not fix their units.
     */
    private int inactivityTime = 20;
    private int locationTime = 10;
    private int enableLocations = 0;

    /**
     * id and userId are boxed Long values, so they stay null until set, unlike the int fields,
     * which always hold a number.
     */
    private Long id;

    private Long userId;

    public String getPassRecovery() {
        return passRecovery;
    }

    public void setPassRecovery(String passRecovery) {
        this.passRecovery = passRecovery;
    }

    public int getTrustedPhone() {
        return trustedPhone;
    }

    public void setTrustedPhone(int trustedPhone) {
        this.trustedPhone = trustedPhone;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getInactivityTime() {
        return inactivityTime;
    }

    public void setInactivityTime(int inactivityTime) {
        this.inactivityTime = inactivityTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLocationTime() {
       return locationTime;
    }

    public void setLocationTime(int locationTime) {
        this.locationTime = locationTime;
    }

    public int getEnableLocations() {
        return enableLocations;
    }

    public void setEnableLocations(int enableLocations) {
        this.enableLocations = enableLocations;
    }
}
