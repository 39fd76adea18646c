package com.zaltelio.android.module.runtimepermissions;

/**
 * NOT_FOUND is kept apart from DENIED so callers can tell a permission missing from the manifest
 * from one the user refused.
 */
enum Permissions {
	/**
     * the given permission is granted
     */
    GRANTED,
    /**
     * the given permission is denied
     */
    DENIED,
    /**
     * the given permission is not found in the AndroidManifest.xml file
     */
    NOT_FOUND
}
