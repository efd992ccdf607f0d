package com.ericliu.asyncexpandablelist.async;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ericliu.asyncexpandablelist.CollectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the asyncexpandablelist library's AsyncExpandableListView: a vertical list of group
 * headers. Tapping a collapsed header asks the callbacks to load that group
 * (onStartLoadingGroup); the rows handed to onFinishLoadingGroup are shown under it. Tapping an
 * expanded header collapses it.
 */
public class AsyncExpandableListView<T1, T2> extends RecyclerView {

    public interface OnGroupStateChangeListener {
        void onGroupStartExpending();

        void onGroupExpanded();

        void onGroupCollapsed();
    }

    private AsyncExpandableListViewCallbacks<T1, T2> callbacks;
    private CollectionView.Inventory<T1, T2> inventory = new CollectionView.Inventory<>();
    private final Set<Integer> loading = new HashSet<>();
    private final Set<Integer> expanded = new HashSet<>();
    private final Map<Integer, OnGroupStateChangeListener> headers = new HashMap<>();
    // each shown row: group ordinal and row index in it (-1 = the group's header)
    private final List<int[]> rows = new ArrayList<>();

    public AsyncExpandableListView(Context context) {
        this(context, null);
    }

    public AsyncExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new GroupAdapter());
    }

    public void setCallbacks(AsyncExpandableListViewCallbacks<T1, T2> callbacks) {
        this.callbacks = callbacks;
    }

    public void updateInventory(CollectionView.Inventory<T1, T2> inventory) {
        this.inventory = inventory;
        refresh();
    }

    /**
     * Shows the rows of the group being loaded. Returns false (and does nothing) when that group
     * is not waiting for its rows.
     */
    public boolean onFinishLoadingGroup(int groupOrdinal, List<T2> items) {
        CollectionView.InventoryGroup<T1, T2> group = inventory.groups.get(groupOrdinal);
        if (group == null || !loading.remove(groupOrdinal)) {
            return false;
        }
        group.items.clear();
        group.items.addAll(items);
        expanded.add(groupOrdinal);
        refresh();
        OnGroupStateChangeListener header = headers.get(groupOrdinal);
        if (header != null) {
            header.onGroupExpanded();
        }
        return true;
    }

    void onGroupClicked(int groupOrdinal) {
        if (callbacks == null || loading.contains(groupOrdinal)) {
            return;
        }
        OnGroupStateChangeListener header = headers.get(groupOrdinal);
        if (expanded.remove(groupOrdinal)) {
            refresh();
            if (header != null) {
                header.onGroupCollapsed();
            }
            return;
        }
        loading.add(groupOrdinal);
        if (header != null) {
            header.onGroupStartExpending();
        }
        callbacks.onStartLoadingGroup(groupOrdinal);
    }

    private void refresh() {
        rows.clear();
        for (CollectionView.InventoryGroup<T1, T2> group : inventory.groups.values()) {
            rows.add(new int[]{group.ordinal, -1});
            if (expanded.contains(group.ordinal)) {
                for (int i = 0; i < group.items.size(); i++) {
                    rows.add(new int[]{group.ordinal, i});
                }
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    // A view type per group and kind (even = header, odd = row), so a holder stays with its group.
    private class GroupAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            int[] row = rows.get(position);
            return row[0] * 2 + (row[1] < 0 ? 0 : 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType % 2 == 0) {
                return callbacks.newCollectionHeaderView(getContext(), viewType / 2, parent);
            }
            return callbacks.newCollectionItemView(getContext(), viewType / 2, parent);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int[] row = rows.get(position);
            CollectionView.InventoryGroup<T1, T2> group = inventory.groups.get(row[0]);
            if (row[1] < 0) {
                headers.put(row[0], (AsyncHeaderViewHolder) holder);
                callbacks.bindCollectionHeaderView(getContext(), (AsyncHeaderViewHolder) holder, row[0], group.headerItem);
            } else {
                callbacks.bindCollectionItemView(getContext(), holder, row[0], group.items.get(row[1]));
            }
        }
    }
}
