// Stand-in for the unserved Persian date picker library: only the members this app calls.
package ir.hamsaa.persiandatepicker.api;

/**
 * The date a picker hands to its listener.
 */
public interface PersianPickerDate {

    int getPersianYear();

    /**
     * 1 (Farvardin) to 12 (Esfand).
     */
    int getPersianMonth();

    int getPersianDay();

    /**
     * The date's moment in epoch milliseconds; a picker gives the picked day's 00:00 in the
     * device's default time zone.
     */
    long getTimestamp();
}
