/*
 * Converts ads from the com.qq.e native ad SDK into NativeAdInfo objects for the base adapter.
 * load registers the class under "24_native" when the SDK's BannerView class is found. initAdapter
 * stores the ration's suffix key and the Activity that AdViewManager holds for that key. handle
 * requests as many ads as the manager asks for, with this object as the SDK listener. The SDK then
 * calls onADLoaded, onNoAD or onADStatusChanged, and each converts its data and passes it to the
 * base class's report methods.
 */
package com.galribex.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

public class GDTAdapter extends AdViewAdapter implements NativeAD.NativeAdListener {

	private Activity activity;
	private String key;
	
	public static void load(AdapterRegistry adViewRegistry) {
        try {
            if (Class.forName("com.qq.e.ads.banner.BannerView") != null) {
                adViewRegistry.register(networkType() + "_native",GDTAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static int networkType() {
        return 24;
    }

    // Passes through only the app statuses 4, 8 and 16; anything else maps to -1
    private int castNativeStatus(int gdtStatus) {
    	switch (gdtStatus) {
    	// For example, 0x0010 (16) comes back unchanged, while 2 returns -1.
    	case 0x0004 : 
    	case 0x0008 :
    	case 0x0010 :
    		return gdtStatus;
    		default:
    			return -1;
		}
    }

    private List toNativeInfoList(List list){
    	// Items keep their order and each keeps the SDK object as its origin. An empty input gives
    	// an empty list, but if any item fails, such as an element that is not a NativeADDataRef,
    	// the whole result is null rather than partial.
    	List nativeAdInfoList = new ArrayList();
    	try {
			for (int i = 0; i < list.size(); i++) {
				NativeADDataRef adItem = (NativeADDataRef) list.get(i);
				NativeAdInfo nativeAdInfo = new NativeAdInfo();
				nativeAdInfo.setRation(this.ration);
				nativeAdInfo.setOrigin(adItem);
				nativeAdInfo.setTitle(adItem.getTitle());
				nativeAdInfo.setIconUrl(adItem.getIconUrl());
				nativeAdInfo.setDescription(adItem.getDesc());
				nativeAdInfo.setImageUrl(adItem.getImgUrl());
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
		AdViewManager viewManager = adViewManagerReference.get();
    	// ration.key and ration.key2 are the two ids the SDK needs, and the activity must already
    	// be set by initAdapter.
    	NativeAD ad = new NativeAD(activity, ration.key, ration.key2, this);
    	// The count comes from the manager for this key; if it reports 3, three ads are requested.
    	ad.loadAD(viewManager.getAdCount(key));
    }

	@Override
    public void onADLoaded(List list) {
        try {
            // A null list from a failed conversion is passed on to onAdReturned as is.
            super.onAdReturned(activity,key,ration,toNativeInfoList(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(int errorCode) {
        try {
            AdViewUtil.logInfo("gdt failure, ErrorCode=" + errorCode);
            super.onAdFailed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef adItem) {
    	// Statuses other than 4, 8 and 16 are logged as -1 and not forwarded.
    	int gdtStatusCode = castNativeStatus(adItem.getAPPStatus());
    	AdViewUtil.logInfo("StatusCode:" + gdtStatusCode);
    	if (-1 != gdtStatusCode) {
            super.onAdStatusChange(activity, key, ration,gdtStatusCode);
        } 
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, int i) {
    }

	@Override
	public void initAdapter(Context context, AdViewManager viewManager,
			Ration ration) {
		super.initAdapter(context, viewManager, ration);
		key = ration.suffixKey;
		// The context argument goes only to the base class, and the cast throws if the context
		// stored for this key is not an Activity.
		activity = (Activity) AdViewManager.getAdRationContext(key);
	}
}
