package unnamed;

/**
 * A Record with a name, a description and a file path. Each is null until set.
 */
public class DocumentRecord extends Record {
    private String name;

    private String desc;

    private String path;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
