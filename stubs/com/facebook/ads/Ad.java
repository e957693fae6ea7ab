/*
 * Stand-in for the Audience Network ad SDK, which no registry here serves (see the README): an
 * ad service is not rebuilt, so nothing is fetched or shown. Ad is what every listener call names.
 */
package com.facebook.ads;

public interface Ad {
}
