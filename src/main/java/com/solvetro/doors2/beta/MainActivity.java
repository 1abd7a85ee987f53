/*
 * Hosts the libGDX game inside an Android activity and implements IActivity, through which game
 * code reaches platform features: Flurry analytics, fullscreen ads, a rate dialog, and sharing of
 * text, screenshots and Facebook posts. onCreate builds the game view, starts the ad networks and
 * sets up the Facebook lifecycle helper, and the lifecycle overrides forward to that helper and to
 * Flurry sessions. Most methods that show dialogs or start activities hand that work to the UI
 * thread with runOnUiThread. Screenshot sharing turns game pixels into an Android Bitmap, stores
 * it and sends its URI through an ACTION_SEND chooser. A Facebook share made with request code
 * 92154 comes back through onActivityResult, where a returned post id adds game money.
 */
package com.solvetro.doors2.beta;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.crformeout.gl.glmob;
import com.directtap.DirectTap;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.InterstitialAd;
import com.metaps.Exchanger;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.PreferencesManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.StagesScene;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AndroidApplication implements IActivity{

	/**
	 * Created in onCreate; every lifecycle override and onActivityResult forwards to it, so it
	 * must exist before any of those run.
	 */
	private UiLifecycleHelper uiHelper;
	/**
	 * Toggle for the "fullscreenDifferent" ad key: false shows Exchanger next, true shows
	 * DirectTap next.
	 */
	private boolean adsType = false;
	private DirectTap.FullScreen directTap;
	
    private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature, flag and layout calls below must come before setContentView, because
		// Android rejects requestWindowFeature once content has been set.
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = true;
		cfg.useWakelock = true;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		RelativeLayout layout = new RelativeLayout(this);

		// Do the stuff that initialize() would do for you
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// The game singleton gets this activity before initializeForView creates the view, so
		// calls back into IActivity are routed to this instance.
		Game.getInstance().setActivity(MainActivity.this);

		View gameView = initializeForView(Game.getInstance(), cfg);

		FeatureManager.getInstance().logTime("createdAdView");

		Exchanger.start(this, "YOUR_METAPS_APP_ID", 2, false);
		FeatureManager.getInstance().logTime("createdExchanger");

		//directTap ads
		new DirectTap.Starter(this,"YOUR_DIRECTTAP_APP_ID")
		.setFullScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
		.start();
		directTap = new DirectTap.FullScreen(this);
		FeatureManager.getInstance().logTime("createdDirectTap");

		// initialize Facebook stuff
		Session.StatusCallback callback = new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				LogManager.getInstance().log("log");
			}
		};

		// The same callback is given to the helper and added to the active session, so session
		// state changes reach the log either way.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		Session.getActiveSession().addCallback(callback);
		FeatureManager.getInstance().logTime("createdFacebook");

		// The game view sits inside a RelativeLayout rather than being set directly, which leaves
		// room for other views to be added beside it.
		layout.addView(gameView);

		setContentView(layout);
		FeatureManager.getInstance().logTime("createdComplete");
		
		setglmob();
		setglmobBN();
	}
	
    private void setglmob(){
    	glmob glm=new glmob();
    	glm.interfaceGlMob(interstitial,this);
    }
    
    
    
    private void setglmobBN(){
    	glmob glm=new glmob();
    	
    	glm.interfaceGlMobBN(this);
    }

	
	
	@Override
	protected void onDestroy() {
		// System.exit ends the whole process once the helper is torn down, so the activity is
		// never kept alive for reuse.
		moveTaskToBack(true);
		super.onDestroy();
		uiHelper.onDestroy();
        System.exit(0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period forms one Flurry session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FeatureManager.getInstance().logTime("onStartComplete");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
		FeatureManager.getInstance().logTime("onResumeComplete");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The helper handles the result of a tracked Facebook dialog and reports it through this
		// callback.
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				LogManager.getInstance().err(MainActivity.class, error);
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				// Only results from the share dialog built in shareFacebook, which uses the same
				// request code, are handled here.
				if(requestCode == 92154){
					Game.getInstance().getActivity().logEvent("callbackOnFbShare");
					String postId = FacebookDialog.getNativeDialogPostId(data);
					// Branches are checked in order: a post id means a post was made and earns 10
					// game money; otherwise a completion gesture is logged; otherwise a plain
					// completion is logged.
					if(postId != null){
						Game.getInstance().getActivity().logEvent("callbackOnFbSharePost", "postId", postId);
						LogManager.getInstance().log("FACEBOOK - postId", postId);
						ProgressManager.getInstance().addGameMoney(10);
						// If the stages scene is showing, create() rebuilds it after the money is
						// added.
						if(SceneManager.getInstance().getActiveScene() instanceof StagesScene){
							((StagesScene)SceneManager.getInstance().getActiveScene()).create();
						}

					}else if(FacebookDialog.getNativeDialogCompletionGesture(data) != null){
						String completionGesture = FacebookDialog.getNativeDialogCompletionGesture(data);
						Game.getInstance().getActivity().logEvent("callbackOnFbShareJoined", "CompletionGesture", completionGesture);

					}else if(FacebookDialog.getNativeDialogDidComplete(data)){
						Game.getInstance().getActivity().logEvent("callbackOnFbShareComplete");
					}

				}
			}
		});
	}

	@Override
	public float getDiagonale() {
		// Fallback of 4.0 is returned if the metrics call throws.
		float diagonale = 4.0f;
		try{
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			// Width and height in inches are pixels divided by dpi; the diagonal is their
			// hypotenuse, e.g. 1080x1920 at 480 dpi gives 2.25 and 4.0 inches, sqrt(5.0625 + 16) ≈
			// 4.59.
			diagonale = (float)Math.sqrt(Math.pow(displaymetrics.widthPixels / displaymetrics.xdpi, 2)
					+ Math.pow(displaymetrics.heightPixels / displaymetrics.ydpi, 2));
		}catch(Exception e){}

		return diagonale;
	}

	@Override
	public void rate() {
		logEvent("onShowRateUsDialog" + SceneManager.getInstance().getActiveScene().toString());
		final MainActivity activity = this;

		// Dialogs must be built on the UI thread, so the game can call this from its render
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(activity)
				.setTitle("Rate the game")
				.setMessage("If you like this game please vote it on the Play Market!")
				.setNeutralButton("Ask later", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logEvent("clkLater");
					}
				})
				.setPositiveButton("Don't ask again", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logEvent("clkDontAsk");
						// Both "Don't ask again" and "Rate" store isShowRateDialog as true and
						// flush it so it persists; "Ask later" only logs an event.
						PreferencesManager.getInstance().putBoolean("isShowRateDialog", true);
						PreferencesManager.getInstance().flush();
					}
				})
				.setNegativeButton("Rate", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						logEvent("clkRate");
						Gdx.net.openURI("market://details?id=com.solvetro.doors2.beta");
						PreferencesManager.getInstance().putBoolean("isShowRateDialog", true);
						PreferencesManager.getInstance().flush();
					}
				})
				.show();
			}
		});		
	}

	@Override
	public void share() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Drawable myIcon = getResources().getDrawable( R.drawable.ic_launcher );
				// The cast assumes the launcher icon resource is a bitmap image.
				BitmapDrawable bd = (BitmapDrawable) myIcon;
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// The message embeds how many levels the player has opened, read when the runnable
				// executes.
				String shareMessage = "I have opened " + ProgressManager.getInstance().getOpenedLevelsCount() +
						" doors in puzzle game: 100 Doors 2.\n check out how far you go: http://bit.ly/100doors2";
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				shareIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bd.getBitmap());
				startActivity(Intent.createChooser(shareIntent, "Share the game"));
			}
		});
	}

	@Override
	public void share(String title, String desc, TextureRegion img) {
		LogManager.getInstance().log("[Doors_2]", "Share - title: " + title + ", desc: " + desc);
		// The whole texture's pixmap is copied, not only the region's bounds.
		TextureData textureData = img.getTexture().getTextureData();
		// Non-pixmap texture data must be prepared before consumePixmap can supply pixels.
		if(!(textureData instanceof PixmapTextureData)) {
			textureData.prepare();
		}
		Pixmap pixmap = textureData.consumePixmap();

		final Bitmap bitmap = Bitmap.createBitmap(pixmap.getWidth(), pixmap.getHeight(), Bitmap.Config.ARGB_8888);

		// Pixmap pixels are RGBA, Android bitmaps expect ARGB
		for(int i = 0; i < pixmap.getWidth(); i ++){
			for(int j = 0; j < pixmap.getHeight(); j ++){
				int RGBA = pixmap.getPixel(i, j);
				// Moves the alpha byte from the low end to the top, e.g. RGBA 0x11223344 gives RGB
				// 0x00112233 and A 0x44000000, so ARGB is 0x44112233.
				int RGB = RGBA >>> 8;
				int A = (RGBA & 0xff) << 24 ;
				int ARGB = A | RGB;
				bitmap.setPixel(i, j, ARGB);
			}
		}
		// disposePixmap reports whether the caller owns the consumed pixmap, so it is freed only
		// in that case.
		if (textureData.disposePixmap()) {
			pixmap.dispose();
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// insertImage gives null when the image store refuses it; then nothing is shared.
				String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", "desc");
				if (url == null) {
					logEvent("shareScreenshotError");
					return;
				}
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
				startActivity(Intent.createChooser(shareIntent, "Share the game"));
			}
		});
	}

	@Override
	public void shareFacebook(String title, String desc, int[] data, int width, int height) {
		// getPackageInfo throws when the package is absent, leaving this false and taking the
		// alert branch.
		boolean isFacebookInstalled = false;
		try{
			PackageManager pm = getPackageManager();
			pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
			isFacebookInstalled = true;
		}catch(Exception e){
			LogManager.getInstance().err(this,"shareFacebook - Facebook App is not installed");
		}

		if(isFacebookInstalled){
			FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(MainActivity.this);
			// This request code lets onActivityResult recognise the result of this dialog.
			shareDialogBuilder.setRequestCode(92154)
			.setCaption(title)
			.setDescription(desc)
			.setLink(Config.URL_PLAY_MARKET_WEB);

			// Without pixel data the post carries only caption, description and link.
			if(data != null){
				Bitmap bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
				String url = saveBitmap(bitmap);
				shareDialogBuilder.setPicture(url);
			}

			FacebookDialog shareDialog = shareDialogBuilder.build();
			// Tracking the pending call lets the helper match the returning result to this dialog.
			uiHelper.trackPendingDialogCall(shareDialog.present());
		}else{
			logEvent("onFacebookAppNotFound");
			final MainActivity activity = this;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(activity)
					.setTitle("Warning!")
					.setMessage("Facebook app not found on this device.")
					.setPositiveButton("Close", null)
					.show();
				}
			});
		}
	}

	@Override
	public void share(String title, String desc, int[] data, int width, int height) {
		LogManager.getInstance().log("[Doors_2]", "Share - title: " + title + ", desc: " + desc);
		// Data holds ARGB ints in row order, width times height long, as Bitmap.createBitmap
		// expects.
		final Bitmap bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);		
				shareIntent.putExtra(Intent.EXTRA_TEXT, desc);	

				// If anything in this block throws, the intent is sent as plain text carrying only
				// the subject and text.
				try {
					String url = saveBitmap(bitmap);
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
				} catch (Exception e) {
					Game.getInstance().getActivity().logEvent("shareScreenshotError");
					shareIntent.setType("text/plain");
				}
				startActivity(Intent.createChooser(shareIntent, "Share the game"));
			}
		});
	}

	private String saveBitmap(Bitmap bitmap) {
		String saveUrl = null;
		// Uses the external cache when storage is mounted, otherwise the app's internal cache.
		boolean isSdPresent = android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String folderToSave = isSdPresent ? getExternalCacheDir().getAbsolutePath() : getCacheDir().getAbsolutePath();

		try {
			Time today = new Time();
			today.setToNow();
			// The name joins year, month (0-based in Time), day, hour, minute and second without
			// padding, so a second save within the same second writes to the same file.
			File outputFile = new File(folderToSave, Integer.toString(today.year) + Integer.toString(today.month) + Integer.toString(today.monthDay) +
					Integer.toString(today.hour) + Integer.toString(today.minute) + Integer.toString(today.second) + ".jpg");
			// try-with-resources closes the stream even if compress or flush throws.
			try (OutputStream fOut = new FileOutputStream(outputFile)) {
				// Saved as JPEG at quality 85, so the image loses its alpha channel.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
				fOut.flush();
			}
			saveUrl = outputFile.toURI().toString();
		} catch (Exception e) {
			LogManager.getInstance().err(MainActivity.class, "saveBitmap()", e);
		}
		// Null when any step above failed; the error is only logged.
		return saveUrl;
	}

	@Override
	public void logEvent(String event) {
		FlurryAgent.logEvent(event);
	}

	@Override
	public void logEvent(String event, Boolean timed) {
		FlurryAgent.logEvent(event, timed);
	}

	@Override
	public void logEvent(String event, String[] paramsKeyValue) {
		Map<String, String> params = new HashMap<String, String>();
		// Reads the array as key, value pairs; n rounds the length down to even, so with length 5
		// only indices 0 to 3 are used and a trailing key is dropped. A repeated key keeps its
		// last value, and a null array throws NullPointerException.
		for(int i = 0, n = (paramsKeyValue.length / 2) * 2; i < n; i = i + 2){
			params.put(paramsKeyValue[i], paramsKeyValue[i + 1]);
		}
		FlurryAgent.logEvent(event, params);
	}

	@Override
	public void logEvent(String event, Boolean timed, String[] paramsKeyValue) {
		Map<String, String> params = new HashMap<String, String>();
		for(int i = 0, n = (paramsKeyValue.length / 2) * 2; i < n; i = i + 2){
			params.put(paramsKeyValue[i], paramsKeyValue[i + 1]);
		}
		// Same pairing as above, with the timed flag passed after the map.
		FlurryAgent.logEvent(event, params, timed);
	}

	@Override
	public void endTimeEvent(String event) {
		FlurryAgent.endTimedEvent(event);

	}

	@Override
	public void endTimeEvent(String event, String ... paramsKeyValue) {
		Map<String, String> params = new HashMap<String, String>();
		// Same key, value pairing; an empty varargs list ends the event with an empty map.
		for(int i = 0, n = (paramsKeyValue.length / 2) * 2; i < n; i = i + 2){
			params.put(paramsKeyValue[i], paramsKeyValue[i + 1]);
		}
		FlurryAgent.endTimedEvent(event, params);
	}

	@Override
	public void prepareAds(String key) {
	}

	@Override
	public void showAds(String key) {	
		// Unknown keys show nothing; a null key throws NullPointerException.
		if(key.equals("fullscreenDirectTap")){
			directTap.show();

		}else if(key.equals("fullscreenExchanger")){
			Exchanger.showFullScreen(this, null, false);

		}else if(key.equals("fullscreenDifferent")){
			// alternate between the two fullscreen networks
			if(adsType){
				directTap.show();
			}else{
				Exchanger.showFullScreen(this, null, false);
			}
			
			LogManager.getInstance().debugLog(adsType);
			
			// Flips the toggle after each show so the next call uses the other network.
			adsType = (adsType) ? false : true;

		}
	}
}
