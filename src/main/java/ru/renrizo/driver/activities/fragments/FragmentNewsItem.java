/*
 * Builds the view for one news item from the fragment's argument bundle. It inflates the layout,
 * then fills the title and text views from the string arguments with those keys.
 */
package ru.renrizo.driver.activities.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.renrizo.driver.R;

/**
 * One news item, opened from the news list: the "title" and "text" arguments.
 */
public class FragmentNewsItem extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The argument bundle must be set before the view is created, since both
        // following lines read it.
        View view = inflater.inflate(R.layout.fragment_news_item, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.text)).setText(getArguments().getString("text"));
        return view;
    }
}
