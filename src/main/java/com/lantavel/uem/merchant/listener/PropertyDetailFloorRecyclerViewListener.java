package com.lantavel.uem.merchant.listener;

/**
 * To handle detail floor click functionality
 */
public interface PropertyDetailFloorRecyclerViewListener {
    /**
     * Receives the adapter position of the tapped floor entry in the list.
     */
    void onItemClick(int position);
}
