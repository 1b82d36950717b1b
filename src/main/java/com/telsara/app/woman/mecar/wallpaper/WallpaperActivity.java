/*
 * Shows a swipeable set of bundled images in which the last pages can start locked, and ties
 * paging, sharing, rating and Google +1 prompts to an ActivityController. onCreate wires the
 * controller, restores the unlocked and loaded flags, builds views and the pager, then loads one
 * ad loader chosen by loadMode. Locked pages are opened only by onAdCompleted, which unlocks every
 * page. The loaded flag decides whether the page counter shows the full image count or only the
 * adapter's visible count. Sharing returns a resource URI to the caller through setResult and then
 * finishes, first prompting for +1 if it has not been pressed.
 */
package com.telsara.app.woman.mecar.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.loader.bootstrap.au;
import com.loader.bootstrap.AdsReadyListener;
import com.loader.bootstrap.RatingDialog;
import com.loader.bootstrap.AdsHelper;
import com.loader.bootstrap.PagerAdapter;
import com.loader.bootstrap.AdEvent;
import com.loader.bootstrap.ApiKeys;
import com.loader.bootstrap.LoadHelper;
import com.loader.bootstrap.AdRegistry;
import com.loader.bootstrap.Preferences;
import com.loader.bootstrap.Dialogs;
import com.loader.bootstrap.NoAdLoader;
import com.loader.bootstrap.ActivityController;
import com.loader.bootstrap.SimpleCallback;
import com.loader.bootstrap.ImageIdsProvider;
import com.loader.bootstrap.AdModel;
import com.loader.bootstrap.InterstitialLoader;
import com.loader.bootstrap.AlarmScheduler;
import com.loader.bootstrap.EventListener;
import com.loader.bootstrap.AdListener;

import java.util.ArrayList;
import java.util.List;

public class WallpaperActivity extends Activity implements EventListener, 
ViewPager.OnPageChangeListener,RatingDialog.OnRatingListener,PlusOneButton.OnPlusOneClickListener,
View.OnClickListener,AdsReadyListener,AdListener,AdsHelper.Listener {
	
	/**
	 * Negative mode values are passed to PagerAdapter and compared in onCreate and onItemClicked
	 * to pick which loader is built and shown.
	 */
	private static final int INTERSTITIAL_MODE = -2;
	private static final int NATIVE_MODE = -1;
	private static final int TOUCH_MODE = -3;
	
	private boolean unlocked;
	private ActivityController adManager;
	private PagerAdapter pagerAdapter;
	private Button shareButton;
	private TextView pageCounter;
	private List<Integer> imageIds;
	private SharedPreferences preferences;
	private LoadHelper helper;
	private Button infoButton;
	private boolean loaded;
	private InterstitialLoader nativeAd;
	private NoAdLoader defaultAd;
	private AdModel.Loader interstitialAd;
	private PlusOneButton plusOneButton;


	private ViewPager viewPager;
	private List<Boolean> lockedFlags= new ArrayList<Boolean>();
	private boolean shareRequested = false;
	/**
	 * Starts as TOUCH_MODE and nothing in this class reassigns it, so onCreate takes the
	 * loadDefaultAd branch.
	 */
	private int loadMode = TOUCH_MODE;
	
	/**
	 * Makes onPageSelected request a native ad only on the first page change, apart from its own
	 * midpoint rule.
	 */
	private boolean adRequested =false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_activity_grid_layout);
		adManager = new ActivityController(this,savedInstanceState);
		adManager.setListener(this);
		adManager.addListener(this);
		// The controller is started before the saved flags are read and before any view exists, so
		// listeners it calls early must not touch pager views.
		adManager.setCancelled(true);
		adManager.start();

		if (savedInstanceState != null && savedInstanceState.containsKey("unlocked")) {
			unlocked = savedInstanceState.getBoolean("unlocked");
		}
		if (savedInstanceState != null && savedInstanceState.containsKey("loaded")) {
			loaded = savedInstanceState.getBoolean("loaded");
		}
		helper = new LoadHelper(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		setupViews();
		setupPlusOneButton();

		List<Integer> picturesList = loadImageIds();

		setupPager(picturesList);
		

		// setupPager must already have run: every loader updates pageCounter and pagerAdapter.
		if(loadMode == INTERSTITIAL_MODE){
			loadInterstitial();
		}else if(loadMode ==  NATIVE_MODE){
			loadNativeAd();
		}else if(loadMode == TOUCH_MODE){
			loadDefaultAd();
		}
	}
	
	@Override
	public void onAdsReady() {
		addAdView();
	}

	private void setupViews() {
		viewPager = (ViewPager) findViewById(R.id.fullscreenImageThumbnailViewPager);
		if(getResources().getBoolean(R.bool.use_dark_background)){
			viewPager.setBackgroundColor(Color.BLACK);
		} else {
			viewPager.setBackgroundColor(Color.WHITE);
		}

		shareButton = (Button) findViewById(R.id.smsShareButton);
		pageCounter = (TextView) findViewById(R.id.pictureCountTextView);
		infoButton = (Button) findViewById(R.id.infoButton);
		TextView header = (TextView) findViewById(R.id.header);
		infoButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		header.setText(R.string.app_name);

	}



	private void addAdView() {
		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		try {
			// The factory argument 2 selects the builder type, which is cast to AdModel.Result
			// after build; any exception, including a failed cast, is swallowed and leaves
			// adLayout empty.
			AdModel.Builder builder = adManager.getAdFactory().create(WallpaperActivity.this, 2);
			builder.setCallback(new SimpleCallback() {

				@Override
				public void onResult(AdModel.AdError error) throws Exception {
					// Errors reported by the builder are passed back to the error object along
					// with this activity.
					error.handle(WallpaperActivity.this);
				}
			});
			AdModel.Result result = (AdModel.Result) builder.build();
			adLayout.addView(result.getView(), result.getLayoutParams());
		} catch (Exception e) {
			// do nothing
		}
	}

	private void setupPlusOneButton() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.plusOneLayout);

		plusOneButton = new PlusOneButton(this);
		plusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);
		String plusOneUrl = ApiKeys.getPlusOneUrl(this);
		plusOneButton.initialize(plusOneUrl,ActivityController.toRequestCode(au.mg));
		plusOneButton.setSize(2);
		plusOneButton.setOnPlusOneClickListener(this);
		// Stays hidden once the plusOneButtonPushed preference is true, so returning users are not
		// shown the button again.
		plusOneButton.setVisibility(preferences.getBoolean("plusOneButtonPushed", false) ? View.INVISIBLE : View.VISIBLE);
		layout.addView(plusOneButton);
	}

	private List<Integer> loadImageIds() {
		imageIds = ImageIdsProvider.getImageIds(this);

		int percent = 0;
		// percent is 0, so this is always 0; the lock count only becomes 1 when item 1 has not
		// been purchased.
		int numberOfLockedImages = imageIds.size() * percent / 100;

		if(!helper.isPurchased(1)){
			numberOfLockedImages = 1;
		}

		// Locks the trailing images. For example, 10 images with nothing purchased gives 10 - 1 =
		// 9, so indices 0 to 8 are false and index 9 is true; an empty list leaves lockedFlags
		// empty.
		for (int i = 0; i < imageIds.size(); i++) {
			if (i < imageIds.size() - numberOfLockedImages) {
				lockedFlags.add(i, false);
			} else {
				lockedFlags.add(i, true);
			}
		}

		return imageIds;
	}

	private void setupPager(List<Integer> picturesList) {
		pagerAdapter = new PagerAdapter(this,picturesList,lockedFlags,loadMode);
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.setLoaded(loaded);
		if (unlocked) {
			pagerAdapter.unlockAll();
		}
		pagerAdapter.setListener(this);
		viewPager.setVisibility(View.VISIBLE);
		viewPager.setCurrentItem(0);
		// Denominator is the full list size once loaded, otherwise whatever the adapter reports as
		// visible; with 10 images and loaded true the text is 1/10.
		pageCounter.setText((pagerAdapter.getCurrentPosition() + 1) + "/"
				+ (loaded ? picturesList.size() : pagerAdapter.getVisibleCount()));
		viewPager.setOnPageChangeListener(this);
	}
	
	

	@Override
	public void onBackPressed() {
		// Back is handed to the controller instead of super, so the controller decides when the
		// activity closes.
		adManager.finishActivity();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		adManager.handleIntent(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both handled results record the +1 as pushed and hide the button; only the second one
		// also closes the activity.
		switch (ActivityController.fromRequestCode(requestCode)) {
			case mg:
				// Google +
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("plusOneButtonPushed", true).apply();
				adManager.dismissDialog();
				if (plusOneButton != null) {
					plusOneButton.setVisibility(View.INVISIBLE);
				}
				break;
			case tl:
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("plusOneButtonPushed", true).apply();
				adManager.dismissDialog();
				if (plusOneButton != null) {
					plusOneButton.setVisibility(View.INVISIBLE);
				}
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onEvent(au id) {
		switch (id) {
			case uf:
				// The rating dialog shows only while the ar preference is false; onRatingSelected
				// sets it, so it appears at most until the user picks a rating.
				if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ar", false)) {
					RatingDialog dlg = new RatingDialog(this);
					dlg.setListener(this);
					dlg.show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		pagerAdapter.setCurrentPosition(position);
		pageCounter.setText((position + 1) + "/"
				+ (loaded ? lockedFlags.size() : pagerAdapter.getVisibleCount()));
		// For lists of 20 or more images, reaching the middle page requests another native ad;
		// with 24 images that is position 12.
		if(lockedFlags.size() >= 20){
			if(lockedFlags.size()/2 == position){
				adManager.loadNative();
			}
			
		}
		if(!adRequested){
			adManager.loadNative();
			adRequested = true;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onRatingSelected(Dialog dialog, RatingDialog.Rating type) {
		// Any choice stores ar so the dialog is not offered again; only GOOD goes on to rateApp.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("ar", true).apply();
		if (type == RatingDialog.Rating.GOOD) {
			ApiKeys.rateApp(this);
		}
	}
	
	@Override
	public void onPlusOneClick(Intent intent) {
		startActivityForResult(intent, ActivityController.toRequestCode(au.mg));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("unlocked", unlocked);
		outState.putBoolean("loaded", loaded);
	}

	@Override
	protected void onDestroy() {
		// The controller is destroyed before super.onDestroy, and the alarm is scheduled only
		// after a share happened while ads are not disabled in Preferences.
		adManager.destroy();
		super.onDestroy();
		if (shareRequested && !shouldShowAd()) {
			AlarmScheduler.schedule(this, 30000, WallpaperActivity.class,
					false);
		}
	}

	@Override
	public void onAdFailed(int id, AdEvent event) {
		// no impl
	}

	@Override
	public void onAdCompleted(int id, AdEvent event) {
		// Unlocking is stored so onSaveInstanceState keeps it across recreation. Re-setting the
		// adapter forces pages to be rebuilt, and the index lockedFlags.size() is one past the
		// end, which ViewPager clamps to the last page.
		unlocked = true;
		pagerAdapter.unlockAll();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(lockedFlags.size());
	}

	private boolean shouldShowAd() {
		return !new Preferences(this).isDisabled();
	}

	public void requestPlusOne() {
		boolean buttonPushed = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("plusOneButtonPushed", false);
		if (!buttonPushed) {
			adManager.showPlusOneDialog();
		}
	}

	
	@Override
	public void onClick(View v) {
		if (v.equals(shareButton)) {
			// Sharing does nothing on a locked page; only unlocked pages produce a result.
			if (lockedFlags.get(viewPager.getCurrentItem()) == false) {
				int imageId = imageIds.get(viewPager.getCurrentItem());
				String imageName = getResources().getResourceEntryName(imageId);
				// The URI is a prefix from decodeString, where all three arguments come from the
				// same key entry minus one, followed by the package name, /drawable/ and the
				// resource entry name of the current image.
				Intent shareIntent = new Intent(Intent.ACTION_SEND, Uri.parse(decodeString((byte)(scrambleKey[15]-1),(byte)(scrambleKey[15]-1),(byte)(scrambleKey[15]-1)).intern() + this.getPackageName() + "/drawable/" + imageName));
				// The share intent is returned as the activity result, so the caller receives it
				// when this activity finishes, either here or after the +1 flow in
				// onActivityResult.
				setResult(RESULT_OK, shareIntent);
				shareRequested = true;
				if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("plusOneButtonPushed", false)) {
					requestPlusOne();
				} else {
					finish();
				}
			}
		} else if (v.equals(infoButton)) {
			Dialogs.show(this, 0);
		}
	}
	
	@Override
	public void onItemClicked(int position) {
		// Clicks on unlocked pages are ignored. The interstitial is null-checked because
		// loadInterstitial can fail before assigning it, while the native and default loaders are
		// used as built.
		if (lockedFlags.get(position)) {
			if(loadMode == INTERSTITIAL_MODE && interstitialAd!=null){
				interstitialAd.show(this);
			}
			if(loadMode ==  NATIVE_MODE){
				nativeAd.show();
			}
			if(loadMode == TOUCH_MODE){
				defaultAd.show();
			}
		}
	}

	private void loadNativeAd(){
		// The loader is registered under key 1 together with this activity and the LoadHelper, and
		// loaded is set before any ad arrives, so the counter switches to the full count at once.
		nativeAd = new InterstitialLoader(this);
		nativeAd.setRegistry(adManager.getSettings());
		try {
			adManager.getSettings().register(nativeAd,1);
			adManager.getSettings().addListener(this,1);
			adManager.getSettings().addListener(helper,1);
			loaded = true;
			pageCounter.setText((pagerAdapter.getCurrentPosition()+1) 
					+ "/"
					+ (loaded ? lockedFlags.size() : pagerAdapter.getVisibleCount()));
			pagerAdapter.setLoaded(loaded);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadInterstitial() {
		try {
			AdModel.InterstitialBuilder builder = (AdModel.InterstitialBuilder) adManager.getAdFactory().create(this, 4);
			AdRegistry registry = adManager.getSettings();
			builder.setRegistry(registry);
			interstitialAd = builder.build();
			registry.addListener(this,1);
			registry.register(interstitialAd,1);
			registry.addListener(helper,1);
			// The callback runs off the UI thread, so loaded is set there but view updates are
			// posted with runOnUiThread.
			interstitialAd.setCallback(new SimpleCallback() {
				
				@Override
				public void onResult(AdModel.AdError error) throws Exception {
					super.onResult(error);
					loaded = true;
					WallpaperActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							pageCounter.setText((pagerAdapter.getCurrentPosition() + 1) + "/"
									+ (loaded ? lockedFlags.size() : pagerAdapter.getVisibleCount()));
							pagerAdapter.setLoaded(true);
							
						}
					});
				}
			});
			
			// prepare is called before load; if anything in this block throws, every page is
			// unlocked so that no content stays unreachable.
			interstitialAd.prepare();
			interstitialAd.load();
		} catch (Exception e) {
			if(pagerAdapter!=null){
				pagerAdapter.unlockAll();
			}
		}
	}
			
	private void loadDefaultAd(){
		defaultAd = new NoAdLoader(this);
		defaultAd.setRegistry(adManager.getSettings());
		try {
			adManager.getSettings().register(defaultAd,1);
			adManager.getSettings().addListener(this,1);
			adManager.getSettings().addListener(helper,1);
			loaded = true;
			pageCounter.setText((pagerAdapter.getCurrentPosition()+1) 
					+ "/"
					+ (loaded ? lockedFlags.size() : pagerAdapter.getVisibleCount()));
			pagerAdapter.setLoaded(loaded);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adManager.resume();
		// Refreshes the pages on every resume so lock state changed while paused is redrawn.
		pagerAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		adManager.pause();
	}
	
	private static final byte[] scrambleKey={50,38,(byte)136,60,(byte)250,17,(byte)249,10,13,12,61,(byte)195,20,(byte)249,11,1,10,22,5,50,18,7};
	
	private static int counter=111;
	
	// Builds a string by walking the scrambled key table from the given start values.
	private static String decodeString(int offset,short shift,byte keyStart) {
		// Output length falls by 4 for each unit of shift, so shift 1 gives 15 bytes; keyStart
		// picks the starting key index in steps of 3 from 4, and offset sets the first byte in
		// steps of 4 from 97.
		int size=19-shift*4;
		int pos=0;
		byte[] key=scrambleKey;
		int keyIndex=keyStart*3+4;
		int value=offset*4+97;
		byte[] utf8bytes=new byte[size];
		int last=size-1;
		if(key==null){
			value=value+-last+7;
			keyIndex++;
		}
		while(true){
			// Each next byte is the previous one minus the current key entry plus 7, consuming one
			// key entry per byte after the first.
			utf8bytes[pos]=(byte) value;
			if(pos++==last){
				// The hibyte 0 constructor maps each byte to one char with a zero high byte, so no
				// charset decoding happens.
				return new String(utf8bytes,0);
			}
			value=value+-key[keyIndex]+7;
			keyIndex++;
		}
	}
}
