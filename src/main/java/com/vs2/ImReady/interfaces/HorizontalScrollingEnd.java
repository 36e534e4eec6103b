/*
 * Declares one no-argument callback for an implementing class.
 */
package com.vs2.ImReady.interfaces;

public interface HorizontalScrollingEnd {
	void onHorizontalScrollingEnd();
}
