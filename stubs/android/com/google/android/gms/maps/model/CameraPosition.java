/*
 * Stand-in for Google Maps' camera position (see com.google.android.gms.maps.SupportMapFragment):
 * the point the camera looks at and its zoom level.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
