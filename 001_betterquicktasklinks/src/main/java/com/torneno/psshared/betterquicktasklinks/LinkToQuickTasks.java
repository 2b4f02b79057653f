/*
 * Renders every assigned quick task of a process as a table of HTML links, laid out as a row, a
 * column or a toolbar. The function copies its arguments into instance fields, fetches the
 * process's lingering tasks, sorts them by name ignoring case with QuickTaskComparator, and passes
 * them to buildTable. buildTable reads those fields through computeStyleAttributes and
 * computeFontStyle to style the wrapper and each cell, and uses QuickTaskUtil to build each link.
 * The helpers read the fields rather than parameters, so the fields must be set before buildTable
 * runs.
 */
package com.torneno.psshared.betterquicktasklinks;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.exceptions.AppianException;
import com.torneno.suiteapi.expression.annotations.AppianScriptingFunctionsCategory;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;
import com.torneno.suiteapi.knowledge.DocumentDataType;
import com.torneno.suiteapi.process.ProcessDesignService;
import com.torneno.suiteapi.process.ProcessExecutionService;
import com.torneno.suiteapi.process.TaskSummary;
import com.torneno.suiteapi.process.exceptions.InvalidProcessException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@AppianScriptingFunctionsCategory
public class LinkToQuickTasks {
    private static final Logger LOG = Logger.getLogger(LinkToQuickTasks.class);
    public static final String OPEN_IN_PAGE = "page";
    public static final String OPEN_IN_POPUP = "popup";
    public static final String DISPLAY_HORIZONTAL = "horizontal";
    public static final String DISPLAY_VERTICAL = "vertical";
    public static final String DISPLAY_TOOLBAR = "toolbar";
    /**
     * Parallel arrays: the name at index i maps to the size at the same index, so "large" gives
     * size 5.
     */
    public static final String FONT_SIZE_NAMES[] = new String[] { "small", "medium", "large" };
    public static final String FONT_SIZE_SIZES[] = new String[] { "2", "3", "5" };
    private static final String P_STYLE_DEFAULT = "margin-left:-5px;";
    private static final String P_STYLE_TOOLBAR = "background: #EEEEEE; border-bottom:1px solid silver;";
    /**
     * The right border draws a separator between adjacent horizontal links.
     */
    private static final String FONT_STYLE_HORIZONTAL = "font-weight:bold; padding-right:10px; border-right: #4271c6 1px solid";
    private static final String FONT_STYLE_DEFAULT = "font-weight:bold;";
    private static final String TABLE_ATTRIBUTES = "cellspacing='2' cellpadding='5'";

    /**
     * Per-call state, overwritten at the start of each linktoquicktasks call and read by the
     * private helpers.
     */
    private Long processId = null;
    private String displayStyle = null;
    private String fontSize = null;
    private Long image = null;
    private String openIn = null;

    @Function
    public String linktoquicktasks(final ServiceContext sc, final ProcessExecutionService pes, final ProcessDesignService pds,
            @Parameter
            final Long processId,
            @Parameter(required = false)
            final String displayStyle,
            @Parameter(required = false)
            final String fontSize,
            @Parameter(required = false)
            @DocumentDataType
            final Long image) throws AppianException {

        this.processId = processId;
        this.displayStyle = displayStyle;
        this.fontSize = fontSize;
        this.image = image;
        // openIn is never set to popup here, so links always open in the page frame.
        this.openIn = OPEN_IN_PAGE;

        final Integer sortProperty = TaskSummary.SORT_BY_NAME;
        final Integer sortOrder = Constants.SORT_ORDER_ASCENDING;

        try {
            final ResultPage rp = pes.getLingeringTasksForProcess(processId, true, 0, -1, sortProperty, sortOrder);
            // if no quick tasks, just return blank
            if (rp.getAvailableItems() == 0) {
                return "";
            }
            final TaskSummary[] quickTasks = (TaskSummary[]) rp.getResults();
            final List<TaskSummary> qtList = Arrays.asList(quickTasks);

            // Sorting ignores case, so "approve" comes before "Beta" even though a plain string
            // comparison puts uppercase first.
            Collections.sort(qtList, new QuickTaskComparator());

            return buildTable(qtList);
        } catch (final InvalidProcessException e) {
            LOG.error("Invalid process: " + processId);
            throw new AppianException("Unable to build link to quick tasks. Error: invalid process id: " + processId);
        }
    }

    /**
     * Emits a styled paragraph and table, then either one row per task (vertical) or one row with
     * a cell per task (any other or null style), then closes the tags. Tasks not in the assigned
     * state are skipped, so if none is assigned the result is a table with no cells rather than an
     * empty string.
     */
    private String buildTable(final List<TaskSummary> qtList) {
        final StringBuilder buff = new StringBuilder("<p ");
        buff.append(computeStyleAttributes());
        buff.append("><table ");
        buff.append(TABLE_ATTRIBUTES);
        buff.append(">");

        String delimeterOpen = "";
        String delimeterClose = "";

        if (DISPLAY_VERTICAL.equalsIgnoreCase(displayStyle)) {
            delimeterOpen = "<tr><td>";
            delimeterClose = "</td></tr>";
        } else {
            buff.append("<tr>");
            delimeterOpen = "<td>";
            delimeterClose = "</td>";
        }

        for (final TaskSummary qt : qtList) {
            if (!(qt.getStatus().equals(TaskSummary.TASK_STATUS_ASSIGNED))) {
                continue;
            }
            buff.append(delimeterOpen);
            buff.append(computeFontStyle());

            // With an image, each cell shows the image followed by the display name; without one,
            // just the name.
            if (image != null) {
                buff.append(QuickTaskUtil.buildQuickTaskLink(qt, openIn, image, true));
            } else {
                buff.append(QuickTaskUtil.buildQuickTaskLink(qt, openIn, null, false));
            }

            buff.append("</font>");
            buff.append(delimeterClose);
        }

        if (!DISPLAY_VERTICAL.equalsIgnoreCase(displayStyle)) {
            buff.append("</tr>");
        }

        buff.append("</table></p>");
        return buff.toString();
    }

    /**
     * Toolbar adds a grey background and bottom border after the default negative left margin;
     * every other style gets only the margin.
     */
    private String computeStyleAttributes() {
        if (DISPLAY_TOOLBAR.equalsIgnoreCase(displayStyle)) {
            return "style='" + P_STYLE_DEFAULT + P_STYLE_TOOLBAR + "'";
        }
        return "style='" + P_STYLE_DEFAULT + "'";
    }

    /**
     * Returns the opening font tag for a cell. A blank size gives a bare font tag. A known name
     * maps through the arrays, e.g. "Medium" gives size='3' with the bold style; anything else is
     * HTML-encoded and used as the size, so "4" gives size='4'.
     */
    private String computeFontStyle() {
        if (StringUtils.isBlank(fontSize)) {
            return "<font>";
        }
        final StringBuilder buff = new StringBuilder("<font size='");

        // look for defaults
        boolean found = false;
        for (int i = 0; i < FONT_SIZE_NAMES.length; i++) {
            if (FONT_SIZE_NAMES[i].equalsIgnoreCase(fontSize)) {
                buff.append(FONT_SIZE_SIZES[i]);
                found = true;
                break;
            }
        }
        // font style defined by user
        if (!found) {
            // Encoding also turns apostrophes into &#039;, so the value cannot end the
            // single-quoted size attribute.
            buff.append(QuickTaskUtil.encodeHtml(fontSize));
        }
        // The separator border applies only to text-only horizontal layouts; with an image, or in
        // any other layout, plain bold is used.
        if (image == null && DISPLAY_HORIZONTAL.equalsIgnoreCase(displayStyle)) {
            buff.append("' style='");
            buff.append(FONT_STYLE_HORIZONTAL);
            buff.append("'>");
        } else {
            buff.append("' style='");
            buff.append(FONT_STYLE_DEFAULT);
            buff.append("'>");
        }
        return buff.toString();
    }
}
