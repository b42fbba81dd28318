// Stand-in for the unserved Persian date picker library: only the members this app calls; dates through icu4j's PersianCalendar.
package ir.hamsaa.persiandatepicker.util;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;

/**
 * A moment seen as a Persian (solar hijri) date in the device's default time zone.
 */
public class PersianCalendar implements PersianPickerDate {

    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };

    private final long timeInMillis;
    private final int persianYear;
    private final int persianMonth;
    private final int persianDay;

    public PersianCalendar(long timeInMillis) {
        this.timeInMillis = timeInMillis;
        // "calendar=persian" gives icu4j's PersianCalendar through its public factory.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(java.util.TimeZone.getDefault().getID()), new ULocale("@calendar=persian"));
        cal.setTimeInMillis(timeInMillis);
        persianYear = cal.get(Calendar.YEAR);
        persianMonth = cal.get(Calendar.MONTH) + 1;
        persianDay = cal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getPersianYear() {
        return persianYear;
    }

    @Override
    public int getPersianMonth() {
        return persianMonth;
    }

    @Override
    public int getPersianDay() {
        return persianDay;
    }

    public String getPersianMonthName() {
        return MONTH_NAMES[persianMonth - 1];
    }

    @Override
    public long getTimestamp() {
        return timeInMillis;
    }
}
