/*
 * Activity that puts sample data into the turbo fragments for manual checks: onCreate shows the
 * profile fragment in the left container, while the mission-info variant is a separate method that
 * onCreate does not call. Both methods build the same mission: four addresses, two of them equal,
 * the child and nameplate services, a placeholder comment, and 400 initial plus 100 extra money,
 * for a total of 500.
 */
package ru.renrizo.driver.dev.turbo;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;
import ru.renrizo.driver.dev.model.Service;

public class TurboTestActivity extends BaseActivity
{
    //region ACTIVITY LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turbo_test);

        turboProfileFragmentTest();
    }
    //endregion

    public void turboProfileFragmentTest()
    {
        TurboProfileFragment fragment = new TurboProfileFragment();
        List<String> list = new ArrayList<>();
        list.add("Немировича 135");
        list.add("Синхрофазатронова 154");
        list.add("Синхрофазатронова 154");
        list.add("Мазафакова 154");
        List<Service> services = new ArrayList<>();
        services.add(Service.CHILD);
        services.add(Service.NAMEPLATE);
        String comment = getString(R.string.turbo_comment_placeholder);
        TurboMission turboMission = new TurboMission(list, services, comment, 400, 100);
        TurboProfile profile = new TurboProfile(turboMission, "Babai Alibabai", "9.8", "Ofigennii", "+7 333 333 33 33",
        "http://rusvesna.su/sites/default/files/styles/orign_wm/public/babay_11.jpg?itok=B0DQwisy");
        // Set before the commit so that the fragment's onCreateView already finds the profile when
        // it fills its views.
        fragment.setProfile(profile);
        // replace, so a fragment restored after a rotation gives way to this one with its profile.
        getFragmentManager().beginTransaction().replace(R.id.container_left, fragment).commit();
    }

    public void turboMissionFragmentTest()
    {
        TurboMissionInfoFragment fragment = new TurboMissionInfoFragment();
        List<String> list = new ArrayList<>();
        list.add("Немировича 135");
        list.add("Синхрофазатронова 154");
        list.add("Синхрофазатронова 154");
        list.add("Мазафакова 154");
        List<Service> services = new ArrayList<>();
        services.add(Service.CHILD);
        services.add(Service.NAMEPLATE);
        String comment = getString(R.string.turbo_comment_placeholder);
        TurboMission turboMission = new TurboMission(list, services, comment, 400, 100);
        // Must come before the transaction, since the fragment fills its fields only in
        // onCreateView.
        fragment.setTurboMission(turboMission);

        // Unlike the replace above, add leaves any fragment already in the container in place and
        // stacks this one on top.
        getFragmentManager().beginTransaction().add(R.id.container_left, fragment).commit();
    }
}
