/*
 * Callback interface with one no-argument method, dispatchTap, returning a boolean.
 */
package com.lanvezo.framework.event.listener;

public interface OnMyLocationOverlayClickedListener {
	// true:处理事件；false:不处理
	public boolean dispatchTap();
}
