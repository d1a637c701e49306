package com.lantavel.uem.merchant.listener;

/**
 * To handle property finder item click functionality
 */
public interface PropertyFinderItemRecyclerViewListener {
    /**
     * Receives the adapter position of the tapped property finder result.
     */
    void onItemClick(int position);
}
