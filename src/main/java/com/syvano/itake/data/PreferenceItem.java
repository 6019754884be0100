/*
 * Parses one preference entry: the forwhat and status strings, with status defaulting to "0", plus
 * an optional contant array whose objects become ParamsItem entries.
 */
package com.syvano.itake.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceItem
{
    public String forWhat;
    public String status;
    public ArrayList contents;

    public PreferenceItem(final JSONObject jsonObject) {
        this.contents = new ArrayList();
        try {
            String forWhat;
            if (jsonObject.has("forwhat")) {
                forWhat = jsonObject.getString("forwhat");
            }
            else {
                forWhat = "";
            }
            this.forWhat = forWhat;
            String status;
            if (jsonObject.has("status")) {
                status = jsonObject.getString("status");
            }
            else {
                status = "0";
            }
            this.status = status;
            // Read only when present, so a missing contant leaves contents empty; a failing entry
            // stops the loop, and the items added before it are kept.
            if (jsonObject.has("contant")) {
                final JSONArray jsonArray = jsonObject.getJSONArray("contant");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    this.contents.add(new ParamsItem(jsonArray.getJSONObject(i)));
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
