package com.dordeno.vivashow.utils;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TodoParser {

    public static HashMap<String, String> parseTodoFields(String input) {
        if (TextUtils.isEmpty(input)) {
            return new HashMap<>();
        }
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(input);

            String todoCode = jsonObject.optString("todoCode");
            String todoContent = jsonObject.optString("todoContent");

            params.put("todoCode", todoCode);
            params.put("todoContent", todoContent);
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
