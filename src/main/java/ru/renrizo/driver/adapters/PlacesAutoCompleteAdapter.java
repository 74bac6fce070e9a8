/*
 * Supplies address strings to an AutoCompleteTextView as the user types. The Filter from getFilter
 * calls autocomplete on the filtering worker thread. autocomplete builds a /suggest?q= URL from
 * the server.url system property, falling back to BuildConfig.SERVER_URL, then parses the body as
 * a JSON array of strings. publishResults then replaces resultList on the main thread. getCount
 * and getItem read only resultList, not ArrayAdapter's own storage.
 */
package ru.renrizo.driver.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.BuildConfig;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;

/**
 * Address suggestions for an AutoCompleteTextView, asked from the server's /suggest for the typed
 * text.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * Starts empty, so the count is 0 until the first published result. The list is replaced as a
     * whole and never changed in place.
     */
    private List<String> resultList = new ArrayList<String>();

    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int index) {
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * Runs on a background thread, so the request may block here.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count 0. publishResults then keeps the
                // old list but invalidates the view.
                if (constraint != null) {
                    List<String> suggestions = autocomplete(constraint.toString());
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                }
                return filterResults;
            }

            /**
             * Runs on the main thread; the list is swapped here, not in performFiltering.
             */
            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null values field keeps the previous suggestions instead of clearing them.
                if (results.values != null) {
                    resultList = (List<String>) results.values;
                }
                // A count of 0 also comes from an empty suggestion list. In that case resultList
                // becomes that empty list and the view is invalidated rather than just refreshed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * An answer that fails or does not parse gives no suggestions.
     */
    private List<String> autocomplete(String input) {
        List<String> suggestions = new ArrayList<String>();
        try {
            // URLEncoder uses form encoding, so typing "a b" sends q=a+b. A server.url system
            // property, if set, overrides the build-time URL.
            String url = System.getProperty("server.url", BuildConfig.SERVER_URL) + "/suggest?q=" + URLEncoder.encode(input, "UTF-8");
            JSONArray addresses = new JSONArray(NetworkUtils.doGet(url, String.class));
            for (int i = 0; i < addresses.length(); i++) {
                suggestions.add(addresses.getString(i));
            }
        } catch (Exception e) {
            // Any failure is only logged, including a parse error partway through the array.
            // Suggestions added before the failure are still returned.
            LogUtil.log("Cannot get address suggestions", e);
        }
        return suggestions;
    }
}
