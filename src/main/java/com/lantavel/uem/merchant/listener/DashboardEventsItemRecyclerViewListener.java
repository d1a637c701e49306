package com.lantavel.uem.merchant.listener;

/**
 * To handle dashboard event item click functionality
 */
public interface DashboardEventsItemRecyclerViewListener {
    /**
     * Receives the adapter position of the tapped dashboard event in the list.
     */
    void onItemClick(int position);
}
