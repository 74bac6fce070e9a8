package ru.renrizo.driver.utils;

import android.graphics.Typeface;

/**
 * Typefaces shared by the screens.
 */
public class Fonts {

    /**
     * The platform's medium-weight sans-serif, used for the buttons of the redesigned panels.
     */
    public static Typeface medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
}
