/*
 * Static entry points that start asynchronous network tasks, whose results reach the caller
 * through the handler they are given. drawARoute passes the URL unchanged to DrawARouteTask.
 * getDistance builds a directions query from two coordinate pairs, lets
 * NetworkUtils.buildDirection form the full URL, logs it and runs GoogleInfoTask.
 */
package ru.renrizo.driver;

import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.NetworkUtils;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.tasks.DrawARouteTask;
import ru.renrizo.driver.tasks.GoogleInfoTask;

public class Facade {

    public static void drawARoute(String url, final MainActivity.OnSuccessGetRouteHandler handler) {
        DrawARouteTask drawARouteTask = new DrawARouteTask(handler);
        drawARouteTask.execute(url);
    }

    public static void getDistance(double latitude_from, double longitude_from, double latitude_to, double longitude_to, final MainActivity.OnSuccessDirectionsHandler handler) {
        // Doubles concatenate in Java's default text form, so from 55.0,37.6 to 55.7,37.5 gives
        // "?origin=55.0,37.6&destination=55.7,37.5&sensor=true&alternatives=true&units=metric".
        String url_direction = "?origin=" + latitude_from + "," + longitude_from + "&destination=" + latitude_to + "," + longitude_to + "&sensor=true&alternatives=true&units=metric";
        String routeUrl = NetworkUtils.buildDirection(url_direction);
        LogUtil.log("URL = ", routeUrl);
        GoogleInfoTask googleInfoTask = new GoogleInfoTask(handler);
        googleInfoTask.execute(routeUrl);
    }

}
