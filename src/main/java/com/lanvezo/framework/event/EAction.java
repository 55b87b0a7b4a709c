/*
 * Defines three action kinds, URL, PARAM and VIEWSTATICMETHOD, with no attached behaviour.
 */
package com.lanvezo.framework.event;

public enum EAction{
	URL,
	PARAM,
	VIEWSTATICMETHOD
}
