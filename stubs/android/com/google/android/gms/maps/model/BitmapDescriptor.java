/*
 * Stand-in for Google Maps' marker icon (see com.google.android.gms.maps.SupportMapFragment):
 * nothing is drawn, so it holds nothing.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
