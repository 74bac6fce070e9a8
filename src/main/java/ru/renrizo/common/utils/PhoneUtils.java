package ru.renrizo.common.utils;

/**
 * Static helpers for Russian phone numbers.
 */
public class PhoneUtils {

    /**
     * Shows a number as +7 (913) 000-11-22; a number that doesn't normalise is shown as given.
     */
    public static String getPhone(String rawPhone) {
        String phone = normalizeNumber(rawPhone);
        if (phone == null) {
            return rawPhone;
        }
        // Only a 12-character "+7" string gets here. For example, "+79130001122" is split into
        // "+7", "913", "000", "11" and "22".
        return phone.substring(0, 2) + " (" + phone.substring(2, 5) + ") " + phone.substring(5, 8)
                + "-" + phone.substring(8, 10) + "-" + phone.substring(10);
    }

    /**
     * Brings a Russian number to +7XXXXXXXXXX: ten digits, or eleven starting with 7 or 8.
     * Returns null for anything else.
     */
    public static String normalizeNumber(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("\\D", "");
        // Both "8 913 000-11-22" and "+7 (913) 000-11-22" drop their leading digit. An 11-digit
        // number starting with any other digit stays at 11 and is rejected below.
        if (digits.length() == 11 && (digits.charAt(0) == '7' || digits.charAt(0) == '8')) {
            digits = digits.substring(1);
        }
        if (digits.length() != 10) {
            return null;
        }
        return "+7" + digits;
    }
}
