// Stand-in for the SolarEngine analytics SDK, whose server cannot be had here: a small replacement: an event's fields,
// kept as the JSON that the event sends.
package com.reyun.solar.engine.infos;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SEEventModel {
    private final JSONObject mFields = new JSONObject();

    void put(String key, Object value) {
        try {
            mFields.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCurrencyType(String currencyType) {
        put("currency_type", currencyType);
    }

    public void setCustomProperties(JSONObject customProperties) {
        put("custom_properties", customProperties);
    }

    public JSONObject toJson() {
        return mFields;
    }
}
