/*
 * Adds no methods and only gives the Baidu map PopupClickListener a framework name.
 */
package com.lanvezo.framework.event.listener;

import com.baidu.mapapi.map.PopupClickListener;

public interface OnMapPopupClickedListener extends PopupClickListener {

}
