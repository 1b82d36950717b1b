// Stand-in for the bootstrap library: the ids of the drawables wallpaper_1, wallpaper_2, ... in order.
package com.loader.bootstrap;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ImageIdsProvider {
	public static List<Integer> getImageIds(Context context) {
		List<Integer> ids = new ArrayList<Integer>();
		while (true) {
			int id = context.getResources().getIdentifier("wallpaper_" + (ids.size() + 1), "drawable", context.getPackageName());
			if (id == 0) {
				return ids;
			}
			ids.add(id);
		}
	}
}
