// A plain stand-in for the Baidu map SDK, which can't be had: only the members the app calls.
package com.baidu.mapapi.map;

/**
 * Told which part of a map popup was clicked.
 */
public interface PopupClickListener {

	void onClickedPopup(int index);
}
