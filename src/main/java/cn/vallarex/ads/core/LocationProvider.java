/*
 * Keeps the most recent last-known location found across the passive, network and GPS providers in
 * one static field; start does nothing without fine or coarse location permission or without a
 * LocationManager.
 */
package cn.vallarex.ads.core;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.vallarex.ad.util.AdUtils;

/**
 * 位置服务: keeps the newest last known location that the granted permissions allow.
 */
public class LocationProvider {
    /**
     * Replaced only by a fix with a strictly later getTime(), so further calls to start never move
     * it back; on equal times the fix found first stays.
     */
    private static Location lastLocation;

    public static void start(Context context) {
        if (!AdUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !AdUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }

        String[] providers = {LocationManager.PASSIVE_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.GPS_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // For example, passive at time 100 then network at 250 keeps the network fix, and
                // a GPS fix also at 250 does not replace it.
                if (location != null
                        && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            } catch (SecurityException e) {
                // coarse permission alone does not cover this provider
            }
        }
    }
}
