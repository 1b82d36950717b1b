// Stand-in for the bootstrap library: receives ActivityController's events.
package com.loader.bootstrap;

public interface EventListener {
	void onEvent(au id);
}
