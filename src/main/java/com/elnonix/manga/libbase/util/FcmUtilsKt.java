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
        // A negative setting counts as 0 and falls through to the last branch. Language 1 keeps
        // "id", 5 keeps "fr", 6 keeps "pt", 7 keeps "es", and any other value keeps "en".
        if (AppPrefs.INSTANCE.getLanguage() < 0) {
            language2 = 0;
        } else {
            language2 = AppPrefs.INSTANCE.getLanguage();
        }
        // Stay subscribed to the current language topic only
        if (language2 == 1) {
            unsubscribeTopic("en");
            unsubscribeTopic("pt");
            unsubscribeTopic("fr");
            unsubscribeTopic("es");
            subscribeTopic("id");
            return;
        }
        if (language2 == 5) {
            unsubscribeTopic("en");
            unsubscribeTopic("id");
            unsubscribeTopic("pt");
            unsubscribeTopic("es");
            subscribeTopic("fr");
            return;
        }
        if (language2 == 6) {
            unsubscribeTopic("en");
            unsubscribeTopic("fr");
            unsubscribeTopic("id");
            unsubscribeTopic("es");
            subscribeTopic("pt");
            return;
        }
        if (language2 == 7) {
            unsubscribeTopic("en");
            unsubscribeTopic("pt");
            unsubscribeTopic("fr");
            unsubscribeTopic("id");
            subscribeTopic("es");
            return;
        }
        unsubscribeTopic("fr");
        unsubscribeTopic("pt");
        unsubscribeTopic("id");
        unsubscribeTopic("es");
        subscribeTopic("en");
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
