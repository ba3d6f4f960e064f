// Stand-in for the permission helper library (com.thebrownarrow.permissionhelper): not served by any registry here.
package com.thebrownarrow.permissionhelper;

public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();

    /**
     * Denied, and Android will not ask the user again (no rationale to show).
     */
    void permissionForeverDenied();
}
