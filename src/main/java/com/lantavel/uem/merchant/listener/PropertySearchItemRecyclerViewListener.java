package com.lantavel.uem.merchant.listener;

/**
 * To handle property search item click functionality
 */
public interface PropertySearchItemRecyclerViewListener {
    /**
     * Receives the adapter position of the tapped search result in the list.
     */
    void onItemClick(int position);
}
