/*
 * When an ad loads, moves the owner's ad view into the owner's container. It first detaches the
 * view from any earlier parent, since a view can have only one parent.
 */
package net.bradelor.ads;

import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
	final AdManager owner;

	AdLoadListener(AdManager adManager) {
		this.owner = adManager;
	}

	@Override
	public void onAdLoaded() {
		Log.d(owner.TAG, "onAdLoaded()");
		if (owner.adView.getParent() instanceof ViewGroup) {
			((ViewGroup) owner.adView.getParent()).removeView(owner.adView);
		}
		owner.adContainer.removeAllViews();
		owner.adContainer.addView(owner.adView);
	}

}
