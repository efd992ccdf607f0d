package com.ericliu.asyncexpandablelist.async;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stand-in for the asyncexpandablelist library's callbacks: the screen makes and binds the header
 * and row views, and loads a group's rows when it starts expanding (answering with
 * AsyncExpandableListView.onFinishLoadingGroup).
 */
public interface AsyncExpandableListViewCallbacks<T1, T2> {

    void onStartLoadingGroup(int groupOrdinal);

    AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal, ViewGroup parent);

    RecyclerView.ViewHolder newCollectionItemView(Context context, int groupOrdinal, ViewGroup parent);

    void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder holder, int groupOrdinal, T1 headerItem);

    void bindCollectionItemView(Context context, RecyclerView.ViewHolder holder, int groupOrdinal, T2 item);
}
