/*
 * String helpers that strip whitespace, capitalize, and convert between comma-separated text and
 * collections. Each method accepts null: trimAllWhitespace and capitalize return it, while the
 * other two give an empty set or "".
 */
package com.ixvario.commons.util;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class StringUtils {

    public static String trimAllWhitespace(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Character.isWhitespace also matches tabs and line breaks inside the string, so " a
            // b\t" gives "ab".
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Upper-cases the first character only; null and "" come back as given.
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Splits on commas keeping the first-seen order; empty entries are skipped, so "" gives an
     * empty set.
     */
    public static Set<String> commaDelimitedListToSet(String str) {
        Set<String> set = new LinkedHashSet<String>();
        if (str != null) {
            // Tokens are not trimmed, so "a, b" yields "a" and " b". Duplicates collapse into the
            // set, so "a,a" yields just "a".
            for (String token : str.split(",")) {
                if (token.length() > 0) {
                    set.add(token);
                }
            }
        }
        return set;
    }

    public static String collectionToCommaDelimitedString(Collection<?> collection) {
        StringBuilder sb = new StringBuilder();
        if (collection != null) {
            for (Object item : collection) {
                // Puts a comma before each item after the first, so ["a","b"] gives "a,b". An
                // empty or null collection gives "".
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

}
