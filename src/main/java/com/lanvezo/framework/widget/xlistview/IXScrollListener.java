/*
 * Single-method callback that receives the view being scrolled in onXScrolling.
 */
package com.lanvezo.framework.widget.xlistview;

import android.view.View;

public interface IXScrollListener {

    public abstract void onXScrolling(View view);

}
