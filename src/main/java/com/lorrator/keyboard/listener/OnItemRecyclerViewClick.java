/*
 * Callback that reports that a tap happened, without saying which item.
 */
package com.lorrator.keyboard.listener;

/** Told by a RecyclerView adapter that one of its items was tapped. */
public interface OnItemRecyclerViewClick {
    void onItemClick();
}
