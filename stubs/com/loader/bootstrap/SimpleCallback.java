// Stand-in for the bootstrap library: the result of an ad load, to override.
package com.loader.bootstrap;

public class SimpleCallback {
	public void onResult(AdModel.AdError error) throws Exception {
	}
}
