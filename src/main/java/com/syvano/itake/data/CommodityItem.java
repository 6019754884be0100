/*
 * Reads one commodity record from JSON into public strings; a missing key gives an empty string,
 * except for result, which falls back to "9999".
 */
package com.syvano.itake.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommodityItem
{
    public String result;
    public String id;
    public String name;
    public String image;
    public String linkUrl;

    public CommodityItem(final JSONObject jsonObject) {
        try {
            String result;
            if (jsonObject.has("result")) {
                result = jsonObject.getString("result");
            }
            else {
                // A missing result key yields "9999" here, never an empty string, unlike the other
                // fields.
                result = "9999";
            }
            this.result = result;
            String id;
            if (jsonObject.has("commodity_id")) {
                id = jsonObject.getString("commodity_id");
            }
            else {
                id = "";
            }
            this.id = id;
            String name;
            if (jsonObject.has("commodity_name")) {
                name = jsonObject.getString("commodity_name");
            }
            else {
                name = "";
            }
            this.name = name;
            String image;
            if (jsonObject.has("commodity_img")) {
                image = jsonObject.getString("commodity_img");
            }
            else {
                image = "";
            }
            this.image = image;
            String linkUrl;
            if (jsonObject.has("link_url")) {
                linkUrl = jsonObject.getString("link_url");
            }
            else {
                linkUrl = "";
            }
            this.linkUrl = linkUrl;
        }
        catch (JSONException e) {
            // A JSONException is printed and leaves any fields not yet assigned as null.
            e.printStackTrace();
        }
    }
}
