/*
 * Maps three vehicle classes to integer codes and Android string resources. getByValue turns a
 * stored code back into a constant. getStringValue and getStringValuesAll resolve display text
 * through a caller-supplied Context, in declaration order.
 */
package ru.renrizo.common.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.R;

public enum AutoClass {
    STANDARD(1, R.string.auto_type_standard),
    COMFORT(2, R.string.auto_type_comfort),
    BUSINESS(3, R.string.auto_type_vip);

    private int value;
    private final int resourceId;

    AutoClass(int value, int resourceId) {
        this.value = value;
        this.resourceId = resourceId;
    }

    /**
     * Labels come out in declaration order, so index 0 is STANDARD's text, 1 COMFORT's and 2
     * BUSINESS's.
     */
    public static List<String> getStringValuesAll(Context context){
        List<String> strings = new ArrayList<String>();
        for (AutoClass autoClass : AutoClass.values()) {
            strings.add(autoClass.getStringValue(context));
        }
        return strings;
    }

    /**
     * Codes with no match fall back to STANDARD; for example, 2 gives COMFORT, while 0 or 7 give
     * STANDARD.
     */
    public static AutoClass getByValue(int value) {
        AutoClass result = STANDARD;
        for (AutoClass autoType : AutoClass.values()) {
            if (autoType.getValue() == value) {
                result = autoType;
                break;
            }
        }
        return result;
    }

    public int getValue() {
        return value;
    }

    /**
     * Resolves the label at call time, so the text follows the Context's current locale.
     */
    public String getStringValue(Context context) {
        return context.getString(resourceId);
    }
}
