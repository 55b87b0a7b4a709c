/*
 * Single-method callback; implementers load further list items in onLoadMore.
 */
package com.lanvezo.framework.widget.xlistview;

public interface IXListViewLoadMore {
	 public abstract void onLoadMore();
}
