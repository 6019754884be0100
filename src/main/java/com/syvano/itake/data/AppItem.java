/*
 * Maps one app entry from JSON to five public strings, each defaulting to an empty string when its
 * key is absent. It is Serializable, which AppListResponse, itself Serializable, needs for its app
 * list to serialize.
 */
package com.syvano.itake.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppItem implements Serializable
{
    public String name;
    public String brief;
    public String logo;
    public String description;
    public String url;

    public AppItem(final JSONObject jsonObject) {
        try {
            String name;
            if (jsonObject.has("app_name")) {
                name = jsonObject.getString("app_name");
            }
            else {
                name = "";
            }
            this.name = name;
            String brief;
            if (jsonObject.has("app_brief")) {
                brief = jsonObject.getString("app_brief");
            }
            else {
                brief = "";
            }
            this.brief = brief;
            String logo;
            // The logo is read from the key app_log.
            if (jsonObject.has("app_log")) {
                logo = jsonObject.getString("app_log");
            }
            else {
                logo = "";
            }
            this.logo = logo;
            String description;
            if (jsonObject.has("app_desc")) {
                description = jsonObject.getString("app_desc");
            }
            else {
                description = "";
            }
            this.description = description;
            String url;
            if (jsonObject.has("app_url")) {
                url = jsonObject.getString("app_url");
            }
            else {
                url = "";
            }
            this.url = url;
        }
        catch (JSONException e) {
            // On a JSONException the stack trace is printed, and any fields not yet assigned stay
            // null.
            e.printStackTrace();
        }
    }
}
