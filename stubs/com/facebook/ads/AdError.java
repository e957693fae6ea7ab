/*
 * Stand-in for the Audience Network ad SDK (see Ad.java): the reason a load failed. The stand-in's
 * loads never fail, so nothing creates one.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
