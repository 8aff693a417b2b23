/*
 * Declares a public class with no members.
 */
package com.ixvario.commons.util;

public class FragmentUtils {
}
