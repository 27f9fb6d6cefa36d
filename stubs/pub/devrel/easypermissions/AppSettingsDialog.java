// Stand-in for EasyPermissions (pub.devrel.easypermissions). The registry serves only 3.0.0, which is
// built on androidx: its PermissionCallbacks extends androidx ActivityCompat.OnRequestPermissionsResultCallback
// and requestPermissions has androidx Fragment overloads, so the app does not compile against it with
// the support library. Only the members the app calls; the permission work is done for real through
// ContextCompat / ActivityCompat.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog that explains why a permanently denied permission is needed and, on the positive button,
 * opens the app's page in the system settings.
 */
public class AppSettingsDialog {

	private final Activity activity;
	private final int titleResId;
	private final int rationaleResId;
	private final int positiveResId;
	private final int negativeResId;

	private AppSettingsDialog(Builder builder) {
		activity = builder.activity;
		titleResId = builder.titleResId;
		rationaleResId = builder.rationaleResId;
		positiveResId = builder.positiveResId;
		negativeResId = builder.negativeResId;
	}

	public void show() {
		new AlertDialog.Builder(activity)
				.setTitle(titleResId)
				.setMessage(rationaleResId)
				.setCancelable(false)
				.setPositiveButton(positiveResId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivity(intent);
					}
				})
				.setNegativeButton(negativeResId, null)
				.show();
	}

	public static class Builder {

		private final Activity activity;
		private int titleResId = android.R.string.dialog_alert_title;
		private int rationaleResId;
		private int positiveResId = android.R.string.ok;
		private int negativeResId = android.R.string.cancel;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setTitle(int titleResId) {
			this.titleResId = titleResId;
			return this;
		}

		public Builder setRationale(int rationaleResId) {
			this.rationaleResId = rationaleResId;
			return this;
		}

		public Builder setPositiveButton(int positiveResId) {
			this.positiveResId = positiveResId;
			return this;
		}

		public Builder setNegativeButton(int negativeResId) {
			this.negativeResId = negativeResId;
			return this;
		}

		public AppSettingsDialog build() {
			return new AppSettingsDialog(this);
		}
	}
}
