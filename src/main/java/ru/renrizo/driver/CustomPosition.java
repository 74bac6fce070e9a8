/*
 * Plain mutable holder pairing a map position with a float angle.
 */
package ru.renrizo.driver;

import com.google.android.gms.maps.model.LatLng;

public class CustomPosition {
            public LatLng  position;
            public float degree;
       }
