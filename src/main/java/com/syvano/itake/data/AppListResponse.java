/*
 * Parses an app list response: result and os default to empty strings, and each object in the
 * app_list array becomes an AppItem, added in order.
 */
package com.syvano.itake.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListResponse implements Serializable
{
    public String result;
    public String os;
    public ArrayList apps;

    public AppListResponse(final JSONObject jsonObject) {
        this.apps = new ArrayList();
        try {
            String result;
            if (jsonObject.has("result")) {
                result = jsonObject.getString("result");
            }
            else {
                result = "";
            }
            this.result = result;
            String os;
            if (jsonObject.has("os")) {
                os = jsonObject.getString("os");
            }
            else {
                os = "";
            }
            this.os = os;
            // Read without a has check: if app_list is missing, the exception is caught and
            // printed, leaving apps empty while result and os keep their parsed values.
            final JSONArray jsonArray = jsonObject.getJSONArray("app_list");
            for (int i = 0; i < jsonArray.length(); ++i) {
                this.apps.add(new AppItem(jsonArray.getJSONObject(i)));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
