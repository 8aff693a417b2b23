/*
 * Empty utility class with no fields or methods.
 */
package com.ixvario.diablo3.util;

public class AppPremium {

}
