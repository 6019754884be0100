/*
 * Holds one message's time and content, parsed from JSON with an empty-string default for each. It
 * also keeps a reference to the MessageResponse that created it.
 */
package com.syvano.itake.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageItem
{
    final MessageResponse outer;
    public String time;
    public String content;

    public MessageItem(final MessageResponse outer, final JSONObject jsonObject) {
        this.outer = outer;
        try {
            String time;
            if (jsonObject.has("time")) {
                time = jsonObject.getString("time");
            }
            else {
                time = "";
            }
            this.time = time;
            String content;
            // The content is read from the key context.
            if (jsonObject.has("context")) {
                content = jsonObject.getString("context");
            }
            else {
                content = "";
            }
            this.content = content;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
