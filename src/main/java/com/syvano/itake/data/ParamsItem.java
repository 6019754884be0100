/*
 * Holds the single params1 string from a JSON object, empty when the key is absent; PreferenceItem
 * in this package calls the protected constructor.
 */
package com.syvano.itake.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParamsItem
{
    public String params;

    protected ParamsItem(final JSONObject jsonObject) {
        try {
            String params;
            if (jsonObject.has("params1")) {
                params = jsonObject.getString("params1");
            }
            else {
                params = "";
            }
            this.params = params;
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
