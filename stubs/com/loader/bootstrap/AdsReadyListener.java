// Stand-in for the bootstrap library: told when the ad views may be added.
package com.loader.bootstrap;

public interface AdsReadyListener {
	void onAdsReady();
}
