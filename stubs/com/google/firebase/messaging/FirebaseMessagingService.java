// Stand-in for Firebase's messaging service (no registry serves Firebase here). The push server's
// delivery is played by whoever calls onMessageReceived or onNewToken (a test, the start example).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
