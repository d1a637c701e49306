package com.lantavel.uem.merchant.listener;

/**
 * To handle news item click functionality
 */
public interface NewsItemRecyclerViewListener {

    /**
     * Receives the adapter position of the tapped news item in the list.
     */
    void onItemClick(int position);
}
