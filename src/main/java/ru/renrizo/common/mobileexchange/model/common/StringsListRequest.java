/*
 * Request holding a list of strings.
 */
package ru.renrizo.common.mobileexchange.model.common;

import java.util.ArrayList;
import java.util.List;

public class StringsListRequest{
    /**
     * Created empty and has no setter, so callers add values through getValues.
     */
    private List<String> values = new ArrayList<String>();
    public List<String> getValues() {
        return values;
    }
}
