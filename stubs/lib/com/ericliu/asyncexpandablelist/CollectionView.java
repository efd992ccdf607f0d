package com.ericliu.asyncexpandablelist;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the asyncexpandablelist library's CollectionView data classes, which no registry
 * here serves. An Inventory holds the groups of an expandable list by ordinal; each group has a
 * header item and the rows loaded for it.
 */
public class CollectionView {

    public static class Inventory<T1, T2> {
        public final TreeMap<Integer, InventoryGroup<T1, T2>> groups = new TreeMap<>();

        public InventoryGroup<T1, T2> newGroup(int groupOrdinal) {
            InventoryGroup<T1, T2> group = new InventoryGroup<>(groupOrdinal);
            groups.put(groupOrdinal, group);
            return group;
        }
    }

    public static class InventoryGroup<T1, T2> {
        public final int ordinal;
        public T1 headerItem;
        public final List<T2> items = new ArrayList<>();

        InventoryGroup(int ordinal) {
            this.ordinal = ordinal;
        }

        public InventoryGroup<T1, T2> setHeaderItem(T1 headerItem) {
            this.headerItem = headerItem;
            return this;
        }
    }
}
