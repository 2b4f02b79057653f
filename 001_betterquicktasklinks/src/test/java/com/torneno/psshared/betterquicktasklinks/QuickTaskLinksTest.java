/*
 * Checks the two quick-task link functions by calling them by name through Suite.call. Suite
 * rereads the task rows written by tasks() from the suite.tasks file on each call and serves them
 * through its stub process service. The tests pin the exact HTML for name matching, escaping,
 * layouts, font sizes, images and popups. They also check the error for an unknown process and the
 * descriptor's list of function classes.
 */
package com.torneno.psshared.betterquicktasklinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torneno.suite.Suite;
import com.torneno.suiteapi.common.exceptions.AppianException;
import com.torneno.suiteapi.process.TaskSummary;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** Calls the functions through the suite stand-in, with tasks from a file as the suite hands them in. */
public class QuickTaskLinksTest {
    /**
     * Start of every in-page task link; the task id, a closing quote and target="fProcess" follow
     * it.
     */
    private static final String PAGE_LINK = "<a href=\"/suite/process/prepareTaskDetails.bg?taskId=";

    @BeforeClass
    public static void tasks() throws Exception {
        final Path tasks = Files.createTempFile("tasks", ".tsv");
        // Columns are process id, task id, name, display name and status; the tests show that the
        // status 2 rows, 103 and 201, never get a link.
        Files.write(tasks, Arrays.asList(
                "7\t101\tZeta\tZeta <b>'s</b>\t1",
                "7\t102\talpha\tAlpha\t1",
                "7\t103\tClose\tClose\t2",
                "8\t201\tDone\tDone\t2"));
        // Suite reads this property again on every call, so setting it once serves all the tests,
        // and it is never cleared.
        System.setProperty("suite.tasks", tasks.toString());
    }

    @Test
    public void linktoquicktaskLinksTheAssignedTaskOfThatNameInAnyCase() throws Exception {
        // "zETA" still finds task 101, and the display name's <, > and ' come out as &lt;, &gt;
        // and &#039;.
        assertEquals(PAGE_LINK + "101\" target=\"fProcess\">Zeta &lt;b&gt;&#039;s&lt;/b&gt;</a>",
                Suite.call("linktoquicktask", "7", "zETA"));
    }

    @Test
    public void linktoquicktasksListsAssignedTasksByNameIgnoringCase() throws Exception {
        // Alpha comes before Zeta although plain String order puts capital Z before lowercase a,
        // so names sort ignoring case; "large" gives font size 5, and Vertical gives a row per
        // task.
        assertEquals("<p style='margin-left:-5px;'><table cellspacing='2' cellpadding='5'>"
                + "<tr><td><font size='5' style='font-weight:bold;'>" + PAGE_LINK + "102\" target=\"fProcess\">Alpha</a></font></td></tr>"
                + "<tr><td><font size='5' style='font-weight:bold;'>" + PAGE_LINK + "101\" target=\"fProcess\">Zeta &lt;b&gt;&#039;s&lt;/b&gt;</a></font></td></tr>"
                + "</table></p>", Suite.call("linktoquicktasks", "7", "Vertical", "large"));
    }

    @Test
    public void completedOrMissingTasksGiveNoLink() throws Exception {
        assertEquals("", Suite.call("linktoquicktask", "7", "close"));
        assertEquals("", Suite.call("linktoquicktask", "7", "missing"));
        // Process 8 has no linkable task, yet it still gets the table, with one empty row, not an
        // empty string.
        assertEquals("<p style='margin-left:-5px;'><table cellspacing='2' cellpadding='5'><tr></tr></table></p>",
                Suite.call("linktoquicktasks", "8"));
    }

    @Test
    public void invalidProcessGivesAppianException() throws Exception {
        // Process 9 is not in the file, so the stub throws InvalidProcessException, which both
        // functions must report as an AppianException with exactly this message.
        for (final String function : new String[] { "linktoquicktask", "linktoquicktasks" }) {
            try {
                Suite.call(function, "9", "alpha");
                fail(function);
            } catch (final AppianException e) {
                assertEquals("Unable to build link to quick tasks. Error: invalid process id: 9", e.getMessage());
            }
        }
    }

    @Test
    public void imageLinkShowsTextOnlyInTables() throws Exception {
        final String image = "<img src=\"/suite/doc/55?inline=true\" border=\"0\" style=\"vertical-align:middle\" title=\"Alpha\" alt=\"Alpha\"/>";
        // A single link shows only the image, titled with the display name; a table cell adds
        // &nbsp; and the name after it.
        assertEquals(PAGE_LINK + "102\" target=\"fProcess\">" + image + "</a>", Suite.call("linktoquicktask", "7", "alpha", "55"));
        final String table = (String) Suite.call("linktoquicktasks", "7", "horizontal", "2", "55");
        assertTrue(table, table.contains("<font size='2' style='font-weight:bold;'>" + PAGE_LINK + "102\" target=\"fProcess\">" + image + "&nbsp;Alpha</a>"));
    }

    @Test
    public void popupLinksOpenANewWindow() {
        final TaskSummary task = new TaskSummary(5L, "a", "A", TaskSummary.TASK_STATUS_ASSIGNED);
        // Called directly: "POPUP" gives the simplepopup URL in a new window, and a null mode
        // gives the usual page link.
        assertEquals("<a href=\"/suite/process/getTaskDetails.simplepopup?taskId=5\" target=\"_blank\">A</a>",
                QuickTaskUtil.buildQuickTaskLink(task, "POPUP", null, false));
        assertEquals(PAGE_LINK + "5\" target=\"fProcess\">A</a>", QuickTaskUtil.buildQuickTaskLink(task, null, null, false));
    }

    @Test
    public void layoutsAndFontSizes() throws Exception {
        // Layout names match in any case, and a size that is not a known name is escaped into the
        // attribute as it stands.
        final String horizontal = (String) Suite.call("linktoquicktasks", "7", "HORIZONTAL", "<9'");
        assertTrue(horizontal, horizontal.startsWith("<p style='margin-left:-5px;'><table cellspacing='2' cellpadding='5'><tr><td>"
                + "<font size='&lt;9&#039;' style='font-weight:bold; padding-right:10px; border-right: #4271c6 1px solid'>"));
        assertTrue(horizontal, horizontal.endsWith("</a></font></td></tr></table></p>"));
        final String toolbar = (String) Suite.call("linktoquicktasks", "7", "toolbar", "Medium");
        // "Medium" gives font size 3, and toolbar adds a grey background and a bottom border to
        // the outer paragraph.
        assertTrue(toolbar, toolbar.startsWith("<p style='margin-left:-5px;background: #EEEEEE; border-bottom:1px solid silver;'>"
                + "<table cellspacing='2' cellpadding='5'><tr><td><font size='3' style='font-weight:bold;'>"));
        final String plain = (String) Suite.call("linktoquicktasks", "7");
        // With no layout or size, the font tag has no attributes.
        assertTrue(plain, plain.startsWith("<p style='margin-left:-5px;'><table cellspacing='2' cellpadding='5'><tr><td><font><a "));
    }

    @Test
    public void descriptorNamesEveryFunctionClass() throws Exception {
        final HashSet<Class<?>> classes = new HashSet<>();
        for (final Object functions : Suite.functionClasses()) {
            classes.add(functions.getClass());
        }
        // A function class missing from the torneno-plugin.xml descriptor, or an extra entry in
        // it, fails this test.
        assertEquals(new HashSet<>(Arrays.asList(LinkToQuickTask.class, LinkToQuickTasks.class)), classes);
    }
}
