/*
 * Declares one callback that hands a String keyword to an implementer.
 */
package com.vs2.ImReady.interfaces;

public interface SearchKeyWord {
	
	void getSearchKeyword(String keyWord);

}
