package com.lantavel.uem.merchant.listener;

/**
 * To handle property item click functionality
 */
public interface PropertyItemRecyclerViewListener {
    void onItemClick(int position);

    /**
     * Carries the product id and bookmark value along with the tapped position.
     */
    void onBookmarkItemClick(int position, String productId, String bookmark);
}
