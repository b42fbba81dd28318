// Stand-in for the unserved Persian date picker library: only the members this app calls.
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {

    /**
     * The confirm button was pressed on this date.
     */
    void onDateSelected(PersianPickerDate persianPickerDate);

    /**
     * The dialog closed without a date (cancel button, back key or outside touch).
     */
    void onDismissed();
}
