/*
 * Checks the display functions that build HTML by calling each one by name through Suite.call. The
 * two documents written by documents() are served from the suite.documents file through the stub
 * content service. Each test pins exact markup or a telling fragment. Tests that set suite.locale
 * clear it in finally, because Suite reads that property again on every call and the other tests
 * expect en_US.
 */
package com.torneno.psshared.htmldisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torneno.suite.Suite;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Calls the functions through the suite stand-in, with documents from a file as the suite hands them in. */
public class HtmlDisplayTest {
    private static final String IMAGES = "/suite/plugins/psshared.htmldisplay/images/images/";
    private static final String HEADER = "<table width='100%' cellspacing='0' cellpadding='4' style='margin:0px;padding:4px;border:1px solid #ebebeb;font-size:12px; font-family:arial'>";
    private static final String DOCUMENT_COLUMNS = "<td>Name</td><td>Last Modified By</td><td>Modified Date</td><td>Revisions</td></tr>";
    /**
     * Cells after the name for document 1, with its date as en_US shows it.
     */
    private static final String REPORT_CELLS = "<td>ann</td><td>Mar 5, 2026</td><td>2</td></tr>";

    @BeforeClass
    public static void documents() throws Exception {
        final Path documents = Files.createTempFile("documents", ".tsv");
        // Columns are id, name, extension, creator, created date and number of versions. Document
        // 2 has an unknown extension, markup and an & to escape, and a 37-character name long
        // enough to be cut.
        Files.write(documents, Arrays.asList(
                "1\treport\tPDF\tann\t2026-03-05\t2",
                "2\tA <very> long name of a document, cut\tqqq\tbob & co\t2026-11-30\t0"));
        System.setProperty("suite.documents", documents.toString());
    }

    private static String call(final String function, final String... args) throws Exception {
        return (String) Suite.call(function, args);
    }

    @Test
    public void checklistitemShowsTrueFalseAndNull() throws Exception {
        // true shows the first label in grey and false the second in orange; an empty first
        // argument becomes null, giving the empty box, and the missing fourth label prints as
        // nothing.
        assertEquals("<img src='" + IMAGES + "icon_greenCheck_18.jpg' style='vertical-align:middle'> <font style='color:#666666;'>Done</font>",
                call("checklistitem", "true", "Done", "Open", "Unknown"));
        assertEquals("<img src='" + IMAGES + "icon_redX_18.jpg' style='vertical-align:middle'> <font style='color:#e67e27;'>Open</font>",
                call("checklistitem", "false", "Done", "Open", "Unknown"));
        assertEquals("<img src='" + IMAGES + "icon_emptyCheck_18.jpg' style='vertical-align:middle'> <font style='color:#666666;'></font>",
                call("checklistitem", "", "Done", "Open"));
    }

    @Test
    public void documentListShowsIconNameCreatorVersionAndDate() throws Exception {
        // "1;2" becomes a Long[] in Suite.convert. The list shows Version 3 for a row with 2
        // versions, where the table's Revisions shows 2. It picks the icon from the lower-cased
        // extension, and a blank icon when the extension is unknown.
        final String list = call("documentList", "1;2");
        assertTrue(list, list.contains("<tr><td width='30'><a href='/suite/doc/1' title='report' style='color:black;font-size:12px;'>"
                + "<img border='0' style='margin-bottom:3px;' src='" + IMAGES + "icon_filetype_pdf_32.png' /></a></td>"
                + "<td><a href='/suite/doc/1' title='report' style='color:black;font-size:12px;'>report</a>"
                + "<p style='font-size:10px; margin-bottom:8px;'>ann<br/>Version 3 - Mar 5, 2026</p></td></tr>"));
        assertTrue(list, list.contains("icon_filetype_blank_32.png"));
        // The list keeps 35 of the 37 characters before adding ..., counting < as one character,
        // so escaping happens after the cut.
        assertTrue(list, list.contains(">A &lt;very&gt; long name of a document, c...</a><p style='font-size:10px; margin-bottom:8px;'>bob &amp; co<br/>"));
    }

    @Test
    public void documenttableStripesRowsAndCutsLongNames() throws Exception {
        // The first data row has no background and the second is yellow; names are cut to 30
        // characters plus ..., while the title keeps the whole escaped name.
        assertEquals(HEADER + "<tr style='background-color:#b2d1e0;font-weight:bold'>" + DOCUMENT_COLUMNS
                + "<tr><td><a href='/suite/doc/1' title='report'>report</a></td>" + REPORT_CELLS
                + "<tr style='background-color:#fffcd8'><td><a href='/suite/doc/2' title='A &lt;very&gt; long name of a document, cut'>"
                + "A &lt;very&gt; long name of a docume...</a></td><td>bob &amp; co</td><td>Nov 30, 2026</td><td>0</td></tr></table>",
                call("documenttable", "1;2"));
    }

    @Test
    public void documenttablestyledTakesColoursAndLength() throws Exception {
        // Colours are given without #, and the header, first row and second row take them in that
        // order; a length of 5 cuts report to repor... and document 2 to A &lt;ve...
        final String table = call("documenttablestyled", "123456", "ffffff", "eeeeee", "5", "1;2");
        assertTrue(table, table.startsWith(HEADER + "<tr style='background-color:#123456;font-weight:bold'>" + DOCUMENT_COLUMNS
                + "<tr style='background-color:#ffffff'><td><a href='/suite/doc/1' title='report'>repor...</a></td>" + REPORT_CELLS
                + "<tr style='background-color:#eeeeee'><td><a href='/suite/doc/2' title='A &lt;very&gt; long name of a document, cut'>A &lt;ve...</a>"));
    }

    @Test
    public void documentDatesFollowTheUsersLocale() throws Exception {
        // fr_FR gives the French month name.
        System.setProperty("suite.locale", "fr_FR");
        try {
            assertTrue(call("documenttable", "1").contains("<td>5 mars 2026</td>"));
        } finally {
            System.clearProperty("suite.locale");
        }
    }

    @Test
    public void wizardheaderCompletesStepsBeforeTheActiveOne() throws Exception {
        // The active step counts from 1. Each icon is named for the states on both sides of a
        // boundary, so three steps give four icons. Earlier steps are complete (#006699), the
        // active one is #b2d1e0, and later ones are #8d8d8d.
        final String header = call("wizardheader", "One;Two;Three", "2");
        assertEquals(Arrays.asList("nothing-complete", "complete-active", "active-pending", "pending-nothing"), wizardIcons(header));
        assertTrue(header, header.contains("background-color:#006699;'><font style='vertical-align: middle;border:0px;text-align:left;color:#FFF;font-size:12px;font-weight:bold;'>One</font>"));
        assertTrue(header, header.contains("background-color:#b2d1e0;'><font style='vertical-align: middle;border:0px;text-align:left;color:#FFF;font-size:12px;font-weight:bold;'>Two</font>"));
        assertTrue(header, header.contains("background-color:#8d8d8d;'><font style='vertical-align: middle;border:0px;text-align:left;color:#FFF;font-size:12px;font-weight:bold;'>Three</font>"));
    }

    @Test
    public void wizardIconsForFirstAndNoActiveStep() throws Exception {
        // An empty active step becomes null and leaves every step pending; an empty step list is
        // null too and gives the message instead of a table.
        assertEquals(Arrays.asList("nothing-active", "active-pending", "pending-nothing"), wizardIcons(call("wizardheader", "One;Two", "1")));
        assertEquals(Arrays.asList("nothing-pending", "pending-pending", "pending-nothing"), wizardIcons(call("wizardheader", "One;Two", "")));
        assertEquals("No steps defined.", call("wizardheader", "", "1"));
    }

    /**
     * Splitting on the wizard folder puts each icon name at the head of a piece, up to .png;
     * pieces without .png, such as the text before the first icon, are skipped.
     */
    private static List<String> wizardIcons(final String header) {
        final List<String> icons = new ArrayList<>();
        for (final String part : header.split(IMAGES + "wizard/")) {
            if (part.contains(".png")) {
                icons.add(part.substring(0, part.indexOf(".png")));
            }
        }
        return icons;
    }

    @Test
    public void fixedwizardheaderGivesStepsEqualWidths() throws Exception {
        final String header = call("fixedwizardheader", "One;Two;Three", "1");
        // Splitting with -1 keeps trailing pieces, so the piece count less one is how often the
        // cell opening occurs: three steps at 33% each.
        assertEquals(3, header.split("<td width='33%' style='margin:0; text-align: center;", -1).length - 1);
        assertEquals(Arrays.asList("nothing-active", "active-pending", "pending-pending", "pending-nothing"), wizardIcons(header));
    }

    @Test
    public void htmllistIsOrderedOrNot() throws Exception {
        // An empty item list is null, so no list tags are written at all.
        assertEquals("<OL><LI>a</LI><LI>b</LI></OL>", call("htmllist", "a;b", "true"));
        assertEquals("<UL><LI>a</LI></UL>", call("htmllist", "a", "false"));
        assertEquals("", call("htmllist", "", "true"));
        assertEquals("<UL><LI>&lt;b&gt;a &amp; b&lt;/b&gt;</LI></UL>", call("htmllist", "<b>a & b</b>", "false"));
    }

    @Test
    public void internationalizeFallsBackToTheDefault() throws Exception {
        // Under the default en_US no entry matches, so the default text is used. Under de_DE the
        // DE_de entry still matches, so matching ignores case, and the entry without a colon does
        // not stop the call.
        final String[] args = { "Hello", "fr_FR:Bonjour;DE_de:Hallo;broken" };
        assertEquals("Hello", call("internationalize", args));
        System.setProperty("suite.locale", "de_DE");
        try {
            assertEquals("Hallo", call("internationalize", args));
            // Only the first colon separates locale from text, so the text keeps its own colon.
            assertEquals("Zeit: jetzt", call("internationalize", "Time", "de_DE:Zeit: jetzt"));
        } finally {
            System.clearProperty("suite.locale");
        }
    }

    @Test
    public void messageBannerByType() throws Exception {
        // Suite.call matches "MessageBanner" in any case; ERROR gives the pink, red-bordered
        // banner with error.PNG.
        assertEquals("<table width='100%'  border='1px' cellspacing='5px' cellpadding='5px' style='background-color:#FFEEFF; color:#CC0033; "
                + "border-collapse:collapse;\tfont-family:arial; font-size:12px; border:1px solid #CC0033; '><tr>"
                + "<td style='padding: 30px; border-spacing: 15px 15px'><img src='" + IMAGES + "error.PNG'></td>"
                + "<td style='padding: 30px; border-spacing: 15px 15px'>Failed</td></tr></table>", call("MessageBanner", "Failed", "ERROR"));
        // For "info" the function returns this text instead of throwing.
        assertEquals("ERROR: Invalid Banner Type.", call("messagebanner", "Hi", "info"));
    }

    @Test
    public void nColumnTableStripesRowsOfUpToTenColumns() throws Exception {
        // The first argument holds the headings and each later one holds a column's values, so A;B
        // with 1;2 and x;y gives rows 1,x and 2,y; the second row is striped #f0f7ff.
        assertEquals(HEADER + "<tr style='background-color:#b2d1e0;font-weight:bold'><td>A</td><td>B</td></tr>"
                + "<tr><td>1</td><td>x</td></tr><tr style='background-color:#f0f7ff'><td>2</td><td>y</td></tr></table>",
                call("nColumnTable", "A;B", "1;2", "x;y"));
        assertTrue(call("nColumnTable", "<i>A</i>", "<script>x</script>").endsWith(
                "<td>&lt;i&gt;A&lt;/i&gt;</td></tr><tr><td>&lt;script&gt;x&lt;/script&gt;</td></tr></table>"));
        // There are eleven headings but only ten value columns, and the eleventh heading is
        // dropped.
        final String wide = call("ncolumntable", "1;2;3;4;5;6;7;8;9;10;11", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j");
        assertTrue(wide, wide.endsWith("<td>10</td></tr><tr><td>a</td><td>b</td><td>c</td><td>d</td><td>e</td><td>f</td><td>g</td><td>h</td><td>i</td><td>j</td></tr></table>"));
    }

    @Test
    public void nColumnTableStyledTakesColours() throws Exception {
        // Colours for the header, the first row and the second row, in that order, each without #.
        assertEquals(HEADER + "<tr style='background-color:#111111;font-weight:bold'><td>A</td></tr>"
                + "<tr style='background-color:#222222'><td>1</td></tr><tr style='background-color:#333333'><td>2</td></tr></table>",
                call("nColumnTableStyled", "111111", "222222", "333333", "A", "1;2"));
    }

    @Test
    public void progressbarFillsThePercentage() throws Exception {
        final String opener = "<table cellspacing='0' cellpadding='4' style='color:white;height=22px;margin:0px;padding:0px;border:1px solid #ebebeb;' width='";
        final String filled = "<td style=\"font-size:10px;font-weight:bold;font-family:arial;background-image:url('" + IMAGES + "progress.gif')\" width='";
        final String unfilled = "<td style=\"color:#666;font-size:10px;font-weight:bold;font-family:arial;background-color:#CCC\" width='";
        // A width of 200px becomes 200, while 50% stays as given. The label sits in the filled
        // cell at 60 but in the unfilled one at 20, with &nbsp; in the other cell. At 0 only the
        // unfilled cell is drawn, and at 100 only the filled one.
        assertEquals(opener + "200'><tr>" + filled + "60%'>60%</td>" + unfilled + "40%'>&nbsp;</td></tr></table>", call("progressbar", "60", "200px"));
        assertEquals(opener + "50%'><tr>" + unfilled + "100%'>0%</td></tr></table>", call("progressbar", "0", "50%"));
        assertEquals(opener + "100'><tr>" + filled + "100%'>100%</td></tr></table>", call("progressbar", "100", "100"));
        assertEquals(opener + "100'><tr>" + filled + "20%'>&nbsp;</td>" + unfilled + "80%'>20%</td></tr></table>", call("progressbar", "20", "100"));
    }

    @Test
    public void descriptorNamesEveryFunctionClass() throws Exception {
        final HashSet<Class<?>> classes = new HashSet<>();
        for (final Object functions : Suite.functionClasses()) {
            classes.add(functions.getClass());
        }
        // Any function class missing from the descriptor, or an extra one in it, fails this test.
        assertEquals(new HashSet<>(Arrays.asList(ChecklistItem.class, DocumentList.class, DocumentTable.class, DocumentTableStyled.class,
                WizardHeader.class, FixedWizardHeader.class, HtmlList.class, Internationalize.class, MessageBanner.class,
                NColumnTable.class, NColumnTableStyled.class, ProgressBar.class)), classes);
    }
}
