/*
 * Reads result, os, an image URL and a link from a JSON object into public strings, with an empty
 * string for each absent key.
 */
package com.syvano.itake.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageLinkItem
{
    public String result;
    public String os;
    public String imageUrl;
    public String link;

    public ImageLinkItem(final JSONObject jsonObject) {
        try {
            // A null object is accepted and leaves all four fields null, unlike the empty-string
            // defaults used for absent keys.
            if (jsonObject != null) {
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
                String imageUrl;
                if (jsonObject.has("imageurl")) {
                    imageUrl = jsonObject.getString("imageurl");
                }
                else {
                    imageUrl = "";
                }
                this.imageUrl = imageUrl;
                String link;
                if (jsonObject.has("link")) {
                    link = jsonObject.getString("link");
                }
                else {
                    link = "";
                }
                this.link = link;
            }
        }
        catch (JSONException e) {
            // A JSONException is printed, and the fields after the failing read stay null.
            e.printStackTrace();
        }
    }
}
