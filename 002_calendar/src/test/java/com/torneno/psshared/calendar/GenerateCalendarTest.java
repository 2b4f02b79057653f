/*
 * Checks the calendar function both ways: as JAXB XML printed by Suite.main, and as the
 * GregorianCalendarCDT that Suite.call returns, which holds the days of the month that fall on
 * each weekday. The tests fix the -1 padding before the first of the month, leap Februaries, null
 * for an out-of-range month or year, and the descriptor's class list.
 */
package com.torneno.psshared.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torneno.psshared.calendar.pojos.GregorianCalendarCDT;
import com.torneno.suite.Suite;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/** Calls the function through the suite stand-in, as an expression does. */
public class GenerateCalendarTest {

    @Test
    public void generateCalendarGivesTheXmlOfEachWeekdaysDays() throws Exception {
        // Suite.main prints to System.out, so the stream is swapped for a buffer and restored in
        // finally, even if the call throws.
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Suite.main(new String[] { "generateCalendar", "2", "2026" });
        } finally {
            System.setOut(out);
        }
        // Formatted marshalling adds newlines and indentation, so all whitespace is removed before
        // comparing.
        final String xml = printed.toString("UTF-8").replaceAll("\\s", "");
        // February 2026 starts on a Sunday, so no weekday list begins with -1.
        assertTrue(xml, xml.contains("<ns2:GregorianCalendarxmlns:ns2=\"urn:appian:ps:calendar\"><month>2</month><year>2026</year>"
                + "<sundays>1</sundays><sundays>8</sundays><sundays>15</sundays><sundays>22</sundays><mondays>2</mondays>"));
        assertTrue(xml, xml.endsWith("<saturdays>28</saturdays></ns2:GregorianCalendar>"));
    }

    @Test
    public void daysBeforeTheFirstArePadded() throws Exception {
        // August 2026 starts on a Saturday, so Sunday to Friday lead with -1 for that first week
        // and Saturday starts at 1. March 2026 starts on a Sunday, so nothing is padded, and the
        // lists are not padded at the end either.
        final GregorianCalendarCDT august = (GregorianCalendarCDT) Suite.call("generateCalendar", "8", "2026");
        assertArrayEquals(new Long[] { -1L, 2L, 9L, 16L, 23L, 30L }, august.getSundays());
        assertArrayEquals(new Long[] { -1L, 7L, 14L, 21L, 28L }, august.getFridays());
        assertArrayEquals(new Long[] { 1L, 8L, 15L, 22L, 29L }, august.getSaturdays());
        final GregorianCalendarCDT march = (GregorianCalendarCDT) Suite.call("generateCalendar", "3", "2026");
        assertArrayEquals(new Long[] { 1L, 8L, 15L, 22L, 29L }, march.getSundays());
        assertArrayEquals(new Long[] { 7L, 14L, 21L, 28L }, march.getSaturdays());
    }

    @Test
    public void leapFebruaryHasTheTwentyNinth() throws Exception {
        // February 2024 starts on a Thursday, so the 29th is the fifth Thursday and Sunday begins
        // with -1.
        final GregorianCalendarCDT february = (GregorianCalendarCDT) Suite.call("generateCalendar", "2", "2024");
        assertArrayEquals(new Long[] { 1L, 8L, 15L, 22L, 29L }, february.getThursdays());
        assertArrayEquals(new Long[] { -1L, 4L, 11L, 18L, 25L }, february.getSundays());
        assertEquals(Long.valueOf(2), february.getMonth());
    }

    @Test
    public void monthOrYearOutOfRangeGivesNull() throws Exception {
        // Bad input gives null, not an exception; 1899 and 2501 are refused, while 2024 and 2026
        // are accepted.
        assertNull(Suite.call("generateCalendar", "0", "2026"));
        assertNull(Suite.call("generateCalendar", "13", "2026"));
        assertNull(Suite.call("generateCalendar", "1", "1899"));
        assertNull(Suite.call("generateCalendar", "1", "2501"));
    }

    @Test
    public void descriptorNamesEveryFunctionClass() throws Exception {
        final HashSet<Class<?>> classes = new HashSet<>();
        for (final Object functions : Suite.functionClasses()) {
            classes.add(functions.getClass());
        }
        assertEquals(new HashSet<>(Collections.singletonList(generateGregorianCalendar.class)), classes);
    }
}
