// Stand-in for the unserved persiandate library: only the members this app calls; dates through icu4j's PersianCalendar.
package saman.zamani.persiandate;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

/**
 * A moment seen as a Persian (solar hijri) date in the device's default time zone.
 */
public class PersianDate {

    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };

    private final int shYear;
    private final int shMonth;
    private final int shDay;

    /**
     * Now.
     */
    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(long timeInMillis) {
        // The zone is read on every call, as java.util.Calendar does, so a changed default zone
        // is followed. "calendar=persian" gives icu4j's PersianCalendar through its public
        // factory (the class itself is marked internal).
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(java.util.TimeZone.getDefault().getID()), new ULocale("@calendar=persian"));
        cal.setTimeInMillis(timeInMillis);
        shYear = cal.get(Calendar.YEAR);
        shMonth = cal.get(Calendar.MONTH) + 1;
        shDay = cal.get(Calendar.DAY_OF_MONTH);
    }

    public int getShYear() {
        return shYear;
    }

    /**
     * 1 (Farvardin) to 12 (Esfand).
     */
    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    /**
     * The Persian name of the month, e.g. "فروردین".
     */
    public String getMonthName() {
        return MONTH_NAMES[shMonth - 1];
    }
}
