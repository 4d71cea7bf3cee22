// Stand-in for Firebase's FirebaseApp (no registry serves Firebase here): only the call the app makes.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /**
     * The context is unused here, unlike Firebase, which reads the app's options from it.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
