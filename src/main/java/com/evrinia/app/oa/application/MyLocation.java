package com.evrinia.app.oa.application;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.views.event.LocationEvent;
import com.evrinia.app.oa.views.event.LocationStartEvent;
import com.evrinia.app.oa.views.event.LocationStopEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 定位。Starts the device's location updates on LocationStartEvent and stops them on
 * LocationStopEvent. Every fix goes out as a LocationEvent: jd the longitude, wd the latitude,
 * addr the address the Geocoder finds for it ("" when it finds none). AppController registers it
 * on EventBus at start.
 */
public class MyLocation implements LocationListener {
    /**
     * Least time between two fixes of one provider, in milliseconds.
     */
    private static final long MIN_TIME = 2000;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private Context context;

    public MyLocation(Context context) {
        this.context = context;
    }

    /**
     * Screens post a start in onCreate and again in onResume: a second start replaces the first.
     * The newest known fix goes out at once, so a screen need not wait for the next one.
     */
    public void onEventMainThread(LocationStartEvent event) {
        LocationManager manager = getLocationManager();
        manager.removeUpdates(this);
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, MIN_TIME, 0, this, Looper.getMainLooper());
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
        } catch (SecurityException e) {
            // No location permission: no fix comes, and the screens say so when their wait ends.
            L.e(e, e.getMessage());
        }
        if (last != null) {
            onLocationChanged(last);
        }
    }

    public void onEventMainThread(LocationStopEvent event) {
        getLocationManager().removeUpdates(this);
    }

    private LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        final double jd = location.getLongitude();
        final double wd = location.getLatitude();
        // The Geocoder may ask a server, so the address is looked up off the main thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LocationEvent(jd, wd, getAddress(wd, jd)));
            }
        });
    }

    private String getAddress(double wd, double jd) {
        String result = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context).getFromLocation(wd, jd, 1);
                if (!ListUtils.isEmpty(list) && list.get(0).getAddressLine(0) != null) {
                    result = list.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                L.e(e, e.getMessage());
            }
        }
        return result;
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
}
