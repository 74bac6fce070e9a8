/*
 * Holds a named entry with a position, a numeric rating and an isRatingMy flag. Fields are private
 * with getters only, so values set by the constructor cannot change; the no-argument constructor
 * leaves name null, the numbers zero and the flag false.
 */
package ru.renrizo.driver.models;

public class Rating {
    private String name;
    private long position;
    private double rating;
    private boolean isRatingMy;

    public Rating(){
    }

    public Rating(String name, long position, double rating, boolean isRatingMy) {
        this.name = name;
        this.position = position;
        this.rating = rating;
        this.isRatingMy = isRatingMy;
    }

    public String getName() {
        return name;
    }

    public long getPosition() {
        return position;
    }

    public double getRating() {
        return rating;
    }

    public boolean isRatingMy() {
        return isRatingMy;
    }
}
