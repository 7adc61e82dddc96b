package com.prirenix.tong.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.prirenix.tong.map.MapLatLng;

import java.util.List;

/**
 * Location Service - GPS/Network positioning and sensor-based orientation service.
 *
 * <p>Features:
 * <ul>
 *   <li>GPS dual-mode positioning (GPS + Network)
 *   <li>Location permission checks
 *   <li>Sensor-based real-time orientation using Rotation Vector
 *   <li>Location provider selection (GPS, then Network, then Passive)
 *   <li>Last Known Location support for offline/poor GPS signal scenarios
 * </ul>
 */
public class LocationService {

  private static final String TAG = "LocationService";
  /**
   * Passed to requestLocationUpdates as the minimum time between fixes. MIN_DISTANCE_METERS is the
   * minimum movement.
   */
  private static final long MIN_UPDATE_TIME_MS = 5000; // 5 seconds
  private static final float MIN_DISTANCE_METERS = 5; // 5 meters
  private static final float MIN_BEARING_CHANGE =
      3.0f; // 3 degrees - minimum heading change to trigger update
  /**
   * Applies only to heading-driven notifications from the sensor; location fixes are not throttled
   * by it.
   */
  private static final long MIN_NOTIFY_INTERVAL_MS =
      100; // 100ms - minimum interval between location notifications

  private Context context;
  private LocationManager locationManager;
  private LocationListener locationListener;
  private OnLocationChangedListener onLocationChangedListener;
  private String currentProvider;
  private boolean isRequesting = false;

  private SensorManager sensorManager;
  private Sensor rotationVectorSensor;
  /**
   * Rotation vector events carry up to 5 values.
   */
  private float[] rotationVectorValues = new float[5]; // Latest rotation vector sample
  /**
   * Kept in [0, 360) by the sensor listener.
   */
  private float currentBearing = 0.0f; // Current heading from sensor
  private boolean hasSensorBearing = false; // Whether sensor bearing is available

  /**
   * -1 means no heading has been notified yet.
   */
  private float lastNotifiedBearing = -1.0f; // Last bearing that triggered a notification
  private long lastNotifyTime = 0; // Last time a notification was triggered

  private MapLatLng lastKnownLocation;

  /**
   * Listener for location changes.
   */
  public interface OnLocationChangedListener {
    void onLocationChanged(MapLatLng location);

    void onLocationError(String error);
  }

  /**
   * Constructor.
   *
   * @param context Application or Activity context
   */
  public LocationService(Context context) {
    // The application context is held so an Activity passed in is not kept alive by this service.
    this.context = context.getApplicationContext();
    this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    initSensors();
  }

  /** Initialize sensors for orientation detection using Rotation Vector. */
  private void initSensors() {
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    if (sensorManager != null) {
      // Prefer Rotation Vector (fusion of multiple sensors for better accuracy)
      rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
      if (rotationVectorSensor == null) {
        Log.w(TAG, "TYPE_ROTATION_VECTOR not available, will use accelerometer+magnetometer");
      }
    }
  }

  /**
   * Set location change listener.
   *
   * @param listener Listener to receive location updates
   */
  public void setOnLocationChangedListener(OnLocationChangedListener listener) {
    this.onLocationChangedListener = listener;
  }

  /**
   * Check if location permissions are granted.
   *
   * @return true if permissions granted
   */
  public boolean hasLocationPermission() {
    // Either fine or coarse permission is enough.
    return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Get last location without starting updates. Useful for getting initial position.
   *
   * @return Last known location or null if none available
   */
  public MapLatLng getLastKnownLocation() {
    // Return cached location with sensor bearing if available
    if (lastKnownLocation != null) {
      // Apply sensor bearing if available
      if (hasSensorBearing) {
        // When a sensor heading exists, returns a new object carrying the current heading;
        // otherwise returns the cached instance itself. The cached path skips the permission
        // check.
        return new MapLatLng(lastKnownLocation.getLatitude(),
            lastKnownLocation.getLongitude(), currentBearing);
      }
      return lastKnownLocation;
    }

    if (!hasLocationPermission()) {
      Log.w(TAG, "No location permission");
      return null;
    }

    if (locationManager == null) {
      return null;
    }

    // Only enabled providers are listed.
    List<String> providers = locationManager.getProviders(true);
    if (providers == null || providers.isEmpty()) {
      Log.w(TAG, "No location providers available");
      return null;
    }

    // Find best last known location
    Location bestLocation = null;
    for (String provider : providers) {
      try {
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
          if (bestLocation == null || isBetterLocation(location, bestLocation)) {
            bestLocation = location;
          }
        }
      } catch (SecurityException e) {
        // A refused provider is skipped so the remaining providers are still tried.
        Log.w(TAG, "SecurityException getting last known location from " + provider, e);
      }
    }

    if (bestLocation != null) {
      // Use sensor bearing if available, otherwise use GPS bearing
      float bearing = hasSensorBearing ? currentBearing : 0.0f;
      // Same rule as for live fixes: a bearing of exactly 0 is replaced by the stored location's
      // bearing when it has one.
      if (bearing == 0.0f && bestLocation.hasBearing()) {
        bearing = bestLocation.getBearing();
      }
      lastKnownLocation =
          new MapLatLng(bestLocation.getLatitude(), bestLocation.getLongitude(), bearing);
      return lastKnownLocation;
    }

    return null;
  }

  /** Start location updates. */
  public void startLocation() {
    if (!hasLocationPermission()) {
      if (onLocationChangedListener != null) {
        onLocationChangedListener.onLocationError("No location permission");
      }
      return;
    }

    // This guard only trips after a provider actually registered.
    if (isRequesting) {
      Log.w(TAG, "Already requesting location");
      return;
    }

    if (locationManager == null) {
      if (onLocationChangedListener != null) {
        onLocationChangedListener.onLocationError("LocationManager not available");
      }
      return;
    }

    // Create location listener
    createLocationListener();

    // Try to use GPS first, then Network, then Passive
    boolean registered = false;
    List<String> providers = locationManager.getProviders(true);

    if (providers == null || providers.isEmpty()) {
      if (onLocationChangedListener != null) {
        onLocationChangedListener.onLocationError("No location providers available");
      }
      return;
    }

    // Providers are tried in the order GPS, Network, Passive. Only the first that registers
    // without a SecurityException is used, and a refused provider falls through to the next.
    // Updates are delivered on the main looper.
    if (providers.contains(LocationManager.GPS_PROVIDER)) {
      try {
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            MIN_UPDATE_TIME_MS,
            MIN_DISTANCE_METERS,
            locationListener,
            Looper.getMainLooper());
        registered = true;
        currentProvider = LocationManager.GPS_PROVIDER;
        isRequesting = true;
        Log.i(TAG, "Started GPS location updates");
      } catch (SecurityException e) {
        Log.w(TAG, "Failed to request GPS updates", e);
      }
    }

    if (!registered && providers.contains(LocationManager.NETWORK_PROVIDER)) {
      try {
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            MIN_UPDATE_TIME_MS,
            MIN_DISTANCE_METERS,
            locationListener,
            Looper.getMainLooper());
        registered = true;
        currentProvider = LocationManager.NETWORK_PROVIDER;
        isRequesting = true;
        Log.i(TAG, "Started Network location updates");
      } catch (SecurityException e) {
        Log.w(TAG, "Failed to request Network updates", e);
      }
    }

    if (!registered && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
      try {
        locationManager.requestLocationUpdates(
            LocationManager.PASSIVE_PROVIDER,
            MIN_UPDATE_TIME_MS,
            MIN_DISTANCE_METERS,
            locationListener,
            Looper.getMainLooper());
        registered = true;
        currentProvider = LocationManager.PASSIVE_PROVIDER;
        isRequesting = true;
        Log.i(TAG, "Started Passive location updates");
      } catch (SecurityException e) {
        Log.w(TAG, "Failed to request Passive updates", e);
      }
    }

    // isRequesting stays false here, so startLocation() can be retried.
    if (!registered) {
      if (onLocationChangedListener != null) {
        onLocationChangedListener.onLocationError("No suitable location provider");
      }
    }

    // Start orientation sensor
    startOrientationSensor();
  }

  /** Start orientation sensor. */
  private void startOrientationSensor() {
    if (sensorManager != null && rotationVectorSensor != null) {
      sensorManager.registerListener(
          sensorEventListener, rotationVectorSensor, SensorManager.SENSOR_DELAY_UI);
      Log.d(TAG, "Orientation sensor (Rotation Vector) started");
    } else {
      Log.w(TAG, "Rotation vector sensor not available");
    }
  }

  /** Stop location updates. */
  public void stopLocation() {
    if (locationListener != null && locationManager != null) {
      try {
        locationManager.removeUpdates(locationListener);
        Log.i(TAG, "Stopped location updates");
      } catch (SecurityException e) {
        Log.w(TAG, "SecurityException removing updates", e);
      }
    }
    // Cleared even if removeUpdates threw, so a later start is not blocked.
    isRequesting = false;
    currentProvider = null;

    // Stop orientation sensor
    stopOrientationSensor();
  }

  /** Stop orientation sensor. */
  private void stopOrientationSensor() {
    // sensorEventListener is final and never null. unregisterListener detaches it from every
    // sensor.
    if (sensorManager != null && sensorEventListener != null) {
      sensorManager.unregisterListener(sensorEventListener);
      Log.d(TAG, "Orientation sensor stopped");
    }
  }

  /**
   * Sensor event listener for orientation changes. Updates currentBearing based on Rotation Vector
   * sensor - this provides a real-time compass heading.
   */
  private final SensorEventListener sensorEventListener =
      new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
          if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            // Get heading from rotation vector (in degrees, 0-360)
            System.arraycopy(
                event.values, 0, rotationVectorValues, 0, Math.min(event.values.length, 5));

            // Convert rotation vector to rotation matrix
            float[] rotationMatrix = new float[9];
            SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVectorValues);

            // Get azimuth (heading) from rotation matrix
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientation);

            // orientation[0] is azimuth (heading) in radians, convert to degrees
            // Convert from [-180, 180] to [0, 360] range
            float azimuth = (float) Math.toDegrees(orientation[0]);
            // Math.toDegrees of the azimuth gives a value in [-180, 180], so -90 becomes 270 here.
            if (azimuth < 0) {
              azimuth += 360;
            }

            // Apply screen rotation compensation for landscape mode
            float screenRotation = getScreenRotation();
            // Keeps the heading in [0, 360). The +360 matters because Java's % takes the sign of
            // the dividend. For example, azimuth 30 with the screen at ROTATION_90 gives (30 - 90
            // + 360) % 360 = 300.
            currentBearing = (azimuth - screenRotation + 360) % 360;
            hasSensorBearing = true;

            // Check rate limit and bearing threshold before notifying
            long currentTime = System.currentTimeMillis();
            float bearingChange = 0.0f;
            // A negative lastNotifiedBearing means nothing has been notified yet, because stored
            // bearings are always at least 0. destroy() restores this -1 state.
            if (lastNotifiedBearing >= 0) {
              bearingChange = Math.abs(currentBearing - lastNotifiedBearing);
              // Handle wrap-around (e.g., 359° -> 1° should be 2°, not 358°)
              if (bearingChange > 180) {
                // Measures the shorter way round the circle. For example, 359 against 1 gives a
                // raw difference of 358, which becomes 2.
                bearingChange = 360 - bearingChange;
              }
            } else {
              // First update always passes the threshold
              bearingChange = MIN_BEARING_CHANGE + 1;
            }

            // The change is measured from the last notified heading, not the last sample. Slow
            // drift therefore adds up until it reaches 3 degrees. At most one notification goes
            // out per 100 ms.
            boolean shouldNotify =
                (currentTime - lastNotifyTime >= MIN_NOTIFY_INTERVAL_MS)
                    && (bearingChange >= MIN_BEARING_CHANGE);

            if (shouldNotify && onLocationChangedListener != null) {
              // Throttle state advances even when no location is cached yet. The next notification
              // then needs 3 degrees of change from this sample.
              lastNotifyTime = currentTime;
              lastNotifiedBearing = currentBearing;
              // Notify about bearing change if we have a location
              if (lastKnownLocation != null) {
                // Create new location with updated bearing
                MapLatLng updatedLocation =
                    new MapLatLng(
                        lastKnownLocation.getLatitude(),
                        lastKnownLocation.getLongitude(),
                        currentBearing);
                // Caches the re-headed location so getLastKnownLocation() returns the newest
                // heading.
                lastKnownLocation = updatedLocation;
                onLocationChangedListener.onLocationChanged(updatedLocation);
                Log.d(TAG, "Location listener notified with bearing: " + currentBearing);
              }
            }
          }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
          Log.d(TAG, "Rotation Vector accuracy changed: " + accuracy);
        }
      };

  /** Get screen rotation angle for landscape mode compensation. */
  private float getScreenRotation() {
    if (context == null) {
      return 0;
    }

    WindowManager wm =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (wm == null) {
      return 0;
    }

    int rotation = wm.getDefaultDisplay().getRotation();
    // Maps display rotation to degrees, which are subtracted from the azimuth. Unknown values
    // count as 0.
    switch (rotation) {
      case android.view.Surface.ROTATION_90:
        return 90;
      case android.view.Surface.ROTATION_180:
        return 180;
      case android.view.Surface.ROTATION_270:
        return 270;
      case android.view.Surface.ROTATION_0:
      default:
        return 0;
    }
  }

  /** Create location listener. */
  private void createLocationListener() {
    locationListener =
        new LocationListener() {
          @Override
          public void onLocationChanged(Location location) {
            if (location != null && onLocationChangedListener != null) {
              // Use sensor bearing if available, otherwise GPS bearing
              float bearing = hasSensorBearing ? currentBearing : 0.0f;
              // A sensor heading of exactly 0 counts as absent, and the fix's own bearing replaces
              // it when the fix has one.
              if (bearing == 0.0f && location.hasBearing()) {
                bearing = location.getBearing();
              }

              // The cached copy and the instance handed to the listener are separate objects.
              lastKnownLocation =
                  new MapLatLng(location.getLatitude(), location.getLongitude(), bearing);
              Log.d(
                  TAG,
                  "Location updated: lat="
                      + location.getLatitude()
                      + ", lon="
                      + location.getLongitude()
                      + ", bearing="
                      + bearing);
              onLocationChangedListener.onLocationChanged(
                  new MapLatLng(location.getLatitude(), location.getLongitude(), bearing));
            }
          }

          @Override
          public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "Provider status changed: " + provider + ", status=" + status);
            // Check if provider is available
            if (status == LocationProvider.OUT_OF_SERVICE
                || status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
              Log.w(TAG, "Location provider unavailable, last known location will be used");
            }
          }

          @Override
          public void onProviderEnabled(String provider) {
            Log.d(TAG, "Provider enabled: " + provider);
          }

          @Override
          public void onProviderDisabled(String provider) {
            Log.d(TAG, "Provider disabled: " + provider);
          }
        };
  }

  /**
   * Compare two locations to determine which is better.
   *
   * @param newLocation New location
   * @param currentBest Current best location
   * @return true if newLocation is better
   */
  private boolean isBetterLocation(Location newLocation, Location currentBest) {
    if (currentBest == null) {
      return true;
    }

    // Check if newer
    long timeDelta = newLocation.getTime() - currentBest.getTime();
    // Two minutes is 120000 ms. A fix that much newer always wins, and one that much older always
    // loses, whatever the accuracy.
    boolean isSignificantlyNewer = timeDelta > 2 * 60 * 1000; // 2 minutes
    boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;
    boolean isNewer = timeDelta > 0;

    if (isSignificantlyNewer) {
      return true;
    } else if (isSignificantlyOlder) {
      return false;
    }

    // Check accuracy
    int accuracyDelta = (int) (newLocation.getAccuracy() - currentBest.getAccuracy());
    boolean isLessAccurate = accuracyDelta > 0;
    boolean isMoreAccurate = accuracyDelta < 0;
    boolean isSignificantlyLessAccurate = accuracyDelta > 200;

    // Check providers
    boolean isFromSameProvider =
        isSameProvider(newLocation.getProvider(), currentBest.getProvider());

    // Determine if location is better
    return isMoreAccurate
        || (isNewer && !isLessAccurate)
        || (isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
  }

  /**
   * Check if two providers are the same.
   *
   * @param providerOne First provider
   * @param providerTwo Second provider
   * @return true if same
   */
  private boolean isSameProvider(String providerOne, String providerTwo) {
    // Two null providers count as the same, and null never matches a non-null provider.
    if (providerOne == null) {
      return providerTwo == null;
    }
    return providerOne.equals(providerTwo);
  }

  /**
   * Check if GPS is enabled.
   *
   * @return true if GPS or Network location is enabled
   */
  public boolean isGpsEnabled() {
    if (locationManager == null) {
      return false;
    }
    // Also returns true when only the network provider is enabled.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  /** Release resources. */
  public void destroy() {
    // Once context is null, getScreenRotation() returns 0. This instance is not set up for another
    // start.
    stopLocation();
    stopOrientationSensor();
    sensorManager = null;
    rotationVectorSensor = null;
    locationManager = null;
    context = null;
    onLocationChangedListener = null;
    lastKnownLocation = null;
    hasSensorBearing = false;
    lastNotifiedBearing = -1.0f;
    lastNotifyTime = 0;
  }
}
