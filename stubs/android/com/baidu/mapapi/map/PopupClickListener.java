// A plain stand-in for the Baidu map SDK, which can't be had: only the members the app calls.
package com.baidu.mapapi.map;

/**
 * A map popup's click listener; the app implements none, so none of its members is here.
 */
public interface PopupClickListener {
}
