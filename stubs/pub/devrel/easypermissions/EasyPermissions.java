// Stand-in for EasyPermissions (pub.devrel.easypermissions). The registry serves only 3.0.0, which is
// built on androidx: its PermissionCallbacks extends androidx ActivityCompat.OnRequestPermissionsResultCallback
// and requestPermissions has androidx Fragment overloads, so the app does not compile against it with
// the support library. Only the members the app calls; the permission work is done for real through
// ContextCompat / ActivityCompat.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

	public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for the permissions. When all are already granted, the result is reported at once as
	 * granted. When the system says a rationale should be shown, it is shown first; cancelling it
	 * reports the permissions as denied.
	 */
	public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
			final String... perms) {
		if (hasPermissions(activity, perms)) {
			int[] grantResults = new int[perms.length];
			Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
			onRequestPermissionsResult(requestCode, perms, grantResults, activity);
			return;
		}
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
		}
		if (!showRationale) {
			ActivityCompat.requestPermissions(activity, perms, requestCode);
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(rationale)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(activity, perms, requestCode);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int[] grantResults = new int[perms.length];
						Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
						onRequestPermissionsResult(requestCode, perms, grantResults, activity);
					}
				})
				.show();
	}

	/**
	 * Reports granted and denied permissions to every receiver that implements PermissionCallbacks,
	 * and when all were granted runs each receiver's method marked with
	 * {@link AfterPermissionGranted} for this request code.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object... receivers) {
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
			if (!granted.isEmpty() && denied.isEmpty()) {
				runAnnotatedMethods(receiver, requestCode);
			}
		}
	}

	/**
	 * True when at least one of perms was denied with "don't ask again", i.e. the system no longer
	 * shows a rationale for it.
	 */
	public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
		for (String perm : perms) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
				return true;
			}
		}
		return false;
	}

	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		Class<?> clazz = receiver.getClass();
		while (clazz != null && clazz != Object.class) {
			for (Method method : clazz.getDeclaredMethods()) {
				AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
				if (annotation != null && annotation.value() == requestCode && method.getParameterTypes().length == 0) {
					try {
						method.setAccessible(true);
						method.invoke(receiver);
					} catch (Exception e) {
						throw new RuntimeException("Could not run @AfterPermissionGranted method " + method.getName(), e);
					}
				}
			}
			clazz = clazz.getSuperclass();
		}
	}
}
