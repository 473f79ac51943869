package util;

import java.util.Map;

/**
 * A host that holds a registered permission launcher.
 */
public interface PermissionLauncherOwner {
    /**
     * The result maps each requested permission to whether it was granted.
     */
    ActivityResultHelper<String[], Map<String, Boolean>> getPermissionLauncher();
}
