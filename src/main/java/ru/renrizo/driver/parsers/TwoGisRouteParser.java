/*
 * Extracts route coordinates from a JSON routing response: it takes the first entry of
 * result.items, walks its legs, each leg's steps and each step's edges, and reads each edge's
 * geometry.selection text. That text is stripped of parentheses and the LINESTRING word, split
 * into comma-separated tokens, and each token's space-separated numbers are paired into Latlon
 * points appended in route order. A null response yields an empty list; an absent result, items,
 * edges, geometry or selection just skips that branch, while an absent legs or steps key, or
 * malformed JSON, throws JSONException.
 */
package ru.renrizo.driver.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.renrizo.driver.models.Latlon;

public class TwoGisRouteParser {

    private static final String ITEMS_TAG = "items";
    private static final String RESULT_TAG = "result";
    private static final String ITEMS_LEGS = "legs";
    private static final String ITEMS_STEPS = "steps";
    private static final String ITEMS_EDGES = "edges";
    private static final String ITEMS_GEOMETRY = "geometry";
    private static final String ITEMS_SELECTION = "selection";

    public List<Latlon> parse(String response) throws JSONException {
        // Starts empty and is returned unchanged when the response is null or no branch below
        // finds data.
        List<Latlon> coordinates = new ArrayList<>();

        if (response != null) {
            JSONObject json = new JSONObject(response);
            JSONObject result = null;
            JSONArray items = null;
            JSONObject rootItems = null;
            JSONArray legs = null;

            // Each level is looked up only if its parent exists, so a response without result, or
            // with an empty items array, yields an empty list instead of an exception.
            if(json.has(RESULT_TAG)) {
                result = json.getJSONObject(RESULT_TAG);
            }

            if(result != null && result.has(ITEMS_TAG))
                items = result.getJSONArray(ITEMS_TAG);

            if(items != null && items.length() > 0)
                rootItems = items.getJSONObject(0);

            // Only the first item is read, and legs is fetched without a has check, so its absence
            // throws JSONException out of parse.
            if(rootItems != null)
                legs = rootItems.getJSONArray(ITEMS_LEGS);

            if(legs != null) {
                for(int i = 0; i < legs.length(); i++) {
                    JSONObject leg = legs.getJSONObject(i);
                    JSONArray steps = leg.getJSONArray(ITEMS_STEPS);
                    for(int j = 0; j < steps.length(); j++) {
                        JSONObject step = steps.getJSONObject(j);
                        // Steps without edges contribute no points.
                        if (step.has(ITEMS_EDGES)) {
                            JSONArray edges = step.getJSONArray(ITEMS_EDGES);
                            for (int k = 0; k < edges.length(); k++) {
                                JSONObject edge = edges.getJSONObject(k);
                                JSONObject geometry = null;
                                if (edge.has(ITEMS_GEOMETRY))
                                    geometry = edge.getJSONObject(ITEMS_GEOMETRY);
                                if (geometry != null && geometry.has(ITEMS_SELECTION)) {
                                    String selections = geometry.getString(ITEMS_SELECTION);
                                    // replaceAll takes a regular expression, so the parentheses
                                    // must be escaped to be removed literally.
                                    String replaceOpen = selections.replaceAll("\\(","");
                                    String replaceClose = replaceOpen.replaceAll("\\)","");
                                    // For LINESTRING(37.6 55.7,37.61 55.71) this gives tokens
                                    // LINESTRING37.6 55.7 and 37.61 55.71, which become points
                                    // (55.7, 37.6) and (55.71, 37.61).
                                    String[] selection = replaceClose.split(",");

                                    // each token is "lon lat"; pairs are read as (lat, lon)
                                    for(String item: selection) {
                                        // The LINESTRING word stays glued to the first token after
                                        // the parentheses are removed, so it is stripped per token
                                        // here.
                                        String linestring = item.replace("LINESTRING","");
                                        String[] latlon = linestring.split(" ");
                                        for (int i1 = 0; i1 < latlon.length; i1++) {
                                            // Acting only on odd indices pairs elements (0,1),
                                            // (2,3) and so on, so each pair yields one point and a
                                            // trailing unpaired number is ignored.
                                            if(i1 % 2 != 0) {
                                                try {
                                                    double latitude = Double.parseDouble(latlon[i1]);
                                                    double longitude = Double.parseDouble(latlon[i1 - 1]);
                                                    Latlon point = new Latlon(latitude, longitude);
                                                    coordinates.add(point);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return coordinates;
    }
}
