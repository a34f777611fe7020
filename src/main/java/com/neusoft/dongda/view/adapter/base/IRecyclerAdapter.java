/*
 * Contract for a list adapter over ITEM: inserting one or many items at the end or at a position,
 * reading and removing by position, replacing the whole list, and refreshing all rows or a range.
 */
package com.neusoft.dongda.view.adapter.base;

import android.content.Context;

import java.util.List;

public interface IRecyclerAdapter<ITEM> {
    void updateAll();

    void insertItem(ITEM item);

    void insertItem(ITEM item, int pos);

    void insertItems(List<ITEM> items);

    void insertItems(List<ITEM> items, int pos);

    ITEM getItem(int pos);

    void updateItems(final int positionStart, final int itemCount);

    void removeAll();

    List<ITEM> getDataList();

    void removeItem(int pos);

    void replaceData(List<ITEM> dataList);

    Context getContext();

}
