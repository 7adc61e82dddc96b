/*
 * Declares a service with no work of its own; onBind returns null, so it cannot be bound.
 */
package com.prirenix.tong.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyPlayerMusicService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
