/*
 * Home screen activity that hosts HomeFragment and ties the left and right menu taps to shared app
 * state. On init it starts GCM registration if no token is stored and Play Services is usable. It
 * copies every connectivity change into the static CustomCallback.networkStatus until the activity
 * is destroyed. When opened with the OPEN_NOTIFICATIONS flag, it jumps to the first notifications
 * section. Menu taps store either the current section, or the current school and its first
 * section, on appInfo and then start MainActivity.
 */
package com.branelor.mena.home;

import android.content.Intent;
import android.util.Log;

import com.branelor.mena.R;
import com.branelor.mena.SplashScreen;
import com.branelor.mena.database.School;
import com.branelor.mena.enums.SectionType;
import com.branelor.mena.gcm.RegistrationIntentService;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.z_base.BaseFragmentsActivity;
import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.Locale;

public class HomeActivity extends BaseFragmentsActivity {
    
    /**
     * Kept so onDestroy can stop the connectivity updates that init starts.
     */
    private Subscription networkSubscription;
    
    /************************************************************************** BASE METHODS ****/
    
    
    @Override
    protected int getActivityLayoutId() {
        return R.layout.home_activity;
    }
    
    @Override
    protected boolean showActionBar() {
        return false;
    }
    
    @Override
    protected void linkUI() {
    }
    
    @Override
    protected void init() {
        
        //add gcm token
        if (appInfo.getGcmToken().isEmpty()) {
            // checkPlayServices may show a dialog or finish this activity, so it runs only when a
            // token is still missing.
            if (checkPlayServices()) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }
        }
        setFragment(new HomeFragment());
        
        // Connectivity is watched on an io thread and delivered on the main thread, so the static
        // field is always written from the UI thread.
        networkSubscription = new ReactiveNetwork().observeConnectivity(this)
                                                   .observeOn(AndroidSchedulers
                                                                      .mainThread())
                                                   .subscribeOn(Schedulers.io())
                                                   .subscribe(
                                                           new Action1<ConnectivityStatus>() {
                                                               @Override
                                                               public void call(
                                                                       ConnectivityStatus connectivityStatus) {
                                                                   // The status goes into a static field, so every
                                                                   // CustomCallback sees the latest value, not just
                                                                   // callbacks made from this screen.
                                                                   CustomCallback.networkStatus = connectivityStatus;
                                                               }
                                                           });
        
        
        // The flag comes from the launching intent and defaults to false, so a normal start skips
        // the search.
        if (getIntent().getBooleanExtra(SplashScreen.OPEN_NOTIFICATIONS, false)) {
            
            boolean notificationsFound = false;
            int i = 0;
            
            // The scan stops at the first section whose icon matches, so only one MainActivity is
            // started. If no section matches, the user stays on the home screen.
            while (!notificationsFound && (i < appInfo.getSchool().getCustom_sections().size())) {
                if (appInfo.getSchool().getCustom_sections().get(i).getIcon()
                           .contentEquals(SectionType.NOTIFICATIONS.toString())) {
                    notificationsFound = true;
                    
                    // The icon is upper-cased with Locale.US so letters such as i map the same way
                    // on every device locale before valueOf looks up the constant.
                    appInfo.setCurrentSectionType(SectionType.valueOf(appInfo.getSchool()
                                                                             .getCustom_sections()
                                                                             .get(i).getIcon()
                                                                             .toUpperCase(Locale.US)));
                    appInfo.setCurrentSection(appInfo.getSchool().getCustom_sections().get(i));
                    startActivity(new Intent(this, MainActivity.class));
                }
                
                i++;
            }
            
        }
        
    }
    
    @Override
    protected void setData() {
    }
    
    @Override
    protected void setActions() {
    }
    
    /**
     * Check the device to make sure it has the Google Play Services APK. If it doesn't, display a
     * dialog that allows users to download the APK from the Google Play Store or enable it in the
     * device's system settings.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // The user can fix the problem from the dialog, but the method still returns
                // false, so registration is skipped on this launch.
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 1)
                                      .show();
            } else {
                Log.i("HomeActivity", "This device is not supported.");
                // Without usable Play Services the activity is closed.
                finish();
            }
            return false;
        }
        return true;
    }
    
    @Override
    protected void onLeftMenuItemClickListener(int pos) {
        // pos indexes the current school's custom sections. valueOf throws
        // IllegalArgumentException if the upper-cased icon names no SectionType constant.
        appInfo.setCurrentSectionType(SectionType.valueOf(appInfo.getSchool().getCustom_sections()
                                                                 .get(pos).getIcon().toUpperCase(Locale.US)));
        appInfo.setCurrentSection(appInfo.getSchool().getCustom_sections()
                                         .get(pos));
        startActivity(new Intent(this, MainActivity.class));
    }
    
    @Override
    protected void onRightMenuItemClickListener(int pos) {
        // pos indexes all School rows stored in Realm. The chosen school replaces the current one
        // before its sections are read.
        appInfo.setSchool(
                realm.allObjects(School.class).get(pos));
        // A newly chosen school always opens on its first custom section, so it needs at least
        // one.
        appInfo.setCurrentSectionType(SectionType.valueOf(
                appInfo.getSchool().getCustom_sections().get(0).getIcon().toUpperCase(Locale.US)));
        appInfo.setCurrentSection(appInfo.getSchool().getCustom_sections().get(0));
        startActivity(new Intent(this, MainActivity.class));
    }
    
    @Override
    protected int getFragmentContainerId() {
        return R.id.fl_home_activity_fragment_container;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops writes to the static network status after the screen is gone. It relies on init
        // having set the subscription.
        networkSubscription.unsubscribe();
    }
}
