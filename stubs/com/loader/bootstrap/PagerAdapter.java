// Stand-in for the bootstrap library: the wallpaper pages, a lock icon on locked ones until loaded or unlocked.
package com.loader.bootstrap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class PagerAdapter extends android.support.v4.view.PagerAdapter {
	private Context context;
	private List<Integer> ids;
	private List<Boolean> locked;
	private boolean loaded;
	private int currentPosition;
	private AdsHelper.Listener listener;

	public PagerAdapter(Context context, List<Integer> ids, List<Boolean> locked, int mode) {
		this.context = context;
		this.ids = ids;
		this.locked = locked;
	}

	@Override
	public int getCount() {
		return loaded ? ids.size() : getVisibleCount();
	}

	public int getVisibleCount() {
		int count = 0;
		for (Boolean isLocked : locked) {
			if (!isLocked) {
				count++;
			}
		}
		return count;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
		notifyDataSetChanged();
	}

	public void unlockAll() {
		for (int i = 0; i < locked.size(); i++) {
			locked.set(i, false);
		}
		notifyDataSetChanged();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void setListener(AdsHelper.Listener listener) {
		this.listener = listener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView page = new ImageView(context);
		page.setImageResource(locked.get(position) ? android.R.drawable.ic_lock_lock : ids.get(position));
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClicked(position);
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
