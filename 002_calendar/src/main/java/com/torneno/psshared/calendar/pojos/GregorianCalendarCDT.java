package com.torneno.psshared.calendar.pojos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Day lists share a week index. Element n of each array is week row n. A -1 marks a slot before
 * the 1st, so lists may differ in length by one. For example, a 31-day month starting Saturday
 * gives sundays {-1,2,9,16,23,30} and saturdays {1,8,15,22,29}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GregorianCalendar",namespace = "urn:appian:ps:calendar", propOrder = {
        "month",
        "year",
        "sundays",
        "mondays",
        "tuesdays",
        "wednesdays",
        "thursdays",
        "fridays",
        "saturdays"
})
public class GregorianCalendarCDT {

    // Holds the 1-12 month as given by the caller, not the 0-based Calendar month.
    @XmlElement(required = true)
    protected Long month;
    @XmlElement(required = true)
    protected Long year;
    // All elements are marked required and must stay listed in propOrder. Renaming or adding a
    // field means updating the XmlType as well.
    @XmlElement(required = true)
    protected Long[] sundays;
    @XmlElement(required = true)
    protected Long[] mondays;
    @XmlElement(required = true)
    protected Long[] tuesdays;
    @XmlElement(required = true)
    protected Long[] wednesdays;
    @XmlElement(required = true)
    protected Long[] thursdays;
    @XmlElement(required = true)
    protected Long[] fridays;
    @XmlElement(required = true)
    protected Long[] saturdays;

    /**
     * @return the month
     */
    public Long getMonth() {
        return month;
    }

    /**
     * @param month the month to set
     */
    public void setMonth(Long month) {
        this.month = month;
    }

    /**
     * @return the year
     */
    public Long getYear() {
        return year;
    }

    /**
     * @param year the year to set
     */
    public void setYear(Long year) {
        this.year = year;
    }

    /**
     * @return the sundays
     */
    public Long[] getSundays() {
        return sundays;
    }

    /**
     * @param sundays the sundays to set
     */
    public void setSundays(Long[] sundays) {
        // The array is stored as given, without copying.
        this.sundays = sundays;
    }

    /**
     * @return the mondays
     */
    public Long[] getMondays() {
        return mondays;
    }

    /**
     * @param mondays the mondays to set
     */
    public void setMondays(Long[] mondays) {
        this.mondays = mondays;
    }

    /**
     * @return the tuesdays
     */
    public Long[] getTuesdays() {
        return tuesdays;
    }

    /**
     * @param tuesdays the tuesdays to set
     */
    public void setTuesdays(Long[] tuesdays) {
        this.tuesdays = tuesdays;
    }

    /**
     * @return the wednesdays
     */
    public Long[] getWednesdays() {
        return wednesdays;
    }

    /**
     * @param wednesdays the wednesdays to set
     */
    public void setWednesdays(Long[] wednesdays) {
        this.wednesdays = wednesdays;
    }

    /**
     * @return the thursdays
     */
    public Long[] getThursdays() {
        return thursdays;
    }

    /**
     * @param thursdays the thursdays to set
     */
    public void setThursdays(Long[] thursdays) {
        this.thursdays = thursdays;
    }

    /**
     * @return the fridays
     */
    public Long[] getFridays() {
        return fridays;
    }

    /**
     * @param fridays the fridays to set
     */
    public void setFridays(Long[] fridays) {
        this.fridays = fridays;
    }

    /**
     * @return the saturdays
     */
    public Long[] getSaturdays() {
        return saturdays;
    }

    /**
     * @param saturdays the saturdays to set
     */
    public void setSaturdays(Long[] saturdays) {
        this.saturdays = saturdays;
    }

}
