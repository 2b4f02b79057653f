/*
 * Builds an HTML link to one quick task of a process, chosen by name, for use as an expression
 * function. It reads the process's lingering tasks through the execution service, picks the first
 * task whose name matches, and hands it to QuickTaskUtil to render. Any case without an assigned
 * match yields an empty string, and a bad process id becomes an AppianException.
 */
package com.torneno.psshared.betterquicktasklinks;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.exceptions.AppianException;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.expression.annotations.AppianScriptingFunctionsCategory;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;
import com.torneno.suiteapi.knowledge.DocumentDataType;
import com.torneno.suiteapi.process.ProcessExecutionService;
import com.torneno.suiteapi.process.TaskSummary;
import com.torneno.suiteapi.process.exceptions.InvalidProcessException;

import org.apache.log4j.Logger;

@AppianScriptingFunctionsCategory
public class LinkToQuickTask {
    private static final Logger LOG = Logger.getLogger(LinkToQuickTask.class);

    @Function
    public String linktoquicktask(final ServiceContext sc, final ProcessExecutionService pes, final ContentService cs,
            @Parameter
            final Long processId,
            @Parameter
            final String quickTaskName,
            @Parameter(required = false)
            @DocumentDataType
            final Long image) throws AppianException {
        // Always the page option, so the link targets the fProcess frame rather than a popup.
        String openIn = QuickTaskUtil.OPEN_IN_PAGE;
        final Integer sortProperty = TaskSummary.SORT_BY_PROCESSID;
        final Integer sortOrder = Constants.SORT_ORDER_ASCENDING;
        try {
            final ResultPage rp = pes.getLingeringTasksForProcess(processId, true, 0, -1, sortProperty, sortOrder);
            // if no quick tasks, just return blank
            if (rp.getAvailableItems() == 0) {
                return "";
            }
            final TaskSummary[] quickTasks = (TaskSummary[]) rp.getResults();
            TaskSummary match = null;
            // Names compare ignoring case, so "Approve" matches "approve"; if two tasks share a
            // name, the first in ascending process-id order wins.
            for (final TaskSummary qt : quickTasks) {
                if (qt.getName().equalsIgnoreCase(quickTaskName)) {
                    match = qt;
                    break;
                }
            }
            // quick task not found
            if (match == null) {
                return "";
            }
            // quick task complete
            if (!(match.getStatus().equals(TaskSummary.TASK_STATUS_ASSIGNED))) {
                return "";
            } else {
                if (image != null) {
                    // With an image, the link shows only the picture, titled with the task's
                    // display name, because imageAndText is false.
                    return QuickTaskUtil.buildQuickTaskLink(match, openIn, image, false);
                }
            }

            return QuickTaskUtil.buildQuickTaskLink(match, openIn, null, false);
        } catch (final InvalidProcessException e) {
            LOG.error("Invalid process: " + processId);
            throw new AppianException("Unable to build link to quick tasks. Error: invalid process id: " + processId);
        }
    }
}
