/*
 * Stand-in for Google Maps' map settings (see SupportMapFragment): nobody touches the stand-in
 * map, so there is nothing to set.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
