/*
 * Shows download progress for an update while the download runs elsewhere and reports through
 * ProgressReceiver broadcasts. launchActivity packs the UpdateResponse into the intent, onCreate
 * reads it back, binds the views and registers an anonymous receiver, and onDestroy unregisters
 * it. Each broadcast is routed by status: the success and in-progress statuses update the bar and
 * text, and the failure status shows a message and closes. The activity closes itself once the
 * percent reaches MAX_PROGRESS, and back presses are swallowed for FORCE updates.
 */
package com.peldadex.manager.external.update.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.external.update.UpdateStatus;
import com.peldadex.manager.external.update.receiver.ProgressReceiver;
import com.peldadex.manager.external.update.util.UpdateConstants;
import com.peldadex.manager.external.update.util.UpdateUtils;

public class DownloadDialogActivity extends Activity {
	private TextView tv_status;
	private ProgressBar cpx_update_progress_bar;
	private TextView cpx_update_progress_text;
	private ProgressReceiver receiver;
	private UpdateResponse updateResponse;

	public static void launchActivity(Context context, UpdateResponse updateResponse) {
		Intent intent = new Intent(context, DownloadDialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(UpdateConstants.KEY_UPDATE_RESPONSE, updateResponse);

		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpx_download_dialog);

		// Assumes the activity was started through launchActivity; without extras, getExtras()
		// returns null and this line throws.
		updateResponse = (UpdateResponse) getIntent().getExtras().getSerializable(UpdateConstants.KEY_UPDATE_RESPONSE);
		tv_status = (TextView) findViewById(R.id.tv_status);
		cpx_update_progress_bar = (ProgressBar) findViewById(R.id.cpx_update_progress_bar);
		cpx_update_progress_text = (TextView) findViewById(R.id.cpx_update_progress_text);

		registerReceiver();
	}

	private void updateProgress(String percent) {
		int progress;
		try {
			// A null or non-numeric percent throws NumberFormatException here, so such a broadcast
			// leaves the UI unchanged; "42" sets the text through percent_format and the bar to
			// 42.
			progress = Integer.valueOf(percent);
		} catch (NumberFormatException e) {
			return;
		}
		if (cpx_update_progress_text != null) {
			cpx_update_progress_text.setText(UpdateUtils.formatString(this, R.string.percent_format, progress + ""));
			cpx_update_progress_bar.setProgress(progress);
		}
		// With MAX_PROGRESS at 100, a percent of "100" or more updates the views and then closes
		// the dialog.
		if (progress >= UpdateConstants.MAX_PROGRESS) {
			finish();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
	}

	private void registerReceiver() {
		receiver = new ProgressReceiver() {
			@Override
			public void onReceivePercent(int status, String percent) {
				super.onReceivePercent(status, percent);
				switch (status) {
					case UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS:
						updateProgress(percent);
						break;
					case UpdateStatus.DOWNLOAD_COMPLETE_FAIL:
						tv_status.setText(R.string.cpx_common_download_failed);
						finish();
						break;
					case UpdateStatus.DOWNLOAD_ING:
						updateProgress(percent);
						break;
				}
			}
		};
		// From API 33 the flagged overload is used, and RECEIVER_NOT_EXPORTED keeps other apps'
		// broadcasts from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, ProgressReceiver.intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, ProgressReceiver.intentFilter);
		}
	}

	private void unRegisterReceiver() {
		// The null check covers a destroy that happens before onCreate reached registration.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onBackPressed() {
		// For FORCE updates the back press is ignored, so the dialog can only close through
		// progress or failure.
		if (updateResponse.getType() != UpdateStatus.FORCE) {
			super.onBackPressed();
		}
	}
}
