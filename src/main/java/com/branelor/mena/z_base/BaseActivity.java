/*
 * Gives every subclass activity the same start-up: it wraps the context for Calligraphy, inflates
 * the subclass layout, opens the default Realm, and then calls the subclass hooks in a fixed
 * order.
 */
package com.branelor.mena.z_base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.branelor.mena.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Handle ActionBar
 */

public abstract class BaseActivity extends AppCompatActivity {
    protected ViewsHolder views;
    protected Realm realm;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses return false from showActionBar to hide the bar; the null check covers themes
        // that have no support action bar.
        if (!showActionBar() && getSupportActionBar() != null) getSupportActionBar().hide();
        View rootView = getLayoutInflater().inflate(getActivityLayoutId(), null);
        setContentView(rootView);
        // views wraps the inflated root so that the hooks can look up child views by id.
        views = new ViewsHolder(rootView);
        try {
            // If getting the default Realm throws, a default configuration with the app's database
            // name and schema version 0 is set and the call is tried again.
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            Realm.setDefaultConfiguration(new RealmConfiguration.Builder(getApplicationContext()).name(getString(R.string.database_name)).schemaVersion(0L).build());
            realm = Realm.getDefaultInstance();
        }
        // Later hooks rely on earlier ones: linkUI fills fields that init, setData and setActions
        // read.
        doStuffBeforeLinkUI();
        linkUI();
        init();
        setData();
        setActions();



    }

    protected boolean showActionBar() {
        return true;
    }

    protected void doStuffBeforeLinkUI() {
    }

    protected abstract int getActivityLayoutId();

    protected abstract void linkUI();

    protected abstract void init();

    protected abstract void setData();

    protected abstract void setActions();

}
