package com.gavin.com.library.listener;

import android.view.View;

/**
 * Stand-in for the PowerfulStickyDecoration library's group callback (com.gavin.com.library),
 * which can't be had here: the group a list position belongs to, and the header view drawn for it.
 * null from either means no group header.
 */
public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
