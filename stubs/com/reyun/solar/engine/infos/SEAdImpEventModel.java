// Stand-in for the SolarEngine analytics SDK, whose server cannot be had here: a small replacement: an ad impression.
package com.reyun.solar.engine.infos;

public class SEAdImpEventModel extends SEEventModel {

    public void setAdNetworkPlatform(String adNetworkPlatform) {
        put("ad_network_platform", adNetworkPlatform);
    }

    public void setMediationPlatform(String mediationPlatform) {
        put("mediation_platform", mediationPlatform);
    }

    public void setAdType(int adType) {
        put("ad_type", adType);
    }

    public void setAdNetworkAppID(String adNetworkAppID) {
        put("ad_network_app_id", adNetworkAppID);
    }

    public void setAdNetworkADID(String adNetworkADID) {
        put("ad_network_ad_id", adNetworkADID);
    }

    public void setEcpm(double ecpm) {
        put("ecpm", ecpm);
    }

    public void setRenderSuccess(boolean renderSuccess) {
        put("is_rendered", renderSuccess);
    }
}
