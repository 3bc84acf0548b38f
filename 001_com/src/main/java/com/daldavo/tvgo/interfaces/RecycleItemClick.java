/*
 * Single-method callback receiving the index of a clicked list item.
 */
package com.daldavo.tvgo.interfaces;

public interface RecycleItemClick {
    void onItemClick(int position);
}
