/*
 * Night-mode condition with two sources chosen by constructor. Mode 0 follows the system
 * power-save state through a PowerManager. Mode 1 follows sunrise and sunset, worked out from the
 * device's last known location and cached in a twilight state. createIntentFilter names the
 * broadcasts each mode reacts to. getNightMode returns 2 for night or power-save and 1 otherwise.
 * onChange asks the BackPressHandler to reapply night mode.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class NightModeCondition extends BaseBundle2 {
    /**
     * Set to 0 by the Context constructor and to 1 by the SkeletonScreen constructor. Every switch
     * treats any non-zero value as the twilight mode.
     */
    public final int mode;
    /**
     * Holds a PowerManager in mode 0 or a SkeletonScreen in mode 1. getNightMode casts it
     * according to mode.
     */
    public final Object source;
    public final BackPressHandler delegate;

    public NightModeCondition(BackPressHandler backPressHandler, Context context) {
        super(backPressHandler);
        this.mode = 0;
        this.delegate = backPressHandler;
        // "power" is the system power service name, looked up through the application context.
        this.source = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    @Override
    public final IntentFilter createIntentFilter() {
        switch (this.mode) {
            case 0:
                IntentFilter intentFilter = new IntentFilter();
                // Power-save mode reacts only to changes of the power-save setting.
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return intentFilter;
            default:
                IntentFilter intentFilter2 = new IntentFilter();
                // Twilight mode re-evaluates when the clock or the time zone is changed and on
                // every minute tick.
                intentFilter2.addAction("android.intent.action.TIME_SET");
                intentFilter2.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter2.addAction("android.intent.action.TIME_TICK");
                return intentFilter2;
        }
    }

    @Override
    public final int getNightMode() {
        int i = this.mode;
        // 2 is the night result, and 1 is returned for day.
        int i2 = 2;
        Object obj = this.source;
        switch (i) {
            case 0:
                // Returns 1 when power saving is off and 2 when it is on.
                if (!PowerSaveUtils.isPowerSaveMode((PowerManager) obj)) {
                    return 1;
                }
                return 2;
            default:
                SkeletonScreen skeletonScreen2 = (SkeletonScreen) obj;
                TwilightState state = (TwilightState) skeletonScreen2.state;
                LocationManager locationManager = (LocationManager) skeletonScreen2.locationManager;
                boolean z;
                // A cached answer is reused until nextUpdate has passed. After that the answer is
                // recomputed and, when a location is found, written back into the state.
                if (state.nextUpdate > System.currentTimeMillis()) {
                    z = state.isNight;
                } else {
                    Context context = (Context) skeletonScreen2.context;
                    Location location = null;
                    Location lastKnownLocation;
                    // The network fix needs the coarse permission and the GPS fix the fine one. A
                    // provider error is logged and counts as no fix.
                    if (Permissions.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("network")) {
                                lastKnownLocation = locationManager.getLastKnownLocation("network");
                            } else {
                                lastKnownLocation = null;
                            }
                        } catch (Exception e) {
                            Log.d("TwilightManager", "Failed to get last known location", e);
                            lastKnownLocation = null;
                        }
                    } else {
                        lastKnownLocation = null;
                    }
                    if (Permissions.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("gps")) {
                                location = locationManager.getLastKnownLocation("gps");
                            }
                        } catch (Exception e) {
                            Log.d("TwilightManager", "Failed to get last known location", e);
                        }
                    }
                    // Prefer the GPS fix when it is newer or the only one available.
                    if (location != null && lastKnownLocation != null ? location.getTime() > lastKnownLocation.getTime() : location != null) {
                        lastKnownLocation = location;
                    }
                    z = false;
                    if (lastKnownLocation != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The calculator is created on first use and shared by every later call.
                        if (TwilightCalculator.instance == null) {
                            TwilightCalculator.instance = new TwilightCalculator();
                        }
                        TwilightCalculator calculator = TwilightCalculator.instance;
                        calculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), currentTimeMillis - 86400000L);
                        calculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), currentTimeMillis);
                        // Calculator state 1, left by the calculation for the current time, marks
                        // night.
                        if (calculator.state == 1) {
                            z = true;
                        }
                        // Today's times are saved here because the next calculation, for tomorrow,
                        // overwrites the calculator's fields.
                        long sunrise = calculator.sunrise;
                        long sunset = calculator.sunset;
                        calculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), 86400000L + currentTimeMillis);
                        long nextSunrise = calculator.sunrise;
                        long nextUpdate;
                        // A value of -1 means no sunrise or sunset was found, and the next check
                        // is then set 12 hours ahead. Example: with sunrise at 06:00 and sunset at
                        // 19:00, a call at 12:00 refreshes at 19:01, a call at 20:00 refreshes one
                        // minute after tomorrow's sunrise, and a call at 05:00 refreshes at 06:01.
                        if (sunrise != -1L && sunset != -1L) {
                            if (currentTimeMillis > sunset) {
                                sunrise = nextSunrise;
                            } else if (currentTimeMillis > sunrise) {
                                sunrise = sunset;
                            }
                            nextUpdate = 60000L + sunrise;
                        } else {
                            nextUpdate = currentTimeMillis + 43200000L;
                        }
                        // Only a location-based answer is cached. The clock fallback below leaves
                        // the state untouched, so the next call tries locations again.
                        state.isNight = z;
                        state.nextUpdate = nextUpdate;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // Field 11 is Calendar.HOUR_OF_DAY, and night runs from 22:00 to 05:59
                        // local time. Example: hour 23 or hour 3 gives night, while hour 6 gives
                        // day.
                        int hour = Calendar.getInstance().get(11);
                        if (hour < 6 || hour >= 22) {
                            z = true;
                        }
                    }
                }
                if (!z) {
                    return 1;
                }
                return i2;
        }
    }

    @Override
    public final void onChange() {
        int i = this.mode;
        BackPressHandler handler = this.delegate;
        switch (i) {
            case 0:
                // Both modes make the same call to reapply night mode.
                handler.applyNightMode(true, true);
                return;
            default:
                handler.applyNightMode(true, true);
                return;
        }
    }

    public NightModeCondition(BackPressHandler backPressHandler, SkeletonScreen skeletonScreen2) {
        super(backPressHandler);
        this.mode = 1;
        this.delegate = backPressHandler;
        this.source = skeletonScreen2;
    }
}
