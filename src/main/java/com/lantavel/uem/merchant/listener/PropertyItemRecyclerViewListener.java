package com.lantavel.uem.merchant.listener;

/**
 * To handle property item click functionality
 */
public interface PropertyItemRecyclerViewListener {
    void onItemClick(int position);

    /**
     * Carries the merchant id and offer type along with the tapped position.
     */
    void onBookmarkItemClick(int position, String merchantId, String offerType);
}
