// Stand-in for the bootstrap library: tells the listeners of an event's id when that event completes.
package com.loader.bootstrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRegistry {
	private Map<AdEvent, Integer> ids = new HashMap<AdEvent, Integer>();
	private Map<Integer, List<AdListener>> listeners = new HashMap<Integer, List<AdListener>>();

	public void register(AdEvent event, int id) {
		ids.put(event, id);
	}

	public void addListener(AdListener listener, int id) {
		if (!listeners.containsKey(id)) {
			listeners.put(id, new ArrayList<AdListener>());
		}
		listeners.get(id).add(listener);
	}

	void complete(AdEvent event) {
		Integer id = ids.get(event);
		if (id != null && listeners.containsKey(id)) {
			for (AdListener listener : new ArrayList<AdListener>(listeners.get(id))) {
				listener.onAdCompleted(id, event);
			}
		}
	}
}
