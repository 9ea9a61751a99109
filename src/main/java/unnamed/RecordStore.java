/*
 * Contract for storing biometric methods and listing them, optionally only the available ones.
 */
package unnamed;

import java.util.List;

public interface RecordStore {

    public long insert(BiometricMethod biometricMethod);
    public List findMethods(boolean availableOnly);
    
}
