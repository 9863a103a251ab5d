// Stand-in for aphid's FlipView FlipRenderer (com.aphidmobile.flip, not served on Maven Central): holds the DEBUG switch; FlipViewController logs its flips while it is on.
package com.aphidmobile.flip;

public class FlipRenderer {
	/**
	 * Only the switch is kept here; aphid's FlipRenderer is the OpenGL renderer that draws the
	 * folding pages.
	 */
	public static boolean DEBUG = false;
}
