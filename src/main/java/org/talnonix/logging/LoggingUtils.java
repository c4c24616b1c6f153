package org.talnonix.logging;

import org.apache.commons.lang.StringUtils;

public class LoggingUtils {

    private static final int VISIBLE_CHARACTERS = 4;

    /**
     * Keeps the first 4 characters and puts '*' for each later one; null gives null.
     */
    public static String maskPartially(String value) {
        // Short values are returned whole, so "abc" stays "abc", while "abcdef" becomes "abcd**".
        if (value == null || value.length() <= VISIBLE_CHARACTERS) {
            return value;
        }
        return value.substring(0, VISIBLE_CHARACTERS)
                + StringUtils.repeat("*", value.length() - VISIBLE_CHARACTERS);
    }
}
