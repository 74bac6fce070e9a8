/*
 * Fills a mission info panel from Configuration.getLastMissionInfo. It shows the pickup address
 * with its distance from the current location, the price and any increase, up to five destination
 * slots with arrows, up to three option slots with icons, and the comment. onCreateView inflates
 * the layout and records the view ids of these slots in three lists. updateInfo needs that view:
 * it first hides every slot and then shows only the ones it fills. Without a mission or a current
 * location it only hides the slots, and the other fields keep their previous text.
 */
package ru.renrizo.driver.activities.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.MissionAddressesInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.models.Service;

public class MissionInfoFragment extends Fragment
{
    View           mView;
    /**
     * Ids of the five destination text views; they are paired by index with arrowId.
     */
    private List<Integer> addressId        = new ArrayList<Integer>();
    
    /**
     * The three option slots, each holding the ids of a layout, an icon and a text view.
     */
    private List<Service> services         = new ArrayList<Service>();
    
    private List<Integer> arrowId = new ArrayList<Integer>();

    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    public MissionInfoFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.infowindow, container, false);
        addressId.add(R.id.info_window_address_1);
        addressId.add(R.id.info_window_address_2);
        addressId.add(R.id.info_window_address_3);
        addressId.add(R.id.info_window_address_4);
        addressId.add(R.id.info_window_address_5);
        
        Service service1 = new Service(R.id.service_1, R.id.service_img_1, R.id.service_text_1);
        Service service2 = new Service(R.id.service_2, R.id.service_img_2, R.id.service_text_2);
        Service service3 = new Service(R.id.service_3, R.id.service_img_3, R.id.service_text_3);
        
        services.add(service1);
        services.add(service2);
        services.add(service3);
        
        arrowId.add(R.id.address_arrow_1);
        arrowId.add(R.id.address_arrow_2);
        arrowId.add(R.id.address_arrow_3);
        arrowId.add(R.id.address_arrow_4);
        arrowId.add(R.id.address_arrow_5);
        

        return mView;
    }

    public void updateInfo()
    {
        MissionInfo missionInfo = Configuration.getInstance().getLastMissionInfo();

        // Slots are hidden first so that ones filled for an earlier mission do not stay visible.
        setInvisible();

        setInvisibleService();
        
        setInvisibleArrow();

        if(missionInfo != null && Configuration.getInstance().getCurLocation() != null)
        {
            String address = missionInfo.getAddressFrom();

            // A porch number of 0 is treated as none; otherwise " подъезд №" and the number are
            // appended.
            if(missionInfo.getPorchNumber() != 0)
                address += " подъезд №" + missionInfo.getPorchNumber();

            // The region is put in front only when it contains "("; otherwise a non-empty city is
            // used. Example: address "A 5", porch 2, no region, city "C" gives "C, A 5 подъезд
            // №2".
            if(missionInfo.getRegionFrom() != null && missionInfo.getRegionFrom().indexOf("(") != -1)
                address = missionInfo.getRegionFrom() + ", " + address;
            else if(!missionInfo.getCityFrom().isEmpty())
            {
                address = missionInfo.getCityFrom() + ", " + address;
            }

            // The Location objects only hold coordinates for distanceTo, which returns metres.
            Location locationA = new Location("");
            locationA.setLatitude(missionInfo.getLocationFrom().getLatitude());
            locationA.setLongitude(missionInfo.getLocationFrom().getLongitude());

            Location locationB = new Location("");
            locationB.setLatitude(Configuration.getInstance().getCurLocation().getLatitude());
            locationB.setLongitude(Configuration.getInstance().getCurLocation().getLongitude());

            float dist = locationA.distanceTo(locationB);

            String resDist;

            // Example: 2500 m gives 2.5 > 1 and (int) 2500 / 1000 = 2, so "(2 КМ)". 800 m gives
            // "(800 М)", and exactly 1000 m is not > 1, so it shows "(1000 М)".
            if(dist / 1000 > 1)
                resDist = "(" + String.valueOf((int) dist / 1000) + " КМ)";
            else
                resDist = "(" + String.valueOf((int) dist) + " М)";

            ((TextView) mView.findViewById(R.id.info_window_additional_distance)).setText(resDist);
            ((TextView) mView.findViewById(R.id.info_window_addressFrom)).setText(address);
            ((TextView) mView.findViewById(R.id.info_window_price)).setText(String.valueOf((int) missionInfo.getExpectedPrice()));
            // The increase and the total are shown only when the increase is positive and
            // Configuration is not in salary mode. The total is the increase plus the expected
            // price, and both pass through checkTheTail.
            if(missionInfo.getSumIncrease() > 0 && !Configuration.getInstance().isSalary())
            {
                ((TextView) mView.findViewById(R.id.info_window_price_more)).setText("+ "
                        + Configuration.getInstance().checkTheTail(missionInfo.getSumIncrease()));
                mView.findViewById(R.id.info_window_price_more).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.info_window_price_more_rub).setVisibility(View.VISIBLE);

                ((TextView) mView.findViewById(R.id.info_window_price_sum)).setText("= "
                        + Configuration.getInstance().checkTheTail(missionInfo.getSumIncrease() + missionInfo.getExpectedPrice()));
                mView.findViewById(R.id.info_window_price_sum).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.info_window_price_sum_rub).setVisibility(View.VISIBLE);
            }
            else
            {
                mView.findViewById(R.id.info_window_price_more).setVisibility(View.INVISIBLE);
                mView.findViewById(R.id.info_window_price_more_rub).setVisibility(View.INVISIBLE);

                mView.findViewById(R.id.info_window_price_sum).setVisibility(View.INVISIBLE);
                // The currency label of the total is set to GONE, while the other three are set to
                // INVISIBLE.
                mView.findViewById(R.id.info_window_price_sum_rub).setVisibility(View.GONE);
            }

            int i = 0;
            // Multi-address missions fill the slots in order. Only the first destination gets the
            // "(" region suffix. There are only 5 slots, so addresses past the 5th are not shown.
            if(missionInfo.getMissionAddressesInfos().size() > 1)
            {
                for(MissionAddressesInfo addrInfo : missionInfo.getMissionAddressesInfos())
                {
                    // Stops once all five slots are filled.
                    if(i == addressId.size())
                        break;
                    String region = missionInfo.getRegionTo();
                    if(i == 0 && missionInfo.getRegionTo() != null && region.indexOf("(") != -1)
                        setTextValue(addressId.get(i), addrInfo.getAddress() + " " + missionInfo.getRegionTo());
                    else
                        setTextValue(addressId.get(i), addrInfo.getAddress());
                    mView.findViewById(addressId.get(i)).setVisibility(View.VISIBLE);
                    mView.findViewById(arrowId.get(i)).setVisibility(View.VISIBLE);
                    i++;
                }
            }
            else if(missionInfo.getAddressTo().length() > 0)
            {
                if(missionInfo.getRegionTo() != null && missionInfo.getRegionTo().indexOf("(") != -1)
                {
                    ((TextView) mView.findViewById(R.id.info_window_address_1)).setText(missionInfo.getAddressTo() + " "
                            + missionInfo.getRegionTo());
                }
                else
                    ((TextView) mView.findViewById(R.id.info_window_address_1)).setText(missionInfo.getAddressTo());

                mView.findViewById(R.id.info_window_address_1).setVisibility(View.VISIBLE);
                mView.findViewById(arrowId.get(0)).setVisibility(View.VISIBLE);
            }

            
            // Options unknown to Configuration take no slot, and j does not advance. From the
            // third known option on, j stays at 2, so later options overwrite slot 3.
            List<Integer> option = missionInfo.getOptions();
            // An empty option list leaves every option slot hidden.
            if(option.size() > 0)
            {
                int j = 0;
                for(int id : option){
                    if(Configuration.getInstance().getOption(id)!=null){
                        mView.findViewById(services.get(j).getLayout()).setVisibility(View.VISIBLE);
                        setTextValue(services.get(j).getText(), Configuration.getInstance().getOption(id).getName().replace("\\n",""));
                        ImageView img = (ImageView)mView.findViewById(services.get(j).getImage());
                        ImageLoader.getInstance().displayImage(Configuration.getInstance().getOption(id).getActivePicUrl(), img);
                        if(j!=2)
                            j++;
                    }

                }
            }
            
            // A null comment also clears the text; a null or empty comment hides the view.
            if(missionInfo.getComment()!=null){
                if(missionInfo.getComment().length() > 0)
                {
                    ((TextView) mView.findViewById(R.id.infowindow_comments)).setText(missionInfo.getComment());
                    mView.findViewById(R.id.infowindow_comments).setVisibility(View.VISIBLE);
                }
                else
                    mView.findViewById(R.id.infowindow_comments).setVisibility(View.GONE);
            }else{
                ((TextView) mView.findViewById(R.id.infowindow_comments)).setText("");
                mView.findViewById(R.id.infowindow_comments).setVisibility(View.GONE);
            }
        }
    }

    private void setTextValue(int id, String value)
    {
        // The id must belong to a TextView in mView, or the cast throws.
        resolveTextView(id).setText(value);
    }

    private TextView resolveTextView(int id)
    {
        return (TextView) mView.findViewById(id);
    }

    public void setInvisible()
    {
        // Hides only the address texts; setInvisibleArrow hides their arrows.
        for(int id : addressId)
        {
            mView.findViewById(id).setVisibility(View.GONE);
        }
    }
    public void setInvisibleService()
    {
        for(Service ser: services)
        {
            mView.findViewById(ser.getLayout()).setVisibility(View.GONE);
        }
    }
    
    public void setInvisibleArrow(){
        for(int id:arrowId){
            mView.findViewById(id).setVisibility(View.GONE);
        }
    }
}
