package com.lantavel.uem.merchant.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks the platform's location service for a fix and hands it to the screen that asked. The
 * caller holds the location permission before it calls setUpLocation.
 */
public class LocationManager implements LocationListener {

    private static LocationManager instance;

    private final Activity activity;
    private final LocationFound callback;
    private android.location.LocationManager platform;

    private LocationManager(Activity activity) {
        this.activity = activity;
        this.callback = (LocationFound) activity;
    }

    /** The manager of this screen, which must implement LocationFound. */
    public static synchronized LocationManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new LocationManager(activity);
        }
        return instance;
    }

    /** Hands over the last known fix at once when there is one, then listens for updates. */
    public void setUpLocation() {
        platform = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            boolean listening = false;
            for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
                if (!platform.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = platform.getLastKnownLocation(provider);
                if (last != null) {
                    callback.locationFound(last);
                    return;
                }
                platform.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                listening = true;
            }
            if (!listening) {
                callback.locationFailed();
            }
        } catch (SecurityException e) {
            callback.locationFailed();
        }
    }

    public void stopLocationUpdate() {
        if (platform != null) {
            platform.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.locationFound(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface LocationFound {
        void locationFound(Location location);

        void locationFailed();
    }
}
