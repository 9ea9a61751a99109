/*
 * Serializable pair of a name and an arbitrary Object value; only the value can be read back.
 */
package unnamed;

import java.io.Serializable;

public class NamedValue implements Serializable {

    private String name;

    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

}
