/*
 * Fragment that shows a TurboProfile: name, a rating line, phone number, the mission's initial and
 * extra cost, its addresses without arrows, and its services with the comment. setProfile stores
 * the profile, and updateFields copies it into the views, which onCreateView does once after
 * finding them. So the profile should be set before the view is created, and updateFields must be
 * called again after any later change.
 */
package ru.renrizo.driver.dev.turbo;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.renrizo.driver.R;
import ru.renrizo.driver.dev.view.NonArrowedAddressList;
import ru.renrizo.driver.dev.view.ServicesView;

public class TurboProfileFragment extends Fragment
{
    //region FIELDS
    private TextView name;
    private TextView rating;
    private TextView phoneNumber;
    private ImageView photo;
    private TextView initialCost;
    private TextView plusCost;
    private NonArrowedAddressList addressList;
    private ServicesView servicesView;

    /**
     * Null until setProfile is called; while it is null, updateFields leaves every view untouched.
     */
    private TurboProfile profile;
    //endregion

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_turbo_profile, container, false);

        name = (TextView) rootView.findViewById(R.id.name);
        rating = (TextView) rootView.findViewById(R.id.rating_format);
        phoneNumber = (TextView) rootView.findViewById(R.id.phone_number);
        photo = (ImageView) rootView.findViewById(R.id.photo);
        initialCost = (TextView) rootView.findViewById(R.id.initial);
        plusCost = (TextView) rootView.findViewById(R.id.plus);
        addressList = (NonArrowedAddressList) rootView.findViewById(R.id.address_list);
        servicesView = (ServicesView) rootView.findViewById(R.id.services_view);

        updateFields();

        return rootView;
    }

    //region PUBLIC METHODS
    public void setProfile(TurboProfile profile)
    {
        this.profile = profile;
    }

    /**
     * When a profile is set, the views must already exist, since they are assigned only in
     * onCreateView. The profile must also carry a non-null mission, which is read here without a
     * check.
     */
    public void updateFields()
    {
        if(profile != null)
        {
            name.setText(profile.getName());

            // The format gets the numeric rating first and its text form second.
            String rating = String.format(getString(R.string.rating_format), profile.getRating(), profile.getRatingAsText());
            this.rating.setText(rating);

            phoneNumber.setText(profile.getPhoneNumber());

            TurboMission mission = profile.getTurboMission();

            String initial = String.format(getString(R.string.turbo_rub_fromat), String.valueOf(mission.getInitialMoney()));
            initialCost.setText(initial);

            String plus = String.format(getString(R.string.turbo_plus_rub_format), String.valueOf(mission.getPlusMoney()));
            plusCost.setText(plus);

            addressList.setAddressList(mission.getAddressList());

            servicesView.initialize(mission.getServiceList());
            // A null comment is ignored by setComment, so the comment view keeps whatever it
            // showed before.
            servicesView.setComment(mission.getComment());
        }
    }
    //endregion
}
