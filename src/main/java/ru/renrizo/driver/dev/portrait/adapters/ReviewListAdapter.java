/*
 * Shows reviews, one row each with name, date, text and a rating whose part from the colon on is
 * green. The list comes only from setReviews, which stores the caller's list without notifying
 * observers, so it must be set before getCount is first called.
 */
package ru.renrizo.driver.dev.portrait.adapters;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.renrizo.driver.R;

public class ReviewListAdapter extends BaseAdapter {

    /**
     * Null until setReviews runs; getCount reads it without a null check.
     */
    private List<Review> reviews;

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is one row layout, so any recycled view can be rebound as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portrait_review, parent, false);
        }

        Review review = reviews.get(position);

        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(review.username);

        TextView date = (TextView) convertView.findViewById(R.id.date);
        date.setText(review.date);

        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(review.text);

        TextView rating = (TextView) convertView.findViewById(R.id.rating);
        setRatingSpan(rating, review.rating);

        return convertView;
    }

    /**
     * Formats the rating into rating_format_2 and colours from its first ":" to the end in green;
     * the formatted text must contain ":", since indexOf would otherwise pass -1 to setSpan.
     */
    private void setRatingSpan(TextView tv, String rating) {
        String format = String.format(tv.getResources().getString(R.string.rating_format_2), rating);
        Spannable span = new SpannableString(format);
        span.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.green_v2)),
                format.indexOf(":"),
                format.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    public static class Review {

        public String username;
        public String text;
        public String rating;
        public String date;

        /**
         * Arguments come as username, date, text, rating, unlike the field order.
         */
        public Review(String username, String date, String text, String rating) {
            this.username = username;
            this.date = date;
            this.text = text;
            this.rating = rating;
        }

    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }
}
