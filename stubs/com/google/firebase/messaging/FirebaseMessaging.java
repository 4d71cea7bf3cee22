// Stand-in for Firebase Cloud Messaging's client (no registry serves Firebase here). It plays the
// push server's part for topics: a subscription is recorded here and nothing is sent anywhere.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Unlike Firebase, this stub does not check the topic name and returns no Task.
        topics.add(topic);
    }
}
