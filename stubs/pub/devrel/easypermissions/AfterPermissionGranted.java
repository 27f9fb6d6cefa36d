// Stand-in for EasyPermissions (pub.devrel.easypermissions). The registry serves only 3.0.0, which is
// built on androidx: its PermissionCallbacks extends androidx ActivityCompat.OnRequestPermissionsResultCallback
// and requestPermissions has androidx Fragment overloads, so the app does not compile against it with
// the support library. Only the members the app calls; the permission work is done for real through
// ContextCompat / ActivityCompat.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method to run again once every permission of the request with this code is granted.
 * The method takes no arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
	int value();
}
