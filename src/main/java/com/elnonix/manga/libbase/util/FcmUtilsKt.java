package com.elnonix.manga.libbase.util;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.CancellationException;

import kotlin.text.StringsKt;

import unnamed.AppPrefs;

/**
 * Caches the FCM token and manages topic subscriptions.
 */
public abstract class FcmUtilsKt {

    public static String fcmToken = "";

    public static final void subscribeDefaultTopics() {
        subscribeTopic("male");
        subscribeTopic("female");
        // The channel name from getChannel() is also used as a topic.
        subscribeTopic(DeviceInfoUtils.INSTANCE.getChannel());
        subscribeTopic("debug");
        subscribeTopic("task");
        subscribeTopic("appTopic");
        subscribeTopic("discount");
        subscribeTopic("dalvano");
        subscribeTopic("en");
        subscribeTopic("id");
        subscribeTopic("fr");
        subscribeTopic("pt");
    }

    public static final String getFcmToken() {
        // While the token is blank, each call starts a new fetch that stores the token when it
        // arrives. The current value, possibly empty, is returned right away.
        if (StringsKt.isBlank(fcmToken)) {
            try {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> fcmToken = token);
            } catch (Throwable th) {
                if (th instanceof CancellationException) {
                    throw (CancellationException) th;
                }
                th.printStackTrace();
            }
        }
        return fcmToken;
    }

    public static final void subscribeUserTopics() {
        // Gender 1 selects "female"; any other value selects "male".
        if (AppPrefs.INSTANCE.getGender() == 1) {
            subscribeTopic("female");
            unsubscribeTopic("male");
        } else {
            subscribeTopic("male");
            unsubscribeTopic("female");
        }
        // Drops the channel and broadcast topics that subscribeDefaultTopics added.
        unsubscribeTopic(DeviceInfoUtils.INSTANCE.getChannel());
        unsubscribeTopic("task");
        unsubscribeTopic("appTopic");
        unsubscribeTopic("discount");
        unsubscribeTopic("dalvano");
        int language2;
        // A negative setting counts as 0 and falls through to the last branch. Language 1 drops
        // "id", 5 drops "fr", 6 drops "pt", 7 drops "es", and any other value drops "en".
        if (AppPrefs.INSTANCE.getLanguage() < 0) {
            language2 = 0;
        } else {
            language2 = AppPrefs.INSTANCE.getLanguage();
        }
        // Stay subscribed to every language topic except the current one
        if (language2 == 1) {
            subscribeTopic("en");
            subscribeTopic("pt");
            subscribeTopic("fr");
            subscribeTopic("es");
            unsubscribeTopic("id");
            return;
        }
        if (language2 == 5) {
            subscribeTopic("en");
            subscribeTopic("id");
            subscribeTopic("pt");
            subscribeTopic("es");
            unsubscribeTopic("fr");
            return;
        }
        if (language2 == 6) {
            subscribeTopic("en");
            subscribeTopic("fr");
            subscribeTopic("id");
            subscribeTopic("es");
            unsubscribeTopic("pt");
            return;
        }
        if (language2 == 7) {
            subscribeTopic("en");
            subscribeTopic("pt");
            subscribeTopic("fr");
            subscribeTopic("id");
            unsubscribeTopic("es");
            return;
        }
        subscribeTopic("fr");
        subscribeTopic("pt");
        subscribeTopic("id");
        subscribeTopic("es");
        unsubscribeTopic("en");
    }

    public static final void unsubscribeTopic(String topic) {
        try {
            // Only exceptions thrown while starting are logged; the outcome of the returned task is
            // not checked.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        } catch (Throwable th) {
            if (th instanceof CancellationException) {
                throw (CancellationException) th;
            }
            th.printStackTrace();
        }
    }

    public static final void subscribeTopic(String topic) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } catch (Throwable th) {
            if (th instanceof CancellationException) {
                throw (CancellationException) th;
            }
            th.printStackTrace();
        }
    }
}
