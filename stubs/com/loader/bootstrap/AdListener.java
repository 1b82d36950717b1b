// Stand-in for the bootstrap library: told by AdRegistry when an event of its id completes.
package com.loader.bootstrap;

public interface AdListener {
	void onAdFailed(int id, AdEvent event);

	void onAdCompleted(int id, AdEvent event);
}
