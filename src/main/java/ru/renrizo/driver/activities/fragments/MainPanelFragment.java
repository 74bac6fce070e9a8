/*
 * Drives the main panel buttons that switch the driver's map screen between free, busy, bookings,
 * purse and profile views, and shows their counters. Clicks are forwarded to the hosting activity,
 * which onAttach requires to implement onEventListener. The counters come from event bus
 * subscribers: booking counts from BookedResponse and SystemConfigurationResponse, the balance
 * from CashTotalResponse, and the free order count from UpdateListNewMissionEvent, which
 * onHiddenChanged posts itself whenever the panel is shown. In demo mode the booking counts are
 * taken once from TestServer instead. selectButton highlights and disables the chosen status
 * button after resetting the rest, and lockBusyButtons and unlockBusyButtons swap the free and
 * busy buttons for a progress bar.
 */
package ru.renrizo.driver.activities.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.SystemConfigurationResponse;
import ru.renrizo.common.mobileexchange.model.driver.BookedResponse;
import ru.renrizo.common.mobileexchange.model.driver.CashTotalResponse;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TestServer;
import ru.renrizo.driver.activities.onEventListener;
import ru.renrizo.driver.event.AssignedBookedEvent;
import ru.renrizo.driver.event.OrderNullEvent;
import ru.renrizo.driver.event.UpdateListNewMissionEvent;

public class MainPanelFragment extends BaseFragment implements View.OnClickListener
{
    private Button                    mProfile;
    private Button                    mBooked;
    private Button                    mFree;
    private Button                    mBusy;
    private Button                    mPurse;
    private Button                    booked_assign;
    private Button                    booked_all;
    private Button                    order_free;
    private View                      mView;
    private onEventListener           mEventListener;
    /**
     * Shown in place of the busy and free buttons by lockBusyButtons.
     */
    private View                      busyProgressBar;

    /**
     * Updates the two booking counters from a server booking reply.
     */
    private Object                    onBookedResponse                         = new Object()
                                                                               {
                                                                                   public void onEventMainThread(BookedResponse response)
                                                                                   {
                                                                                       setBookedInfo(response.getBookedToMe(), response.getBookedNew());
                                                                                   }
                                                                               };

    /**
     * Sets the same booking counters from the system configuration reply, so whichever reply
     * arrives last decides the values shown.
     */
    private Object                    onSystemConfigurationResponse            = new Object()
                                                                               {
                                                                                   public void onEventMainThread(SystemConfigurationResponse response)
                                                                                   {
                                                                                       setBookedInfo(response.getBookedToMe(), response.getBookedNew());
                                                                                   }
                                                                               };
    
    /**
     * This handler uses onEvent rather than onEventMainThread, so it moves the view update onto
     * the UI thread itself; the getActivity check skips the update when the fragment is detached.
     */
    private Object                    onCashTotal                              = new Object()
                                                                               {
                                                                                   public void onEvent(final CashTotalResponse response)
                                                                                   {
                                                                                       if(getActivity() != null)
                                                                                           getActivity().runOnUiThread(new Runnable()
                                                                                           {
                                                                                               @Override
                                                                                               public void run()
                                                                                               {
                                                                                                   String balance;
                                                                                                   // Drops ".0" for whole amounts: 150.0 - 150 == 0
                                                                                                   // gives "150", while 150.5 gives "150.5". A value
                                                                                                   // outside the int range leaves a non-zero difference
                                                                                                   // and is shown in double form.
                                                                                                   if(response.getFinalBalance() - (int) response.getFinalBalance() == 0.)
                                                                                                       balance = String.valueOf((int) response.getFinalBalance());
                                                                                                   else
                                                                                                       balance = String.valueOf(response.getFinalBalance());
                                                                                                   mPurse.setText(balance + " " + getString(R.string.price) + getString(R.string.button_purse));
                                                                                                   // The unformatted balance is also stored in
                                                                                                   // Configuration.
                                                                                                   Configuration.getInstance().setDBalance(response.getFinalBalance());
                                                                                               }
                                                                                           });
                                                                                   }
                                                                               };

    private Object                    onInfoUpdated                            = new Object()
                                                                               {
                                                                                   public void onEvent(final AssignedBookedEvent event)
                                                                                   {
                                                                                       
                                                                                   }
                                                                               };

    private Object                    onOrderNullEvent                         = new Object()
                                                                               {
                                                                                   public void onEvent(final OrderNullEvent event)
                                                                                   {
                                                                                       
                                                                                   }
                                                                               };
                                                                               
    /**
     * Shows the size of Configuration.getNewMissions on the free order button, and "0" when that
     * list is null or empty.
     */
    private Object                    onInfoUpdatedListNewMission              = new Object()
                                                                               {
                                                                                   public void onEvent(final UpdateListNewMissionEvent event)
                                                                                   {
                                                                                       if(getActivity() != null)
                                                                                           getActivity().runOnUiThread(new Runnable()
                                                                                           {
                                                                                               @Override
                                                                                               public void run()
                                                                                               {
                                                                                                   if(Configuration.getInstance().getNewMissions() != null
                                                                                                           && Configuration.getInstance().getNewMissions().size() > 0)
                                                                                                       order_free.setText(String.valueOf(Configuration.getInstance()
                                                                                                               .getNewMissions().size()));
                                                                                                   else
                                                                                                       order_free.setText("0");
                                                                                               }
                                                                                           });
                                                                                   }
                                                                               };

    /**
     * Registers listeners on every view creation; onDestroyView unregisters them, since each
     * listener keeps a reference to this fragment and its views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Listeners are registered below on every view creation, and onDestroyView unregisters
        // them.
        mView = inflater.inflate(R.layout.main_panel, container, false);
        
        // The balance listener is registered in both demo and normal mode, unlike the booking
        // listeners.
        AppEventBus.getEventBus().registerSilent(onCashTotal);

        mProfile = (Button) mView.findViewById(R.id.profile);
        mProfile.setOnClickListener(this);
        mBooked = (Button) mView.findViewById(R.id.reservation);
        mBooked.setOnClickListener(this);
        mView.findViewById(R.id.reservation_box).setOnClickListener(this);
        mView.findViewById(R.id.booked_all).setOnClickListener(this);
        mBusy = (Button) mView.findViewById(R.id.busy);
        mBusy.setOnClickListener(this);
        mFree = (Button) mView.findViewById(R.id.free);
        mFree.setOnClickListener(this);
        mPurse = (Button) mView.findViewById(R.id.purse);
        mPurse.setText("0 " + getString(R.string.price) + getString(R.string.button_purse));
        mPurse.setOnClickListener(this);
        booked_assign = (Button) mView.findViewById(R.id.booked_assigned);
        booked_all = (Button) mView.findViewById(R.id.booked_all);
        order_free = (Button) mView.findViewById(R.id.order_free);
        busyProgressBar = mView.findViewById(R.id.busy_progress_bar);
        // Each new view starts with the free button selected.
        selectButton(mFree);

        // In normal mode the counters arrive from server replies on the bus.
        if(!Configuration.getInstance().isDemoVersion())
        {
            AppEventBus.getEventBus().registerSilent(onBookedResponse);
            AppEventBus.getEventBus().registerSilent(onSystemConfigurationResponse);
            AppEventBus.getEventBus().registerSilent(onInfoUpdatedListNewMission);
            AppEventBus.getEventBus().registerSilent(onOrderNullEvent);

        }
        else
        {
            // setBookedInfo takes (bookedToMe, bookedNew).
            setBookedInfo(TestServer.getInstance().BookedAssigned, TestServer.getInstance().BookedNew);
            // In demo mode only onInfoUpdated is registered, so the free order counter is not
            // refreshed by UpdateListNewMissionEvent.
            AppEventBus.getEventBus().registerSilent(onInfoUpdated);
        }

        return mView;
    }

    @Override
    public void onDestroyView()
    {
        // Every listener either branch of onCreateView may have registered is unregistered here,
        // before the views are torn down.
        AppEventBus.getEventBus().unregister(onCashTotal);
        AppEventBus.getEventBus().unregister(onBookedResponse);
        AppEventBus.getEventBus().unregister(onSystemConfigurationResponse);
        AppEventBus.getEventBus().unregister(onInfoUpdatedListNewMission);
        AppEventBus.getEventBus().unregister(onOrderNullEvent);
        AppEventBus.getEventBus().unregister(onInfoUpdated);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity)
    {
        // The host activity must implement onEventListener; otherwise a ClassCastException
        // carrying the activity's toString is thrown at attach time rather than on the first
        // click.
        super.onAttach(activity);
        try
        {
            mEventListener = (onEventListener) activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public void onClick(View v)
    {
        // The reservation button, the reservation box and booked_all all lead to reservation().
        // Busy also sets the busy flag in Configuration before switching the map frames; free does
        // not change that flag here.
        switch(v.getId())
        {
            case R.id.reservation: reservation(); break;
            case R.id.free:        mEventListener.refreshMapFramesFree(); break;
            case R.id.busy:        Configuration.getInstance().setBusy(true); mEventListener.refreshMapFramesBusy(); break;
            case R.id.reservation_box: reservation(); break;
            case R.id.booked_all:  reservation(); break;
            case R.id.purse:       mEventListener.refreshMapFramesPurse(); break;
            case R.id.profile:     mEventListener.refreshMapFramesProfile(); break;
        }
    }

    /**
     * Disables the reservation box and booked_all before switching to the bookings view; they stay
     * disabled until the next selectButton call enables them again.
     */
    public void reservation()
    {
        mView.findViewById(R.id.reservation_box).setEnabled(false);
        mView.findViewById(R.id.booked_all).setEnabled(false);
        mEventListener.refreshMapFramesBooked();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Posting this event makes onInfoUpdatedListNewMission refresh the free order counter each
        // time the panel is shown, but only in normal mode, where that listener is registered.
        if(!hidden)
        {
            UpdateListNewMissionEvent updateEvent = new UpdateListNewMissionEvent();
            AppEventBus.getEventBus().post(updateEvent);
        }

    }

    /**
     * Resets the five status buttons to white text, a dark shadow and enabled, and enables the two
     * booking views again. The chosen button then gets dark text and a light shadow and is
     * disabled, so tapping it again does nothing. The fields are assigned in onCreateView, so this
     * must run after the view exists.
     */
    public void selectButton(Button button)
    {
        mBooked.setTextColor(Color.parseColor("#ffffff"));
        // Shadow radius 2 with offset (1, 1) in ARGB colour 0xaa1f1f1f; the selected button uses
        // the light 0xaaffffff instead.
        mBooked.setShadowLayer(2, 1, 1, 0xaa1f1f1f);
        mBooked.setEnabled(true);
        mProfile.setTextColor(Color.parseColor("#ffffff"));
        mProfile.setShadowLayer(2, 1, 1, 0xaa1f1f1f);
        mProfile.setEnabled(true);
        mPurse.setTextColor(Color.parseColor("#ffffff"));
        mPurse.setShadowLayer(2, 1, 1, 0xaa1f1f1f);
        mPurse.setEnabled(true);
        mBusy.setTextColor(Color.parseColor("#ffffff"));
        mBusy.setShadowLayer(2, 1, 1, 0xaa1f1f1f);
        mBusy.setEnabled(true);
        mFree.setTextColor(Color.parseColor("#ffffff"));
        mFree.setShadowLayer(2, 1, 1, 0xaa1f1f1f);
        mFree.setEnabled(true);
        mView.findViewById(R.id.reservation_box).setEnabled(true);
        mView.findViewById(R.id.booked_all).setEnabled(true);

        button.setTextColor(Color.parseColor("#1f1f1f"));
        button.setShadowLayer(2, 1, 1, 0xaaffffff);
        button.setEnabled(false);
    }

    public void selectFree()
    {
        selectButton(mFree);
    }

    public void selectBusy()
    {
        selectButton(mBusy);
    }

    /**
     * bookedToMe goes to the booked_assigned button and bookedNew to booked_all.
     */
    private void setBookedInfo(int bookedToMe, int bookedNew)
    {
        booked_assign.setText(String.valueOf(bookedToMe));
        booked_all.setText(String.valueOf(bookedNew));
    }

    /**
     * The null checks let this run before the view is created or after it is gone, doing nothing
     * for views that are not there.
     */
    public void lockBusyButtons()
    {
        if(mBusy != null)
            mBusy.setVisibility(View.INVISIBLE);
        if(mFree != null)
            mFree.setVisibility(View.INVISIBLE);
        if(busyProgressBar != null)
            busyProgressBar.setVisibility(View.VISIBLE);
    }

    public void unlockBusyButtons()
    {
        if(mBusy != null)
            mBusy.setVisibility(View.VISIBLE);
        if(mFree != null)
            mFree.setVisibility(View.VISIBLE);
        if(busyProgressBar != null)
            busyProgressBar.setVisibility(View.INVISIBLE);
    }
}
