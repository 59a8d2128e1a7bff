// Stand-in for the SolarEngine analytics SDK, whose server cannot be had here: a small replacement.
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int errorCode);
}
