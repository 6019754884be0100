/*
 * Parses the top-level preference response: the interval, respcode and respdesc strings, plus an
 * optional preference array of PreferenceItem objects. It also keeps the full JSON text for
 * getRawJson.
 */
package com.syvano.itake.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceResponse
{
    public String interval;
    public String respCode;
    public String respDesc;
    public ArrayList preferences;
    private String rawJson;

    public PreferenceResponse(final JSONObject jsonObject) {
        this.preferences = new ArrayList();
        // With a null object, every string, rawJson included, stays null and preferences stays
        // empty.
        if (jsonObject != null) {
            // Captured before any parsing, so the raw text survives even when a later read throws.
            this.rawJson = jsonObject.toString();
            try {
                String interval;
                if (jsonObject.has("interval")) {
                    interval = jsonObject.getString("interval");
                }
                else {
                    interval = "";
                }
                this.interval = interval;
                String respCode;
                if (jsonObject.has("respcode")) {
                    respCode = jsonObject.getString("respcode");
                }
                else {
                    respCode = "";
                }
                this.respCode = respCode;
                String respDesc;
                if (jsonObject.has("respdesc")) {
                    respDesc = jsonObject.getString("respdesc");
                }
                else {
                    respDesc = "";
                }
                this.respDesc = respDesc;
                // A missing preference key leaves the list empty rather than throwing.
                if (jsonObject.has("preference")) {
                    final JSONArray jsonArray = jsonObject.getJSONArray("preference");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        this.preferences.add(new PreferenceItem(jsonArray.getJSONObject(i)));
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final String getRawJson() {
        return this.rawJson;
    }
}
