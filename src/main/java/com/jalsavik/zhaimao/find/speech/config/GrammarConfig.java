/*
 * Builds the parameter map for offline grammar recognition: a decoder setting, the grammar file
 * path, and slot data merged in from buildSlotData.
 */
package com.jalsavik.zhaimao.find.speech.config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrammarConfig extends SpeechConfigBase {
    public static Map<String, Object> buildConfig() {
        Map<String, Object> res = new HashMap<>();
        res.put("decoder", 2);
        // 本地grammar文件位置
        res.put("grammar", "assets:///baidu_speech_grammar.bsg");
        res.putAll(buildSlotData());
        return res;
    }

    public static Map<String, Object> buildSlotData() {
        Map<String, Object> slotMap = new HashMap<String, Object>();
        // Slot data is a JSON object mapping each slot name to an array of words. If building it
        // throws, the map comes back empty and buildConfig gets no slot-data key.
        JSONObject slotData = new JSONObject();
        try {
            slotData.put("name", new JSONArray().put("妈妈").put("老伍"))
                    .put("appname", new JSONArray().put("手百").put("度秘"));
            slotMap.put("slot-data", slotData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return slotMap;
    }

}
