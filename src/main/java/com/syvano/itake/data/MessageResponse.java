/*
 * Parses a message response: the Message and status strings, with status defaulting to "0", plus
 * an optional data array. Each object in that array becomes a MessageItem linked back to this
 * response.
 */
package com.syvano.itake.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageResponse
{
    public String message;
    public String status;
    public ArrayList messages;

    public MessageResponse(final JSONObject jsonObject) {
        this.messages = new ArrayList();
        try {
            String message;
            // The key is capitalized as Message, unlike the lower-case keys used elsewhere.
            if (jsonObject.has("Message")) {
                message = jsonObject.getString("Message");
            }
            else {
                message = "";
            }
            this.message = message;
            String status;
            if (jsonObject.has("status")) {
                status = jsonObject.getString("status");
            }
            else {
                status = "0";
            }
            this.status = status;
            // Checked with has, so a response without data leaves messages as an empty list
            // instead of throwing.
            if (jsonObject.has("data")) {
                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    this.messages.add(new MessageItem(this, jsonArray.getJSONObject(i)));
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
