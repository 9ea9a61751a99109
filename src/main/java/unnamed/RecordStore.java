package unnamed;

import java.util.List;

/**
 * List results are raw, so callers must cast the elements.
 */
public interface RecordStore {

    public long addMethod(BiometricMethod biometricMethod);
    public List listMethods(boolean deleted);
    
}
