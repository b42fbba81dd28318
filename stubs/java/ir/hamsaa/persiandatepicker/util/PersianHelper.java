// Stand-in for the unserved Persian date picker library: only the members this app calls.
package ir.hamsaa.persiandatepicker.util;

public class PersianHelper {

    /**
     * Replaces Persian (۰-۹) and Arabic-Indic (٠-٩) digits with ASCII digits; other characters stay.
     */
    public static String toEnglishNumber(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + (c - '\u06F0'));
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + (c - '\u0660'));
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
