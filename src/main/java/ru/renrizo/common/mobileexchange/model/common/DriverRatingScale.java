/*
 * Turns a numeric driver rating into a tier name.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class DriverRatingScale {

    /**
     * Each band excludes its lower bound and includes its upper one, so a value on a boundary goes
     * to the lower tier.
     */
    public String getNameRating(double rating) {
        String nameRating;

        // For example, 5.0 gives an empty name, 5.01 gives silver and 8.0 gives gold.
        if (rating > 0 && rating <= 5.00)  //0.00 - 5.00
            nameRating = "";

        else if (rating > 5.00 && rating <= 7.00)  //5.0 - 7.0
            nameRating = "silver";

        else if (rating > 7 && rating <= 8.00) //7.0 - 8.0
            nameRating = "gold";

        else if (rating > 8 && rating <= 9.00) //8,0-9,0 Платиновый
            nameRating = "platinum";

        else if (rating > 9 && rating <= 10.00) //9,0-10,0 Бриллиантовый
            nameRating = "brilliant";
        else
            nameRating = "undefined";

        // Zero, negative numbers, values above 10 and NaN match no band, so they give undefined.
        return nameRating;
    }
}
