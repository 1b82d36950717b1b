// Stand-in for the bootstrap library: the listener of a touched pager page.
package com.loader.bootstrap;

public interface AdsHelper {
	interface Listener {
		void onItemClicked(int position);
	}
}
