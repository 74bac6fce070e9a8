/*
 * Shows the driver's news as a list and opens a detail fragment for a tapped item. Each time the
 * fragment becomes visible, onHiddenChanged posts a DriverNewsRequest on the app event bus and
 * registers a subscriber, which unregisters itself on the DriverNewsResponse, hides the progress
 * bar and, if the error code is 0, replaces the list contents. Tapping an item adds a
 * FragmentNewsItem to the details container, marks the item read locally and posts a
 * ReadNewsRequest. The detail is removed either by shouldHide or when this fragment is hidden, and
 * detailsShowed records whether it is open.
 */
package ru.renrizo.driver.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.NewsInfo;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewsRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewsResponse;
import ru.renrizo.common.mobileexchange.model.driver.ReadNewsRequest;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.adapters.NewsAdapter;

public class ListNewsFragment extends Fragment{
    private ListView lvNews;
    private NewsAdapter adapter;
    private ProgressBar mProgress;
    private List<NewsInfo> items;
    /**
     * The detail fragment most recently added, kept so that hiding and shouldHide can remove it.
     */
    private FragmentNewsItem mFrNews;
    /**
     * Set by refreshNewsItem and cleared when the detail is removed; shouldHide reads it to choose
     * between closing the detail and letting the list be hidden.
     */
    private boolean detailsShowed = false;

    /**
     * Adds a new FragmentNewsItem with "title" and "text" arguments into flNewsDetailsCont and
     * puts it on the back stack. commitAllowingStateLoss lets the commit run even after the
     * activity has saved its state. Each call adds another fragment, and mFrNews keeps only the
     * last one.
     */
    public void refreshNewsItem(String title,String newsText){

        detailsShowed = true;
        Bundle args  = new Bundle();
        args.putString("title",title);
        args.putString("text",newsText);
        mFrNews = new FragmentNewsItem();
        mFrNews.setArguments(args);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.flNewsDetailsCont, mFrNews);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list_news, container, false);

        mProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        lvNews =(ListView)rootView.findViewById(R.id.lvNews);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // adapter and items are created together on the first successful response, so taps
                // made before that do nothing.
                if(adapter!=null&&items!=null){

                    refreshNewsItem(items.get(position).getTitle(),items.get(position).getTextNews());

                    // The item is marked read and the list redrawn at once, without waiting for
                    // the server's reply.
                    items.get(position).setReading(true);
                    adapter.notifyDataSetChanged();

                    ReadNewsRequest readNewsRequest  = new ReadNewsRequest();
                    readNewsRequest.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
                    readNewsRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
                    readNewsRequest.setNewsId(items.get(position).getId());
                    AppEventBus.getEventBus().post(readNewsRequest);

                }
            }
        });
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){

                DriverNewsRequest driverNewsRequest = new DriverNewsRequest();
                long driverId = Configuration.getInstance().getCurrentDriver().getId();
                driverNewsRequest.setDriverId(driverId);
                driverNewsRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
                // The subscriber is registered before the request is posted, so a reply produced
                // while posting still finds it.
                AppEventBus.getEventBus().registerSilent(onDriverNewsResponse);
                AppEventBus.getEventBus().post(driverNewsRequest);
                // The response handler hides the bar again.
                mProgress.setVisibility(View.VISIBLE);

            }else{

                // Hiding the list also closes any open detail, so it does not reappear when the
                // list is shown again.
                if(mFrNews!=null){
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(mFrNews);
                    fragmentTransaction.commitAllowingStateLoss();
                    detailsShowed = false;
                }
            }
    }

    /**
     * Returns false when the call was used up by closing an open detail, and true when the caller
     * may hide the list itself. Example: after a tap, the first call removes the detail and
     * returns false, and the next call returns true.
     */
    public boolean shouldHide(){

        // The flag is cleared even when mFrNews is null; in that case the method falls through and
        // returns true.
        if(detailsShowed){
            detailsShowed = false;
            if(mFrNews!=null){
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(mFrNews);
                fragmentTransaction.commitAllowingStateLoss();
                return false;
            }

        }
        return true;
    }


    /**
     * Subscriber registered by onHiddenChanged; it unregisters itself on the first response, so
     * each request has its reply handled once.
     */
    private Object onDriverNewsResponse = new Object()
    {
        public void onEventMainThread(DriverNewsResponse event)
        {
            AppEventBus.getEventBus().unregister(onDriverNewsResponse);
            mProgress.setVisibility(View.GONE);

            // A non-zero error code leaves the current list unchanged; the progress bar has
            // already been hidden.
            if(event.getErrorCodeHelper().getErrorCode() == 0){
                if( adapter == null ){

                    // The same list object is handed to the adapter, so the clear, addAll and
                    // notify steps below update the displayed rows in place.
                    items = new ArrayList<NewsInfo>();
                    adapter = new NewsAdapter(getActivity(), R.layout.listview_item_news, items);
                    // lvNews is null if the view has not been created yet; the adapter is still
                    // kept for later use.
                    if(lvNews!=null)
                        lvNews.setAdapter(adapter);

                }
                items.clear();
                items.addAll(event.getNewsInfoList());
                adapter.notifyDataSetChanged();
            }

        }
    };
}
