/*
 * Parses an ad response: result and display default to empty strings, then each object in pic_list
 * becomes an AdItem, added in array order.
 */
package com.syvano.itake.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse
{
    public String result;
    public String display;
    public ArrayList adList;

    public AdResponse(final JSONObject jsonObject) {
        this.adList = new ArrayList();
        try {
            String result;
            if (jsonObject.has("result")) {
                result = jsonObject.getString("result");
            }
            else {
                result = "";
            }
            this.result = result;
            String display;
            if (jsonObject.has("display")) {
                display = jsonObject.getString("display");
            }
            else {
                display = "";
            }
            this.display = display;
            // There is no has check here, so a missing pic_list throws a JSONException, which the
            // catch prints. In that case result and display keep their parsed values and adList
            // stays empty.
            final JSONArray jsonArray = jsonObject.getJSONArray("pic_list");
            // If a later entry fails, the items added before it stay in adList.
            for (int i = 0; i < jsonArray.length(); ++i) {
                this.adList.add(new AdItem(jsonArray.getJSONObject(i)));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
