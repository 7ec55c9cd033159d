/*
 * Joins the items with the separator between them; an empty list gives an empty string.
 */
package com.pritalia.ui.utils;

import java.util.List;

public class StringUtils {

    public static String join(final String separator, final List<String> items) {
        return String.join(separator, items);
    }
}
