// Stands in for org.eclipse.jface.util.Assert (JFace 3.x, removed in 4.x), called by GEF/draw2d 3.2.
package org.eclipse.jface.util;

/**
 * The assertions GEF 3.2 calls, passed on to org.eclipse.core.runtime.Assert.
 */
public final class Assert {

	private Assert() {
	}

	public static void isNotNull(Object object) {
		org.eclipse.core.runtime.Assert.isNotNull(object);
	}

	public static void isNotNull(Object object, String message) {
		org.eclipse.core.runtime.Assert.isNotNull(object, message);
	}

	public static boolean isTrue(boolean expression) {
		return org.eclipse.core.runtime.Assert.isTrue(expression);
	}

	public static boolean isTrue(boolean expression, String message) {
		return org.eclipse.core.runtime.Assert.isTrue(expression, message);
	}
}
