/*
 * Drives WallpaperActivity under Robolectric with the bootstrap and +1 button classes, checking
 * the picture pager and its counter, the lock on the last picture, sharing, the +1 and rating
 * prompts, the info dialog and the reminder alarm. Each test builds the activity through its full
 * lifecycle, either with launch() or with an ActivityController. It then acts on views looked up
 * by id and reads the outcome through Robolectric shadows. The default shared preferences are the
 * only state the tests set up: plusOneButtonPushed and disabled are written before the activity is
 * built, and ar is read back after the rating prompt. Robolectric gives each test a fresh
 * application, so these values never carry over between tests.
 */
package com.telsara.app.woman.mecar.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loader.bootstrap.PagerAdapter;
import com.loader.bootstrap.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
	/**
	 * This is the same store that Preferences.isDisabled reads "disabled" from.
	 */
	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private WallpaperActivity launch() {
		// setup() runs create, start, postCreate and resume and then makes the activity visible,
		// so views are laid out and dialogs shown at start are already up.
		return Robolectric.buildActivity(WallpaperActivity.class).setup().get();
	}

	private String counter(Activity activity) {
		return ((TextView) activity.findViewById(R.id.pictureCountTextView)).getText().toString();
	}

	private ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.fullscreenImageThumbnailViewPager);
	}

	/**
	 * Lists the drawable each page view was created from, in the order the views were added, not
	 * in page order. Only pages the ViewPager has instantiated are children: by default the
	 * current page and one on each side.
	 */
	private List<Integer> pages(Activity activity) {
		List<Integer> images = new ArrayList<Integer>();
		for (int i = 0; i < pager(activity).getChildCount(); i++) {
			images.add(shadowOf(((ImageView) pager(activity).getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		return images;
	}

	private void share(Activity activity) {
		activity.findViewById(R.id.smsShareButton).performClick();
	}

	private void touchLockedPage(Activity activity) {
		// indexOf returns -1 when no instantiated page shows the lock, and getChildAt(-1) returns
		// null, so a locked page must be among the children.
		pager(activity).getChildAt(pages(activity).indexOf(android.R.drawable.ic_lock_lock)).performClick();
	}

	@Test
	public void launchShowsHeaderCounterAndBanner() {
		WallpaperActivity activity = launch();
		assertEquals("Wallpapers", ((TextView) activity.findViewById(R.id.header)).getText().toString());
		// The counter is one-based, so item 0 reads 1; setCurrentItem(2) in the next test reads 3.
		assertEquals("1/4", counter(activity));
		// The single child is the grey "Ad" banner that AdModel.Builder.build returns.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());
		assertEquals(Color.BLACK, ((ColorDrawable) pager(activity).getBackground()).getColor());
	}

	@Test
	public void browsingMovesTheCounter() {
		WallpaperActivity activity = launch();
		assertTrue(pages(activity).contains(R.drawable.wallpaper_1));
		pager(activity).setCurrentItem(2);
		assertEquals("3/4", counter(activity));
		assertTrue(pages(activity).contains(R.drawable.wallpaper_3));
	}

	@Test
	public void lastPageIsLockedUntilTouched() {
		// With the +1 already pushed, share skips the +1 prompt, so only the lock decides the
		// outcome.
		preferences().edit().putBoolean("plusOneButtonPushed", true).apply();
		WallpaperActivity activity = launch();
		pager(activity).setCurrentItem(3);
		share(activity);
		// Sharing the locked fourth page neither returns a picture nor finishes.
		assertFalse(activity.isFinishing());
		touchLockedPage(activity);
		// The unlock has to keep the pager on item 3 and replace the lock icon with wallpaper_4.
		assertEquals(3, pager(activity).getCurrentItem());
		assertFalse(pages(activity).contains(android.R.drawable.ic_lock_lock));
		assertTrue(pages(activity).contains(R.drawable.wallpaper_4));
		share(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreationKeepsTheUnlock() {
		preferences().edit().putBoolean("plusOneButtonPushed", true).apply();
		ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
		pager(controller.get()).setCurrentItem(3);
		touchLockedPage(controller.get());
		// recreate() destroys the activity and rebuilds it from saved instance state. The current
		// item is set again so that the test depends only on the unlock surviving, not on the
		// pager position being restored.
		controller.recreate();
		pager(controller.get()).setCurrentItem(3);
		share(controller.get());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void adapterCountsOnlyUnlockedPagesUntilLoaded() {
		// Ids 1 and 2 are not real resources; getCount never resolves them. The locked list
		// [false, true] gives a count of 1 while not loaded and 2 once loaded.
		PagerAdapter adapter = new PagerAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(1, 2),
				new ArrayList<Boolean>(Arrays.asList(false, true)), 0);
		assertEquals(1, adapter.getCount());
		adapter.setLoaded(true);
		assertEquals(2, adapter.getCount());
	}

	@Test
	public void shareWithPlusOnePushedReturnsThePictureAndFinishes() {
		preferences().edit().putBoolean("plusOneButtonPushed", true).apply();
		WallpaperActivity activity = launch();
		share(activity);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Only the tail of the result URI is checked: the package, then drawable/wallpaper_1 for
		// the first page.
		assertTrue(shadowOf(activity).getResultIntent().getDataString().endsWith(activity.getPackageName() + "/drawable/wallpaper_1"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareWithoutPlusOneAsksForItThenFinishes() {
		WallpaperActivity activity = launch();
		share(activity);
		assertFalse(activity.isFinishing());
		// The latest dialog is the +1 prompt, not the rating dialog shown at launch, because it
		// was shown later. Child 0 of its content frame is the PlusOneButton. With no click
		// listener, that button starts its url for a result with the code it was initialised with.
		Dialog prompt = ShadowDialog.getLatestDialog();
		((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// 1 is the ordinal of au.tl, the request code that showPlusOneDialog gives the button.
		assertEquals(1, started.requestCode);
		// Feeds the result to onActivityResult. An OK result for code 1 must close the prompt,
		// finish the activity and still return a picture.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertFalse(prompt.isShowing());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void plusOneButtonHidesAfterItsResult() {
		WallpaperActivity activity = launch();
		View button = ((ViewGroup) activity.findViewById(R.id.plusOneLayout)).getChildAt(0);
		button.performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// 0 is the ordinal of au.mg.
		assertEquals(0, started.requestCode);
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(View.INVISIBLE, button.getVisibility());
		// A fresh launch also shows the button hidden, so the push is kept beyond this one view.
		assertEquals(View.INVISIBLE, ((ViewGroup) launch().findViewById(R.id.plusOneLayout)).getChildAt(0).getVisibility());
	}

	@Test
	public void ratingPromptShowsUntilAnswered() {
		WallpaperActivity activity = launch();
		// The rating prompt is already showing when setup() returns.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt instanceof RatingDialog);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a handler message, so the rating listener
		// runs only once the main looper is idled.
		shadowOf(getMainLooper()).idle();
		assertTrue(preferences().getBoolean("ar", false));
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		launch();
		// getShownDialogs counts every dialog shown during the test, so a count of 1 means the
		// second launch showed no new rating prompt.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void infoShowsLabelAndVersion() {
		launch().findViewById(R.id.infoButton).performClick();
		ShadowAlertDialog info = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Wallpapers", info.getTitle().toString());
		// Dialogs.show with id 0 builds this dialog from the application label and the package's
		// versionName.
		assertEquals("1.0", info.getMessage().toString());
	}

	@Test
	public void backFinishes() {
		WallpaperActivity activity = launch();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Shares once with the +1 prompt skipped, then tears the activity down through pause, stop and
	 * destroy, so an alarm set at any of those stages is caught. The AlarmManager belongs to the
	 * application, so a second call in the same test also sees the first call's alarms.
	 */
	private List<ShadowAlarmManager.ScheduledAlarm> alarmsAfterShare(boolean disabled) {
		preferences().edit().putBoolean("plusOneButtonPushed", true).putBoolean("disabled", disabled).apply();
		ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
		share(controller.get());
		controller.pause().stop().destroy();
		return shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void shareSchedulesAReminderOnlyWhenDisabled() {
		assertEquals(0, alarmsAfterShare(false).size());
		// now is taken before the second run. The trigger is then about now + 30000 + elapsed
		// time, and the 5000 ms margin absorbs the time spent launching and sharing.
		long now = System.currentTimeMillis();
		List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmsAfterShare(true);
		assertEquals(1, alarms.size());
		assertTrue(Math.abs(alarms.get(0).getTriggerAtMs() - now - 30000) < 5000);
		// AlarmScheduler builds the PendingIntent from the class it is given, so the alarm reopens
		// this same activity.
		assertEquals(WallpaperActivity.class.getName(),
				shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
	}
}
