/*
 * Error-code response that carries a list of strings.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Jackson skips JSON properties that have no matching member instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StringsListResponse extends ErrorCodeHelper {

    /**
     * Created empty and has no setter, so a response with no values still returns an empty list,
     * not null.
     */
    private List<String> values = new ArrayList<String>();

    public List<String> getValues(){
        return values;
    }


}
