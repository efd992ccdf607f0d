package com.ericliu.asyncexpandablelist.async;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the asyncexpandablelist library's group header holder: a tap on the header expands
 * or collapses its group, and the holder hears the group's state changes.
 */
public abstract class AsyncHeaderViewHolder extends RecyclerView.ViewHolder implements AsyncExpandableListView.OnGroupStateChangeListener {

    public AsyncHeaderViewHolder(View itemView, final int groupOrdinal, final AsyncExpandableListView listView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.onGroupClicked(groupOrdinal);
            }
        });
    }
}
