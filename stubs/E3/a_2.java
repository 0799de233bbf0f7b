// Stand-in for the Drive API's File model (shrunk E3.a_2): id, name, parents and MIME type of a Drive file.
package E3;

import java.util.List;

public class a_2 {
    private String id;
    private String name;
    private List<String> parents;
    private String mimeType;

    /** getId() */
    public String n() {
        return id;
    }

    public a_2 setId(String id) {
        this.id = id;
        return this;
    }

    /** getName() */
    public String o() {
        return name;
    }

    /** setName(name) */
    public a_2 r(String name) {
        this.name = name;
        return this;
    }

    /** setParents(parents) */
    public a_2 s(List<String> parents) {
        this.parents = parents;
        return this;
    }

    /** setMimeType(type) */
    public a_2 q(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }
}
