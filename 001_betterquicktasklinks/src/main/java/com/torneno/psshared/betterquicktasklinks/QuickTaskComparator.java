/*
 * Orders task summaries by name, ignoring case, so quick-task lists sort alphabetically.
 */
package com.torneno.psshared.betterquicktasklinks;

import com.torneno.suiteapi.process.TaskSummary;

import java.util.Comparator;

public class QuickTaskComparator implements Comparator<TaskSummary> {
    @Override
    public int compare(final TaskSummary o1, final TaskSummary o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }
}
