// Stand-in for the AdMob mediation adapter, which no reachable registry serves. Callers only
// name its class to tag their network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
