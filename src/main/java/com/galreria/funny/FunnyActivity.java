/*
 * Hosts the app: onCreate sets up the modules, ads, app recommendations and user profile and then
 * starts the screen flow, and onDestroy ends the flow and releases ads and recommendations. Banner
 * ads follow the activity's resume and pause, and key events go to whichever window the flow
 * controller reports as current.
 */
package com.galreria.funny;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galreria.ads.AdsManager;
import com.galreria.apprec.AppRecManager;
import com.galreria.framework.ActivityEx;
import com.galreria.framework.AbstractWindow;
import com.galreria.funny.profile.ProfileManager;

public class FunnyActivity extends ActivityEx  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 初始化组件 */
		new FunnyModules();
		/** 初始化 AdsManager */
		AdsManager.init(this, true);
		/** 初始化APP推荐管理器 */
		AppRecManager.init(this);
		ProfileManager.init(this);
		FunnyFlowController.getInstance().startFlow();

		// Runs after AdsManager.init so the singleton exists when the interstitial is preloaded.
		AdsManager.getInstance().preloadInterstitial();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AdsManager adsManager = AdsManager.getInstance();
		// The null check lets resume and pause go ahead when no ads manager instance is available.
		if(adsManager != null)
			adsManager.resumeBanners();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AdsManager adsManager = AdsManager.getInstance();
		if(adsManager != null) {
			adsManager.pauseBanners();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FunnyFlowController.getInstance().onFlowComplete();
		/** release Ads */
		AdsManager.release();
		/** destroy apprecmanager */
		AppRecManager.destroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		AbstractWindow window = FunnyFlowController.getInstance().getCurrentWindow();
		// While a flow window is current it alone handles the key event, back included; the
		// activity's own handling runs only when there is none.
		if (window != null)
			return window.dispatchKeyEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Left empty so the default back action, finishing the activity, does not run.
	 */
	@Override
	public void onBackPressed() {

	}
}
