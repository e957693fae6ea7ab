/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase.java): why a listen failed.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final int code;

    DatabaseError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
