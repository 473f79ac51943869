/*
 * Declares a rationale-then-request step that reports a Boolean to its callback.
 */
package app.connectivity

import util.PermissionLauncherOwner

interface PermissionRequestHandler {
    fun showRationaleAndRequest(host: PermissionLauncherOwner, permissions: List<String>, message: String, callback: (Boolean) -> Unit)
}
