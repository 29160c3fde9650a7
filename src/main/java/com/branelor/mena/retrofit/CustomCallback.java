/*
 * Base Retrofit callback that resets shared screen state before handing any result to a subclass.
 * Both success and failure first re-enable back presses, hide the main progress view and unlock
 * the drawer, all through static fields of MainActivity and BaseFragmentsActivity. Network and
 * HTTP failures also open a blocking dialog whose OK closes the activity. The subclass's onSuccess
 * or onError always runs last, after this shared reset.
 */
package com.branelor.mena.retrofit;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.branelor.mena.AppInfo;
import com.branelor.mena.R;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.z_base.BaseFragmentsActivity;
import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.RetrofitError.Kind;
import retrofit.client.Response;

public abstract class CustomCallback<T> implements Callback<T> {

	/**
	 * Shared by all callbacks and read only in failure to choose the network error text; it starts
	 * as OFFLINE.
	 */
	public static ConnectivityStatus networkStatus = ConnectivityStatus.OFFLINE;
	private Activity activity;

	public CustomCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void success(T t, Response response) {
		BaseFragmentsActivity.CAN_BACK_BE_PRESSED = true;
		if (MainActivity.v_main_activity_progress != null) {
			MainActivity.v_main_activity_progress.setVisibility(View.GONE);
		}
		if (BaseFragmentsActivity.dl_main_activity != null) {
			if (!AppInfo.IS_SINGLE_ORGANIZATION_APP) {
				BaseFragmentsActivity.dl_main_activity
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			} else {
				// Single-organization builds unlock only the left drawer; other builds unlock
				// every drawer.
				BaseFragmentsActivity.dl_main_activity
						.setDrawerLockMode(
								DrawerLayout.LOCK_MODE_UNLOCKED,
								Gravity.LEFT);
			}
		}
		// Runs after the reset, so subclass code sees back presses enabled and the progress view
		// hidden.
		onSuccess(t);
	}

	@Override
	public void failure(RetrofitError error) {
		String errorMessage = null;
		// For a network failure the text depends on networkStatus; a status not listed in the
		// switch leaves the text null, so no dialog opens.
		if (error.getKind() == Kind.NETWORK) {
			switch (networkStatus) {
			case MOBILE_CONNECTED:
				errorMessage = activity.getString(R.string.no_more_megabytes);
				break;
			case WIFI_CONNECTED:
				errorMessage = activity.getString(R.string.weak_wi_fi_signal);
				break;
			case OFFLINE:
				errorMessage = activity
						.getString(R.string.not_connected_to_internet);
				break;
			default:
				break;
			}
		} else if (error.getKind() == Kind.HTTP) {
			errorMessage = activity.getString(R.string.server_error);
		}

		if (errorMessage != null) {
			// The dialog cannot be cancelled, and its OK button finishes the activity that was
			// passed to the constructor.
			new AlertDialog.Builder(activity)
					.setMessage(errorMessage)
					.setPositiveButton(
							"OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialogInterface, int which) {
									activity.finish();
								}
							}).setCancelable(false).show();
		}

		// The reset also runs while the dialog is showing, so onError is called with the dialog
		// still open.
		BaseFragmentsActivity.CAN_BACK_BE_PRESSED = true;
		if (MainActivity.v_main_activity_progress != null) {
			MainActivity.v_main_activity_progress.setVisibility(View.GONE);
		}
		if (BaseFragmentsActivity.dl_main_activity != null) {
			if (!AppInfo.IS_SINGLE_ORGANIZATION_APP) {
				BaseFragmentsActivity.dl_main_activity
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			} else {
				BaseFragmentsActivity.dl_main_activity
						.setDrawerLockMode(
								DrawerLayout.LOCK_MODE_UNLOCKED,
								Gravity.LEFT);
			}
		}
		onError(error);
	}

	public abstract void onError(RetrofitError error);

	public abstract void onSuccess(T result);

}
