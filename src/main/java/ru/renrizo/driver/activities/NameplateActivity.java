/*
 * Shows a nameplate text in two steps. An entry fragment takes the text, and a display fragment
 * shows it with buttons to shrink, enlarge, edit or close. The text moves between them through a
 * static field that is set when OK is pressed and read when the display fragment builds its view.
 * Editing pops the back stack to the entry fragment.
 */
package ru.renrizo.driver.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;

public class NameplateActivity extends BaseActivity {

    /**
     * Static, so it outlives the fragment instances and holds the last confirmed text for
     * FragmentShow.
     */
    private static String text;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);

		setContentView(R.layout.activity_nameplate);
        // After recreation the restored fragments are already in place.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new FragmentCreate())
                    .commit();
        }
	}

    /**
     * OK stores the typed text and replaces this fragment with FragmentShow, keeping this step on
     * the back stack so that back or edit returns here. The second button uses the activity's back
     * handling.
     */
    public static class FragmentCreate extends Fragment {

        private EditText editText;

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_nameplate_create, container, false);
            editText = (EditText) rootView.findViewById(R.id.text);
            rootView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text = editText.getText().toString();
                    getFragmentManager().beginTransaction()
                            .addToBackStack("FragmentCreate")
                            .replace(R.id.container, new FragmentShow())
                            .commit();
                }
            });
            rootView.findViewById(R.id.back_on_client).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
            return rootView;
        }
    }

    public static class FragmentShow extends Fragment implements View.OnClickListener {

        private TextView textView;

        /**
         * Each press scales the current pixel size by 15%, so 40 px becomes 34 px after minus or
         * 46 px after plus.
         */
        private static final float FONT_STEP_RATIO = 0.15f;

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_nameplate_show, container, false);

            textView = (TextView) rootView.findViewById(R.id.text);
            textView.setText(text);

            rootView.findViewById(R.id.minus).setOnClickListener(this);
            rootView.findViewById(R.id.plus).setOnClickListener(this);
            rootView.findViewById(R.id.close).setOnClickListener(this);
            rootView.findViewById(R.id.edit).setOnClickListener(this);
            return rootView;
        }

        @Override
        public void onClick(View v) {

            // getTextSize() returns pixels, so the new size is set in pixels as well
            final float textSize = textView.getTextSize();

            switch (v.getId()) {
                case R.id.minus:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * (1.0f - FONT_STEP_RATIO));
                    break;
                case R.id.plus:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * (1.0f + FONT_STEP_RATIO));
                    break;
                case R.id.close:
                    // Close finishes the whole activity, not only this fragment.
                    getActivity().finish();
                    break;
                case R.id.edit:
                    // Returns to FragmentCreate, which the OK transaction put on the back stack.
                    getFragmentManager().popBackStack();
                    break;
            }
        }
    }
}
