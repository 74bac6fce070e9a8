/*
 * Maps ride options to integer codes and Android string resources. getByValue converts a code to a
 * constant, with UNKNOWN as the fallback. getOptions joins a list of codes into one
 * comma-separated label and resolves text through the application Context from TaxistoApp rather
 * than one passed in. getStringValuesAll includes UNKNOWN's label first, because it walks every
 * constant.
 */
package ru.renrizo.common.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.R;
import ru.renrizo.common.TaxistoApp;

public enum MissionOption {
    UNKNOWN(0, R.string.empty_string),
    CHILDREN(1,R.string.child_seat),
    BAGGAGE(2, R.string.overall_luggage),
    ANIMAL(3, R.string.animal),
    MEETING(4, R.string.meeting_with_sign),
    LOST(5, R.string.lost);

    private int value;
    private int resourceId;

    MissionOption(int value, int resourceId) {
        this.value = value;
        this.resourceId = resourceId;
    }

    public static List<String> getStringValuesAll(Context context){
        List<String> strings = new ArrayList<>();

        for (MissionOption option : MissionOption.values()) {
            strings.add(option.getStringValue(context));
        }

        return strings;
    }

    /**
     * Codes outside 0 to 5 yield UNKNOWN, which carries the empty_string resource.
     */
    public static MissionOption getByValue(int value) {
        MissionOption result = UNKNOWN;

        for (MissionOption option : MissionOption.values()) {
            if (option.getValue() == value) {
                result = option;
                break;
            }
        }

        return result;
    }

    /**
     * Example: [1, 3] gives the child_seat text, then ", ", then the animal text. An empty list
     * returns "". A null list, or a null element unboxed for getByValue, throws
     * NullPointerException.
     */
    public static String getOptions(List<Integer> options) {
        String result = "";

        for (int i = 0, optionsSize = options.size(); i<optionsSize; ++i) {
            Integer option = options.get(i);

            MissionOption value = MissionOption.getByValue(option);
            // Position i and the list size decide whether a separator follows this label.
            result += addPunctuation(value.getStringValue(TaxistoApp.getContext()), i , options.size());
        }

        return result;
    }

    /**
     * Adds ", " after every item except the one at index size - 1, so the result has no trailing
     * separator; with size 3, indexes 0 and 1 get one and index 2 does not.
     */
    private static String addPunctuation(String result, int i, int size) {
        if (i != size - 1) {
            return result + ", ";
        }

        return result;
    }

    public int getValue() {
        return value;
    }

    public String getStringValue(Context context) {
        return context.getString(resourceId);
    }
}
