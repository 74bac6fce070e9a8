/*
 * Keeps the root view inflated by the three-argument helper in baseView, so subclasses can set and
 * read TextView text by id. Every lookup goes through baseView, so the helper must run before any
 * text accessor.
 */
package ru.renrizo.driver.activities.fragments;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseFragment extends Fragment {
	protected View baseView;
	
	protected View onCreateView(LayoutInflater inflater, int layoutId, ViewGroup container, boolean attachToRoot) {
		baseView = inflater.inflate(layoutId, container, attachToRoot);
		return baseView;
	}
	
	public void setFont(TextView view) {
		view.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "tahoma.ttf"));
	}
	
	public void setTextValue(int id, String value) {
		// A missing id leaves the text unchanged.
		if(resolveTextView(id) != null) {
			resolveTextView(id).setText(value);
		}
	}
	
	public String getTextValue(int id) { 
		String result = "";
		CharSequence text = resolveTextView(id).getText();
		if (text != null) {
			result = text.toString();
		}
		return result;
	}
	
	public TextView resolveTextView(int id) {
		return (TextView) baseView.findViewById(id);
	}
}
