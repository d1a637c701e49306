package com.lantavel.uem.merchant.listener;

/**
 * To handle dashboard reward item click functionality
 */
public interface DashboardRewardsItemRecyclerViewListener {
    /**
     * Receives the adapter position of the tapped dashboard reward in the list.
     */
    void onItemClick(int position);
}
