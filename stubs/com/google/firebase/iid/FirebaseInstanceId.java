package com.google.firebase.iid;

import android.content.Context;

import java.io.IOException;

import app.core.TokenManager;
import app.core.TopicQueue;
import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase's instance id (outside code no registry serves): the app's instance, its
 * pending topic operations and the token request. The token service is not rebuilt: a token
 * request hands back no token, and topic requests fail as the service being unavailable.
 */
public class FirebaseInstanceId {
    /** The pending topic operations ("S!topic" subscribe, "U!topic" unsubscribe). */
    public static final TopicQueue A03 = new TopicQueue(TokenManager.instance);
    private static FirebaseInstanceId instance;

    public final FirebaseApp A00;
    public final Rpc A01 = new Rpc();
    /** The entity the tokens are for: the app's sender id, none without a Firebase project. */
    public final String A02;

    FirebaseInstanceId(FirebaseApp app) {
        this.A00 = app;
        this.A02 = app.getIid().gcmSenderId;
    }

    public static synchronized FirebaseInstanceId getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance(context));
        }
        return instance;
    }

    /** Asks the token service for a token of entity and scope: none here. */
    public String A02(String entity, String scope) throws IOException {
        return null;
    }

    /** The requests of topic operations to the token service. */
    public static final class Rpc {
        public void subscribe(String token, String topic, android.os.Bundle extras) throws IOException {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }

        public void unsubscribe(String token, String topic, android.os.Bundle extras) throws IOException {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }
}
