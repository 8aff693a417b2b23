/*
 * Holds the full name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.ixvario.diablo3;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.ixvario.diablo3.permission.C2D_MESSAGE";
	}
}
