/*
 * Loads one iFlytek native ad and hands it to the base adapter as NativeAdInfo. load registers the
 * class under "75_native" when the SDK's native listener class exists. initAdapter stores the
 * suffix key and the Activity that AdViewManager holds for it. handle creates the SDK loader with
 * this object as its listener. onADLoaded and onAdFailed forward the result, while the cancel and
 * confirm callbacks do nothing.
 */
package com.galribex.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class XunFeiAdapter extends AdViewAdapter implements IFLYNativeListener  {

	private Activity activity;
	private String key;
	/**
	 * Holds the loader created by the latest handle call.
	 */
	private IFLYNativeAd nativeAd; 
	
	public static void load(AdapterRegistry adViewRegistry) {
        try {
            if (Class.forName("com.iflytek.voiceads.IFLYNativeListener") != null) {
                adViewRegistry.register(networkType() + "_native",XunFeiAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static int networkType() {
        return 75;
    }

    /**
     * Unlike the GDT mapping, the icon, image and subtitle getters supply the icon, image and
     * description. An empty input gives an empty list, and any failing item turns the whole result
     * into null.
     */
    private List toNativeInfoList(List list){
    	List nativeAdInfoList = new ArrayList();
    	try {
			for (int i = 0; i < list.size(); i++) {
				NativeADDataRef adItem = (NativeADDataRef) list.get(i);
				NativeAdInfo nativeAdInfo = new NativeAdInfo();
				nativeAdInfo.setRation(this.ration);
				nativeAdInfo.setOrigin(adItem);
				nativeAdInfo.setTitle(adItem.getTitle());
				nativeAdInfo.setIconUrl(adItem.getIcon());
				nativeAdInfo.setImageUrl(adItem.getImage());
				nativeAdInfo.setDescription(adItem.getSubTitle());
				nativeAdInfoList.add(nativeAdInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			nativeAdInfoList = null;
		}
    	return nativeAdInfoList;
    }
    
    @Override
    public void handle() {
    	super.handle();
    	// ration.key2 goes to the constructor and ration.key becomes the appid parameter before
    	// loading.
    	nativeAd = new IFLYNativeAd(activity, ration.key2, this);
    	nativeAd.setParameter("appid", ration.key);
    	// Exactly one ad is requested, whatever count the manager holds for this key.
    	nativeAd.loadAd(1);
    }

	@Override
    public void onADLoaded(List list) {
        try {
            // A null list from a failed conversion is passed on as is.
            super.onAdReturned(activity,key,ration,toNativeInfoList(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onAdFailed(AdError adError) {
		try {
			// The SDK's error description is logged before the failure is reported with this
			// adapter's key and ration.
			AdViewUtil.logInfo("xunfei failure, AdError=" + adError.getErrorDescription());
            super.onAdFailed(activity, key, ration);
		} catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void initAdapter(Context context, AdViewManager viewManager,
			Ration ration) {
		super.initAdapter(context, viewManager, ration);
		key = ration.suffixKey;
		// The cast throws if the context stored for this key is not an Activity.
		activity = (Activity) AdViewManager.getAdRationContext(key);
	}
}
