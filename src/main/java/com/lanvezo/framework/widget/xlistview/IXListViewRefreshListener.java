/*
 * Single-method callback; implementers reload the list's data in onRefresh.
 */
package com.lanvezo.framework.widget.xlistview;

public interface IXListViewRefreshListener {
	 public abstract void onRefresh();
}
