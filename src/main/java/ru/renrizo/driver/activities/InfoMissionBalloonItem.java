/*
 * Map balloon for a mission: inflateView builds the view from the infowindow layout into the
 * inherited model, and setInfo then fills the pickup address and the two price fields through
 * resolveTextView.
 */
package ru.renrizo.driver.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.renrizo.driver.R;
import ru.yandex.yandexmapkit.overlay.balloon.BalloonItem;
import ru.yandex.yandexmapkit.overlay.balloon.OnBalloonListener;
import ru.yandex.yandexmapkit.utils.GeoPoint;

    public class InfoMissionBalloonItem extends BalloonItem implements
    OnBalloonListener {
        
    Context mContext;
	public InfoMissionBalloonItem(Context context, GeoPoint geoPoint) {
    	super(context, geoPoint);
    }

    @Override
    public void inflateView(Context context) {
    	mContext = context;            
        this.model = (ViewGroup) LayoutInflater.from(context).inflate(
			R.layout.infowindow, null);
        
    }

    /**
     * Every balloon compares equal to every other one.
     */
    @Override
    public int compareTo(Object another) {
		return 0;
    }

    /**
     * Needs inflateView to have run first, since the text views are looked up in model.
     */
    public void setInfo(String from, String to, String price,
	    String more) {

	setTextValue(R.id.info_window_addressFrom, from);
	setTextValue(R.id.info_window_price, price);
    	setTextValue(R.id.info_window_price_more, more);    	
    }
    
	/**
	 * Balloon callbacks are accepted but take no action.
	 */
	@Override
	public void onBalloonViewClick(BalloonItem balloonItem, View view) {	
	}

	@Override
	public void onBalloonShow(BalloonItem balloonItem) {
	}

	@Override
	public void onBalloonHide(BalloonItem balloonItem) {		
	}

	@Override
	public void onBalloonAnimationStart(BalloonItem balloonItem) {		
	}

	@Override
	public void onBalloonAnimationEnd(BalloonItem balloonItem) {		
	}

	public void setTextValue(int id, String value) {
		resolveTextView(id).setText(value);
	}

	/**
	 * Looks up the view inside model and casts it, so the id must belong to a TextView in
	 * infowindow.
	 */
	public TextView resolveTextView(int id) {
		return (TextView) this.model.findViewById(id);
	}
}
