// Stand-in for the bootstrap library: an event that AdRegistry tracks and that reports its completion to it.
package com.loader.bootstrap;

public class AdEvent {
	private AdRegistry registry;

	public void setRegistry(AdRegistry registry) {
		this.registry = registry;
	}

	public void complete() {
		registry.complete(this);
	}
}
