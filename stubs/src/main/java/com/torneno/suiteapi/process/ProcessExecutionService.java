// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.process;

import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.process.exceptions.InvalidProcessException;

public interface ProcessExecutionService {
    /**
     * The tasks of a process that are still open, as a page of TaskSummary sorted by sortProperty
     * (TaskSummary.SORT_BY_*); a batchSize of -1 gives every task from startIndex on.
     */
    ResultPage getLingeringTasksForProcess(Long processId, boolean option, int startIndex, int batchSize,
            Integer sortProperty, Integer sortOrder) throws InvalidProcessException;
}
