/*
 * Shows an iFlytek voice-ads banner and reports its lifecycle to the base adapter. The static load
 * method registers the class under the key "84_banner" when the SDK's listener class can be
 * loaded. initAdapter must run before handle: it stores the ration's suffix key and the context.
 * handle then builds the banner, starts loading it with mAdListener and adds it to the manager's
 * container. The listener forwards SDK callbacks to the base class's report methods, and
 * isFirstClick, set by the first click, stops later receives from being reported.
 */
package com.galribex.adapters;

import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYBannerAd;
import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class XunFeiAdapter extends AdViewAdapter{
	
	IFLYBannerAd bannerView;
	boolean isFirstClick = false;
	Context activity;
	String key;
	
    /**
     * Every callback reports with the same activity, key and ration, so they reflect the state set
     * by initAdapter.
     */
    IFLYAdListener mAdListener = new IFLYAdListener() {
        @Override
        public void onAdReceive() {
            // The ad is shown on every receive, even after a click; this call sits outside the
            // try, so an exception here skips the reports.
            bannerView.showAd();
            try{
            if(!isFirstClick){
            	AdViewUtil.logInfo("onAdReceiv");
                onAdReady(activity, key, ration);
                onAdRecieved(activity, key, ration);
                onAdDisplyed(activity, key, ration);
            }
            }catch(Exception e){
        		e.printStackTrace();
        	}
        }

        @Override
        public void onAdFailed(AdError adError) {
        	try{
        	AdViewUtil.logInfo("AdViewListener.onAdFailed, reason="+adError);
            XunFeiAdapter.this.onAdFailed(activity, key, ration);
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdClick() {
        	try{
                XunFeiAdapter.this.onAdClick(activity, key, ration);
                // The flag is set only after the click report succeeds; from then on onAdReceive
                // still shows ads but stops reporting them.
                isFirstClick = true;
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }

        @Override
        public void onAdClose() {
        	AdViewUtil.logInfo("onAdClose");
        }

		@Override
		public void onCancel() {
		}

		@Override
		public void onConfirm() {
		}
    };
	
	public static void load(AdapterRegistry adViewRegistry) {
		try {
			// Class.forName throws rather than returning null when the class is missing, so the
			// catch is the path that skips registration.
			if (Class.forName("com.iflytek.voiceads.IFLYAdListener") != null){
				adViewRegistry.register(networkType() + "_banner",XunFeiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private static int networkType() {
		return 84;
	}
	
	@Override
	public void clean() {
		try {
			AdViewUtil.logInfo("clean");
			// bannerView is still null if handle returned early or never ran.
			if (bannerView != null)
				bannerView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void handle() {
		AdViewUtil.logInfo("Into XunFei");
		AdViewManager viewManager = adViewManagerReference.get();
		// With no manager or no initAdapter call yet, nothing is requested and no failure is
		// reported.
		if (viewManager == null || activity == null)
			return;
		// ration.key2 is passed as the banner's id and ration.key as its appid parameter.
		bannerView = IFLYBannerAd.createBannerAd(activity, ration.key2);
		bannerView.setParameter("appid", ration.key);
		bannerView.setAdSize(IFLYAdSize.BANNER);
		bannerView.loadAd(mAdListener);
		// The banner joins the container for this key at once, before any load result arrives.
		viewManager.addSubView(viewManager.getView(viewManager, key), bannerView, key);
	}
	
	@Override
    public void initAdapter(Context context, AdViewManager viewManager,
			Ration ration) {
		super.initAdapter(context, viewManager, ration);
		// The suffix key is used for every report and for the container lookup.
		key = ration.suffixKey;
		activity = context;
	}
}
