/*
 * Shows one staff member's avatar, name, title, department, phone and email, and offers buttons to
 * email or call them. BaseFragment runs the hooks in order: init reads the StaffPerson from the
 * arguments, setData fills the views from it, and setActions wires the two buttons. The fragment
 * must therefore be created with an arguments Bundle that holds the person under STAFF_PERSON, as
 * StaffFragment does.
 */
package com.branelor.mena.staff;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.branelor.mena.R;
import com.branelor.mena.transformations.CircleTransform;
import com.branelor.mena.z_base.BaseFragment;
import com.squareup.picasso.Picasso;

public class StaffDetailsFragment extends BaseFragment {
    /**
     * Bundle key under which the caller stores the Serializable StaffPerson; init reads it back
     * with the same key.
     */
    public static final String STAFF_PERSON = "staff_person";
    private StaffPerson person;


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.staff_details_fragment;
    }

    @Override
    protected void linkUI() {

    }

    @Override
    protected void init() {
        // Runs before setData and setActions, and both of them use person, so it must be set here.
        person = (StaffPerson) getArguments().getSerializable(STAFF_PERSON);
    }

    @Override
    protected void setData() {
        // The avatar loads asynchronously through Picasso and passes through CircleTransform
        // before it reaches the image view.
        Picasso.with(getBaseActivity()).load(person.getAvatar()).transform(new CircleTransform()).into(views.getImageView(R.id.iv_staff_details_fragment_avatar));
        views.getTextView(R.id.tv_staff_details_fragment_name).setText(person.getFull_name());
        views.getTextView(R.id.tv_staff_details_fragment_title).setText(person.getTitle());
        views.getTextView(R.id.tv_staff_details_fragment_department).setText(person.getDepartment());
        views.getTextView(R.id.tv_staff_details_fragment_phone).setText(person.getPhone_number());
        views.getTextView(R.id.tv_staff_details_fragment_email).setText(person.getEmail());
    }

    @Override
    protected void setActions() {
        views.get(R.id.b_staff_details_fragment_send_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email messages;
                // the address goes in as a one-element array because EXTRA_EMAIL takes a String
                // array, and subject and body start empty.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{person.getEmail()});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT   , "");
                try {
                    // When no app matches, startActivity throws ActivityNotFoundException, and a
                    // short toast is shown in its place.
                    getBaseActivity().startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getBaseActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        views.get(R.id.b_staff_details_fragment_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
                // Without it, ACTION_DIAL opens the dialer with the number for the user to call.
                Intent callIntent = new Intent(ContextCompat.checkSelfPermission(getBaseActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                // The tel: scheme lets either action read the number from the data URI.
                callIntent.setData(Uri.parse("tel:"+person.getPhone_number()));
                getBaseActivity().startActivity(callIntent);
            }
        });

    }


}
