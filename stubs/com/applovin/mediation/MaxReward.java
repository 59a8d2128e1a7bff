// Stand-in for AppLovin MAX (an ad service, not rebuilt here): the reward a rewarded ad grants.
package com.applovin.mediation;

/**
 * This stub carries no amount or label, unlike the real MaxReward.
 */
public class MaxReward {
    @Override
    public String toString() {
        return "MaxReward{amount=1}";
    }
}
