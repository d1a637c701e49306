/*
 * Declares a generic callback that receives a finished web service's response.
 */
package com.lantavel.uem.merchant.listener;

/**
 * Base Listener
 */
public interface BaseListener {
    interface OnWebServiceCompleteListener<T> {
        void onWebServiceComplete(T response);
    }
}
