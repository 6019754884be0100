/*
 * Reads one ad entry from JSON into three public strings, using an empty string for any missing
 * key.
 */
package com.syvano.itake.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdItem
{
    public String imageUrl;
    public String adsId;
    public String link;

    /**
     * A JSONException from getString is only printed, which leaves that field and any later ones
     * null.
     */
    public AdItem(final JSONObject jsonObject) {
        try {
            String imageUrl;
            if (jsonObject.has("imageurl")) {
                imageUrl = jsonObject.getString("imageurl");
            }
            else {
                imageUrl = "";
            }
            this.imageUrl = imageUrl;
            String adsId;
            if (jsonObject.has("ads_id")) {
                adsId = jsonObject.getString("ads_id");
            }
            else {
                adsId = "";
            }
            this.adsId = adsId;
            String link;
            if (jsonObject.has("link")) {
                link = jsonObject.getString("link");
            }
            else {
                link = "";
            }
            this.link = link;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
