/*
 * Callback through which a list hands a pinned header view, its position and an alpha value to the
 * implementer for setup.
 */
package com.brivania.xxtv.async;

import android.view.View;

public interface PinnedHeaderExpListViewCallBack {
    public void configurePinnedHeader(View headerView, int position, int alpha);
}
