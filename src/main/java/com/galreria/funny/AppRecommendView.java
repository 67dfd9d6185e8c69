/*
 * Builds a vertically scrolling page: a top banner image, an ad banner slot, three coloured menu
 * rows and a grid of recommended apps, with fixed-height spacer views between groups. Each row
 * carries a numeric id that comes back through onItemAction, which turns it into a
 * MessageDispatcher message. Taps in the app grid open the store page of the chosen package.
 * animateItems and refreshHotApps are called after construction to start the row animation and to
 * reload the grid.
 */
package com.galreria.funny;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galreria.ads.AdsManager;
import com.galreria.apprec.AppRecClickListener;
import com.galreria.apprec.AppRecFilter;
import com.galreria.apprec.AppRecGridView;
import com.galreria.apprec.AppRecInfo;
import com.galreria.apprec.AppRecManager;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.SettingItemView.ItemListener;
import com.galreria.funny.weightscanner.R;
import com.galreria.util.DimenUtils;
import com.galreria.util.IntentUtils;
import com.galreria.util.ScreenInfo;
import com.galreria.util.StringUtils;
import com.galreria.util.TaskRunner;
import com.galreria.widget.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.Random;

public class AppRecommendView extends ScrollView  implements AppRecClickListener, ItemListener {
	/**
	 * Every row made by addSettingItem, kept so animateItems can start their strike animations
	 * together.
	 */
	private ArrayList<AgeItemView> items = new ArrayList<>();

	private AppRecGridView hotAppsView;

	public AppRecommendView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		IntentUtils.configureView(this);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout);
		buildContent(layout);
	}
	
	private void buildContent(LinearLayout layout) {
		addBanner(layout);

		addAdSlot(layout);

		addDivider(layout);
		
		// The last argument is the row id onItemAction later matches: 1000 scan, 1004 more apps,
		// 1003 rating.
		AgeItemView scanItem = addSettingItem(layout, DimenUtils.getString(R.string.funny_scan), 1000);
		scanItem.setStrikeColor(DimenUtils.getColor(R.color.strike_color_blue_light));

		AgeItemView moreAppsItem = addSettingItem(layout, DimenUtils.getString(R.string.more_apps), 1004);
		moreAppsItem.setStrikeColor(DimenUtils.getColor(R.color.strike_color_green_light));

		AgeItemView ratingItem = addSettingItem(layout, DimenUtils.getString(R.string.ratting_app), 1003);
		ratingItem.setStrikeColor(DimenUtils.getColor(R.color.strike_color_yellow_light));

		addDivider(layout);
		addDivider(layout);
		addHotApps(layout);
	}

	private void addBanner(LinearLayout layout) {
		// The banner spans the width at a fixed height, and CENTER_CROP fills that box by cropping
		// the image instead of leaving bars.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.getDimen(R.dimen.apprecommend_item_height));
		ImageView topBanner = new ImageView(getContext());
		topBanner.setImageResource(R.drawable.top_banner);
		topBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout.addView(topBanner, params);

		addDivider(layout);
	}

	private void addAdSlot(LinearLayout layout) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// AdsManager creates the ad banner directly in this layout, right after the top banner and
		// its spacer.
		AdsManager.getInstance().createBanner(1, layout, params);
	}
	
	private AgeItemView addSettingItem(LinearLayout layout, String title, int id) {
		AgeItemView item = new AgeItemView(getContext(), id, title);
		item.setTitleTextSize(DimenUtils.getDimen(R.dimen.funny_setting_item_text_size));
		item.setTitleColor(DimenUtils.getColor(R.color.strike_text_color));
		item.setEnableDivider(false);
		// This view receives each row's onItemAction, with the row id as its first argument.
		item.setListener(this);
	    items.add(item);
	    
	    MaterialRippleLayout rippleLayout = new MaterialRippleLayout(getContext());
	    // The ripple wrapper, not the row itself, goes into the layout, so the width below applies
	    // to the wrapper.
	    rippleLayout.addView(item, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Each row gets a random width from three quarters of the window up to just under its full
		// width: for a 1080 px window the base is 810 and nextInt(270) adds 0 to 269, giving 810
		// to 1079 px.
		int itemWidth = ScreenInfo.windowWidth*3/4;
		itemWidth += new Random().nextInt(ScreenInfo.windowWidth - itemWidth);
	    layout.addView(rippleLayout, new LinearLayout.LayoutParams(itemWidth, DimenUtils.getDimen(R.dimen.funny_setting_item_height)));
		return item;
	}

	private void addHotApps(LinearLayout layout) {
		hotAppsView = new AppRecGridView(getContext());
		hotAppsView.setAppRecListener(this);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lparams.gravity = Gravity.CENTER_HORIZONTAL;

		// The hot list is read once here; refreshHotApps repeats this read later.
		ArrayList<AppRecInfo> items = AppRecManager.getInstance().getItems(AppRecFilter.AppsHot);
		hotAppsView.setupHotView(items);
		layout.addView(hotAppsView, lparams);
	}
	
	private void addDivider(LinearLayout layout) {
		View v = new View(getContext());
		// A blank view that only adds vertical space of the funny_group_divider height.
		layout.addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.getDimen(R.dimen.funny_group_divider)));
	}
	
	public void animateItems() {
		// Starts the rows' strike animation 150 ms later on the task runner, so it runs after the
		// view is shown.
		TaskRunner.postDelayed(TaskRunner.THREAD_MAIN, new Runnable() {
			@Override
			public void run() {
				for(AgeItemView item : items) {
					item.animateStrike();
				}
			}
		}, 150);
	}

	public void refreshHotApps() {
		hotAppsView.setupHotView(AppRecManager.getInstance().getItems(AppRecFilter.AppsHot));
	}
	
	@Override
	public void onItemAction(int id, int type, Object data) {
		// Maps row ids to screen messages; type and data are not used, and an id with no branch is
		// ignored.
		if(id == 1004) {
			MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_MORE_APPS);
		}else if(id == 1003) {
			MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_RATING);
		}else if(id == 1000) {
			MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_FUNNY_SCAN);
		}else if(id == 1001) {
			MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_SETTINGS);
		}
	}

	@Override
	public void onAppRecSelected(AppRecInfo item) {
		// Skips null items and items with an empty package name, so only a non-empty package id
		// reaches openAppPage.
		if(item != null && !StringUtils.isEmpty(item.pkgName)) {
			IntentUtils.openAppPage(getContext(), item.pkgName);
		}
	}
}
