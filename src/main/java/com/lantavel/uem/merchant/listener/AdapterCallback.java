package com.lantavel.uem.merchant.listener;

/**
 * To handle Adapter callback functionality
 */
public interface AdapterCallback {
    /**
     * Both callbacks receive the adapter position of the tapped row in the list.
     */
    void onClick(int position);

    void onEmailClick(int position);
}
