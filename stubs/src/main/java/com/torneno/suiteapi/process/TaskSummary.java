// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.process;

public class TaskSummary {
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_PROCESSID = 2;
    public static final int TASK_STATUS_ASSIGNED = 1;

    private final Long id;
    private final String name;
    private final String displayName;
    private final Integer status;

    public TaskSummary(final Long id, final String name, final String displayName, final Integer status) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getStatus() {
        return status;
    }
}
