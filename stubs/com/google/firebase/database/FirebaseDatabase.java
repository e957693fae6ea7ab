/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves (see the
 * README). The database is a JSON tree read from the local file that the system property
 * "database.file" names; stubs/seed.json holds the seed data for the start and the tests.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /**
     * setPersistenceEnabled below accepts a call at any time, whereas Firebase throws once the
     * instance is in use.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The tree always lives in a local file, so there is nothing more to switch on. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
