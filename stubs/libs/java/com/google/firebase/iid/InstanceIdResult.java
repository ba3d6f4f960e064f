// Stand-in for Firebase (com.google.firebase): its push service cannot be reached from here.
package com.google.firebase.iid;

/**
 * Unlike Firebase's InstanceIdResult, this one has no getId, only the token.
 */
public interface InstanceIdResult {

    String getToken();
}
