/*
 * Manages a single banner ad view for an activity. Each attach method finds or builds a
 * LinearLayout container and then calls loadAd, which creates, sizes and starts the ad only on the
 * first call. Pause, resume and destroy pass the lifecycle on to the ad view and do nothing before
 * an ad exists. The context must be an Activity, because every attach method casts it to look up
 * views.
 */
package net.bradelor.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManager {
	private FrameLayout topContainer;
	LinearLayout adContainer;
	private RelativeLayout relativeContainer;
	private Context context;
	final String TAG = AdManager.class.getSimpleName();
	AdView adView;
	/**
	 * Created with the manager and given to the ad view in loadAd; on load it places the ad inside
	 * the current adContainer.
	 */
	AdListener adListener = new AdLoadListener(this);

	public AdManager(Context context) {
		this.context = context;
	}

	public void destroy() {
		if (adView != null)
			adView.destroy();
	}

	public void pause() {
		if (adView != null)
			adView.pause();
	}

	public void resume() {
		if (adView != null)
			adView.resume();
	}

	/**
	 * Wraps the ad in a new wrap-content LinearLayout added on top of the frame's existing
	 * children.
	 */
	public void attachToFrame(int resourceId, AdSize adSize) {
		topContainer = (FrameLayout) ((Activity) context)
		.findViewById(resourceId);
		adContainer = new LinearLayout(context);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adContainer.setLayoutParams(param);
		topContainer.addView(adContainer);
		loadAd(adSize);
	}

	public void attachToLinear(int resourceId, AdSize adSize) {
		// Uses the given LinearLayout itself as the container, so a successful load removes all of
		// its other children.
		adContainer = (LinearLayout) ((Activity) context).findViewById(resourceId);
		loadAd(adSize);
	}

	public void attachToRelative(int resourceId, AdSize adSize) {
		relativeContainer = (RelativeLayout) ((Activity) context).findViewById(resourceId);
		adContainer = new LinearLayout(context);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adContainer.setLayoutParams(param);
		relativeContainer.addView(adContainer);
		loadAd(adSize);
	}

	private void loadAd(AdSize adSize) {
		// Later attach calls skip this block and keep the first ad size. They still replace
		// adContainer, so a load that finishes afterwards places the ad in the newer container.
		if (adView == null) {
			adView = new AdView(context);
			adView.setAdSize(adSize);

			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
			adView.setAdListener(adListener);
		}
	}
}
