/*
 * Supplies map tiles from a fixed 2GIS tile address pattern to a Google Maps tile overlay, 256 by
 * 256 by default. getTileUrl fills in x, y and zoom and logs the address, then returns null for
 * zooms outside 10 to 18, which UrlTileProvider treats as no tile; a malformed address also yields
 * null.
 */
package ru.renrizo.driver;

import android.util.Log;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class TwoGisTileProvider extends UrlTileProvider {

    private static final int HEIGHT = 256;
    private static final int WIDTH = 256;

    public TwoGisTileProvider() {
        super(WIDTH, HEIGHT);
    }

    public TwoGisTileProvider(int width, int height) {
        super(width, height);
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        URL url = null;

        String tileUrl = String.format("http://tile1.maps.2gis.com/tiles?x=%d&y=%d&z=%d", x, y, zoom);
        Log.d("tileUrl",tileUrl);

        if (checkTileExists(x, y, zoom)) {

            try {
                url = new URL(tileUrl);
            } catch (MalformedURLException e) {

            }
        }

        return url;
    }

    private boolean checkTileExists(int x, int y, int zoom) {
        int minZoom = 10;
        int maxZoom = 18;

        return (zoom >= minZoom && zoom <= maxZoom);
    }
}
