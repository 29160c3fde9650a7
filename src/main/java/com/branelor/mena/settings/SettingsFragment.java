/*
 * Settings screen that controls three things: the default school, a master notifications switch
 * and a per-group notifications list. Each change is sent to the server through RestClient with a
 * CustomCallback. Local state in appInfo and Realm is written only when the reply's success flag
 * is true. Otherwise a dialog is shown and, for the switch, the control goes back to its earlier
 * state. The group list is visible only while notifications are enabled. The spinner ignores its
 * first selection event, which comes from the initial selection made in setData.
 */
package com.branelor.mena.settings;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.branelor.mena.R;
import com.branelor.mena.customviews.CustomCheckableImageView;
import com.branelor.mena.database.School;
import com.branelor.mena.retrofit.BaseResponse;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.retrofitbodies.CreateNotificationGroupBody;
import com.branelor.mena.retrofitbodies.NotificationsStateBody;
import com.branelor.mena.z_base.BaseFragment;
import com.branelor.mena.z_base.BaseRecyclerViewAdapter;

import io.realm.Realm;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class SettingsFragment extends BaseFragment {
	/**
	 * Comes from the base activity in init; every write to appInfo or to a group in this fragment
	 * runs inside this Realm's transactions.
	 */
	private Realm realm;
	private AppCompatSpinner default_school_spinner;
	private CustomCheckableImageView iv_settings_fragment_notifications_toggle;
	private RecyclerView rv_settings_fragment_schools;
	/**
	 * Copy of every stored School taken in init; spinner positions index into this list, both in
	 * setSelection and in onItemSelected.
	 */
	private ArrayList<School> schools;
	/**
	 * Starts false; the first spinner callback only sets it to true, and each later selection is
	 * saved.
	 */
	private boolean isOkToSelect = false;

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.settings_fragment;
	}

	@Override
	protected void linkUI() {
		rv_settings_fragment_schools = views
				.getRecyclerView(R.id.rv_settings_fragment_schools);
		default_school_spinner = (AppCompatSpinner) views
				.get(R.id.default_school_spinner);
		iv_settings_fragment_notifications_toggle = (CustomCheckableImageView) views
				.get(R.id.iv_settings_fragment_notifications_toggle);
	}

	@Override
	protected void init() {
		rv_settings_fragment_schools.setLayoutManager(new LinearLayoutManager(
				getBaseActivity(), LinearLayoutManager.VERTICAL, false));

		realm = getBaseActivity().getRealm();
		// The Realm results are copied into an ArrayList so the spinner adapter and indexOf work
		// on a fixed list.
		schools = new ArrayList<School>(realm.allObjects(School.class));

		// The switch is set to checked only when notifications are on; otherwise it keeps its
		// default state and the group list is hidden.
		if (appInfo.isNotificationEnabled()) {
			iv_settings_fragment_notifications_toggle.setIsChecked(true);
			views.get(R.id.rv_settings_fragment_schools).setVisibility(
					View.VISIBLE);
		} else {
			views.get(R.id.rv_settings_fragment_schools).setVisibility(
					View.GONE);
		}
	}

	@Override
	protected void setData() {
		default_school_spinner.setAdapter(new SettingsDropdownAdapter(
				getBaseActivity(), schools));
		default_school_spinner.setSelection(schools.indexOf(appInfo
				.getDefaultSchool()));

		// The adapter gets a shallow copy of the groups list, so it holds the same element
		// references that the callbacks change before calling notifyItemWasChanged.
		final SettingsListAdapter settingsListAdapter = new SettingsListAdapter(
				getBaseActivity(), new ArrayList<NotificationGroup>(
						appInfo.getNotificationGroups()));

		settingsListAdapter
				.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(final int pos) {
						// The current flag chooses the request: an unchecked group is created on
						// the server and a checked one is removed. For example, clicking an
						// unchecked group at position 2 sends its name, and on success that
						// group's flag becomes true.
						if (!appInfo.getNotificationGroups().get(pos)
								.isChecked()) {
							RestClient
									.getApi()
									.createNotificationGroup(
											appInfo.getDevice_id(),
											new CreateNotificationGroupBody(
													new CreateNotificationGroup(
															appInfo.getNotificationGroups()
																	.get(pos)
																	.getName())),
											new CustomCallback<AddSchoolForNotificationsResponse>(
													getBaseActivity()) {

												@Override
												public void onSuccess(
														AddSchoolForNotificationsResponse addSchoolForNotificationsResponse) {
													// A reply that arrives but has success false leaves
													// the group unchanged and only shows a message.
													if (addSchoolForNotificationsResponse
															.isSuccess()) {
														// NotificationGroup is a RealmObject, so its flag is
														// changed inside a transaction on the fragment's
														// Realm.
														realm.beginTransaction();
														appInfo.getNotificationGroups()
																.get(pos)
																.setIsChecked(
																		true);
														realm.commitTransaction();
														settingsListAdapter
																.notifyItemWasChanged(pos);
													} else {
														showAlertDialog("An error occurred and "
																+ appInfo
																		.getNotificationGroups()
																		.get(pos)
																		.getName()
																+ " could not be added for notifications. Please try again.");
													}
												}

												@Override
												public void onError(
														RetrofitError error) {
													// Shown for every kind of error, so network and HTTP
													// failures show this message as well as the dialog
													// from CustomCallback.
													showAlertDialog("An error occurred and "
															+ appInfo
																	.getNotificationGroups()
																	.get(pos)
																	.getName()
															+ " could not be added for notifications. Please try again.");
												}
											});
						} else {
							// Removal identifies the group by its id, together with the device id.
							RestClient
									.getApi()
									.removeNotificationGroup(
											appInfo.getNotificationGroups()
													.get(pos).getId(),
											appInfo.getDevice_id(),
											new CustomCallback<BaseResponse>(
													getBaseActivity()) {

												@Override
												public void onSuccess(
														BaseResponse baseResponse) {
													if (baseResponse
															.isSuccess()) {
														realm.beginTransaction();
														appInfo.getNotificationGroups()
																.get(pos)
																.setIsChecked(
																		false);
														realm.commitTransaction();
														settingsListAdapter
																.notifyItemWasChanged(pos);
													} else {
														showAlertDialog("An error occurred and "
																+ appInfo
																		.getNotificationGroups()
																		.get(pos)
																		.getName()
																+ " could not be removed from the notifications. Please try again.");
													}
												}

												@Override
												public void onError(
														RetrofitError error) {
													// Only conversion and unexpected errors show this
													// message; network and HTTP errors are left to the
													// dialog in CustomCallback.
													if (error.getKind() == RetrofitError.Kind.CONVERSION
															|| error.getKind() == RetrofitError.Kind.UNEXPECTED) {
														showAlertDialog("An error occurred and "
																+ appInfo
																		.getNotificationGroups()
																		.get(pos)
																		.getName()
																+ " could not be removed from the notifications. Please try again.");
													}
												}
											});
						}
					}
				});

		rv_settings_fragment_schools.setAdapter(settingsListAdapter);
	}

	@Override
	protected void setActions() {
		iv_settings_fragment_notifications_toggle
				.setOnCheckedChangedListener(new CustomCheckableImageView.OnCheckedChangedListener() {

					@Override
					public void onCheckedChanged(final boolean isChecked) {
						// The request uses the token of the first stored School, not the default
						// school chosen in the spinner.
						RestClient.getApi().setNotificationsState(
								appInfo.getDevice_id(),
								realm.allObjects(School.class).first()
										.getToken(),
								new NotificationsStateBody(
										new NotificationsState(isChecked)),
								new CustomCallback<BaseResponse>(
										getBaseActivity()) {

									@Override
									public void onSuccess(
											BaseResponse baseResponse) {
										// On success the list's visibility follows the new switch
										// state, and the flag is saved in appInfo inside a Realm
										// transaction.
										if (baseResponse.isSuccess()) {
											views.get(
													R.id.rv_settings_fragment_schools)
													.setVisibility(
															isChecked ? View.VISIBLE
																	: View.GONE);
											realm.beginTransaction();
											appInfo.setIsNotificationEnabled(isChecked);
											realm.commitTransaction();
										} else {
											// The server refused the change, so the switch goes
											// back to its earlier state and nothing is saved
											// locally.
											iv_settings_fragment_notifications_toggle
													.setIsChecked(!isChecked);
											showAlertDialog("An error occurred and the notifications could not be disabled. Please try again.");
										}
									}

									@Override
									public void onError(RetrofitError error) {
										// The switch goes back on every kind of error, but this
										// message appears only for conversion and unexpected
										// errors.
										iv_settings_fragment_notifications_toggle
												.setIsChecked(!isChecked);
										if (error.getKind() == RetrofitError.Kind.CONVERSION
												|| error.getKind() == RetrofitError.Kind.UNEXPECTED) {
											showAlertDialog("An error occurred and the notifications could not be disabled. Please try again.");
										}
									}
								});
					}
				});

		default_school_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}

					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view,
							int position, long id) {
						// the first selection comes from setSelection in setData and is ignored
						if (isOkToSelect) {
							// The default school is saved inside a transaction, while setSchool
							// runs after it; choosing position 1 makes schools.get(1) both the
							// default and the current school.
							realm.beginTransaction();
							appInfo.setDefaultSchool(schools.get(position));
							realm.commitTransaction();
							appInfo.setSchool(schools.get(position));
						} else {
							isOkToSelect = true;
						}
					}
				});
	}

	/**
	 * The OK button has no listener, so it only closes the dialog and, unlike the CustomCallback
	 * dialog, does not finish the activity.
	 */
	private void showAlertDialog(String message) {
		new AlertDialog.Builder(getBaseActivity()).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
