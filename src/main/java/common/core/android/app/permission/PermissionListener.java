package common.core.android.app.permission;

import java.util.List;

/**
 * Result of a runtime permission request made through PermissionHelper.
 */
public interface PermissionListener {

    /**
     * Every requested permission is granted.
     */
    void onGranted();

    /**
     * The permissions that were refused, in request order.
     */
    void onDenied(List<String> deniedPermissions);
}
