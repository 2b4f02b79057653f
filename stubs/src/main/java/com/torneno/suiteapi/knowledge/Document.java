// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.knowledge;

import java.util.Date;

public class Document {
    private final Long id;
    private final String name;
    private final String extension;
    private final String creator;
    private final Date createdTimestamp;
    private final Integer numberOfVersions;

    public Document(final Long id, final String name, final String extension, final String creator,
            final Date createdTimestamp, final Integer numberOfVersions) {
        this.id = id;
        this.name = name;
        this.extension = extension;
        this.creator = creator;
        this.createdTimestamp = createdTimestamp;
        this.numberOfVersions = numberOfVersions;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public String getCreator() {
        return creator;
    }

    public Date getCreatedTimestamp() {
        return createdTimestamp;
    }

    public Integer getNumberOfVersions() {
        return numberOfVersions;
    }
}
