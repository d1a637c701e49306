package com.lantavel.uem.merchant.listener;

/**
 * To handle drawer item click functionality
 */
public interface DrawerItemRecyclerViewListener {
    /**
     * Receives the adapter position of the tapped drawer entry in the list.
     */
    void onItemClick(int position);
}
