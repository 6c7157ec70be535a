/*
 * Supplies a request code and permissions, and receives grant or refusal.
 */
package net.minovik.easynotepad;

public interface PermissionInterface {
    int getPermissionsRequestCode();
    String[] getPermissions();
    void requestPermissionsSuccess();
    void requestPermissionsFail();
}
