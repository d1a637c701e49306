package com.lantavel.uem.merchant.listener;

/**
 * To handle Near me item click functionality
 */
public interface PropertyNearMeItemRecyclerViewListener {
    /**
     * Receives the adapter position of the tapped nearby property in the list.
     */
    void onItemClick(int position);
}
