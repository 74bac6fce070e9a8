// Stand-in for Google Play Services maps: a camera move, made by CameraUpdateFactory.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
