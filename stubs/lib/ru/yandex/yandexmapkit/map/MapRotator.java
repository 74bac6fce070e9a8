// Stand-in for Yandex MapKit: map rotation (the plain map does not rotate).
package ru.yandex.yandexmapkit.map;

public class MapRotator {

    public void a(boolean enabled) {
    }
}
