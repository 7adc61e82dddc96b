/*
 * Static helpers that each forward one call to a platform or library method, for the activities
 * and services passed in. Overloads all share the name m and are told apart only by their
 * parameter types. None of them keeps state, so they can be called in any order.
 */
package com.prirenix.tong;

import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.auth.WakeUpService;
import com.prirenix.tong.service.MyPlayerMusicService;

// Wrappers for calls to newer platform APIs.
public final class MainActivity$$ExternalSyntheticApiModelOutline0 {
  public static NotificationChannel m(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }

  public static ComponentName m(MyPlayerMusicService service, Intent intent) {
    return service.startForegroundService(intent);
  }
  public static Object m(MainActivity activity, Class serviceClass) {
    return activity.getSystemService(serviceClass);
  }
  public static Object m(WakeUpService service, Class serviceClass) {
    return service.getSystemService(serviceClass);
  }

  public static void m(RecyclerView view, View.OnScrollChangeListener listener) {
    view.setOnScrollChangeListener(listener);
  }
}
