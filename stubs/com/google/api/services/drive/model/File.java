// Stand-in for the Drive API's File model: id, name, parents and MIME type of a Drive file.
package com.google.api.services.drive.model;

import java.util.List;

public class File {
    private String id;
    private String name;
    private List<String> parents;
    private String mimeType;

    public String getId() {
        return id;
    }

    public File setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public File setName(String name) {
        this.name = name;
        return this;
    }

    public File setParents(List<String> parents) {
        this.parents = parents;
        return this;
    }

    public File setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }
}
