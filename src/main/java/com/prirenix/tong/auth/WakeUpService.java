/*
 * Declares a service that does no work; onBind returns null, so it cannot be bound.
 */
package com.prirenix.tong.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WakeUpService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
