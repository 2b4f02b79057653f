package com.torneno.psshared.calendar;

import com.torneno.psshared.calendar.pojos.GregorianCalendarCDT;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.AppianScriptingFunctionsCategory;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

/**
 * Exposed as an expression function; it returns the days of one month grouped by weekday, laid out
 * as Sunday-first week rows.
 */
@AppianScriptingFunctionsCategory
public class generateGregorianCalendar {

    private static final Logger LOG = Logger.getLogger(generateGregorianCalendar.class);
	

	@Function
	public GregorianCalendarCDT generateCalendar(ServiceContext sc, @Parameter Long month, @Parameter Long year) {
		GregorianCalendarCDT calendar = null;

        // Only months 1-12 and years 1900-2500 are accepted. Anything else is logged and returns
        // null instead of a calendar.
        if (month <= 12 && month >= 1 && year >= 1900 && year <= 2500) {

            Long adjustedMonth = month - 1; //Calendar months are 0 indexed

            //Days of the Week ArrayList
            ArrayList<Long> sundays, mondays, tuesdays, wednesdays, thursdays, fridays, saturdays;
            sundays = new ArrayList<Long>();
            mondays = new ArrayList<Long>();
            tuesdays = new ArrayList<Long>();
            wednesdays = new ArrayList<Long>();
            thursdays = new ArrayList<Long>();
            fridays = new ArrayList<Long>();
            saturdays = new ArrayList<Long>();

            //Calendar Object
            Calendar cal = new GregorianCalendar(year.intValue(), adjustedMonth.intValue(), 1);

            //Number of days in the specified month
            int numOfDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Stays false until the month's first day has been placed. Until then, each weekday
            // list checked before that day gets a -1 pad, so index 0 of every list is the first
            // week row.
            boolean skipUpdate = false;
            //Walk through every day of the month
            for (int i = 1; i < (numOfDays + 1); i++) {
                //Get the current day of the week
                int currentDay = cal.get(Calendar.DAY_OF_WEEK);

                //Add the day of the month to it's corresponding weekday array list
                skipUpdate = updateArrayList(sundays, currentDay, Calendar.SUNDAY, i, skipUpdate);
                // The calls must run Sunday through Saturday. The padding depends on skipUpdate
                // flowing in that order. For example, if the 1st is a Wednesday, Sunday, Monday
                // and Tuesday get -1 and Wednesday gets 1.
                skipUpdate = updateArrayList(mondays, currentDay, Calendar.MONDAY, i, skipUpdate);
                skipUpdate = updateArrayList(tuesdays, currentDay, Calendar.TUESDAY, i, skipUpdate);
                skipUpdate = updateArrayList(wednesdays, currentDay, Calendar.WEDNESDAY, i, skipUpdate);
                skipUpdate = updateArrayList(thursdays, currentDay, Calendar.THURSDAY, i, skipUpdate);
                skipUpdate = updateArrayList(fridays, currentDay, Calendar.FRIDAY, i, skipUpdate);
                skipUpdate = updateArrayList(saturdays, currentDay, Calendar.SATURDAY, i, skipUpdate);
                // Moves to the next date. The loop runs exactly numOfDays times, so the calendar
                // never leaves the requested month.
                cal.add(Calendar.DAY_OF_YEAR, 1);
            }

            /*
             * update the pojo that lists the calendar dates
             */
            calendar = new GregorianCalendarCDT();
            // The 1-based month is stored, not the 0-based value passed to GregorianCalendar.
            calendar.setMonth(month);
            calendar.setYear(year);

            //Array copies of the days of the month per weekday
            Long[] newSundays = sundays.toArray(new Long[0]);
            Long[] newMondays = mondays.toArray(new Long[0]);
            Long[] newTuesdays = tuesdays.toArray(new Long[0]);
            Long[] newWednesdays = wednesdays.toArray(new Long[0]);
            Long[] newThursdays = thursdays.toArray(new Long[0]);
            Long[] newFridays = fridays.toArray(new Long[0]);
            Long[] newSaturdays = saturdays.toArray(new Long[0]);

            calendar.setSundays(newSundays);
            calendar.setMondays(newMondays);
            calendar.setTuesdays(newTuesdays);
            calendar.setWednesdays(newWednesdays);
            calendar.setThursdays(newThursdays);
            calendar.setFridays(newFridays);
            calendar.setSaturdays(newSaturdays);
            
            return calendar;

        } else {
            LOG.error("Months must be 1-12 (January-December), Years must be contemporary");
            return calendar;
        }

	}

    /**
     * Adds the day of the month to the list when the weekday matches. Before the
     * first matching weekday has been seen, non-matching weekdays get a -1 placeholder.
     *
     * @return whether later non-matching weekdays should be skipped
     */
    public static boolean updateArrayList(ArrayList<Long> list, int currentDay, int comparisonDay, int updateValue, boolean skipUpdate) {
        // Once skipUpdate is true it stays true, because only the padding branch returns false.
        if (currentDay == comparisonDay) {
            list.add(new Long(updateValue));
        } else if (!skipUpdate) {
            //Pad weekdays that come before the first day of the month
            list.add(new Long(-1));
            // The first day of the month has not been reached, so later weekdays in this pass may
            // still need padding.
            return false;
        }
        return true;
    }
}
