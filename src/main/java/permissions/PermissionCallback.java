/*
 * Interface with two no-argument callbacks, one for granted permissions and one for denied.
 */
package permissions;

public interface PermissionCallback{
  void onPermissionsGranted();
  void onPermissionsDenied();
}
