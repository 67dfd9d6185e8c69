/*
 * Builds one row of a settings list: a left-aligned title with an optional subtitle, a one-pixel
 * divider along the bottom and, for every type except 4, a checkbox on the right. The public
 * constructor runs buildLayout and then applyTheme, which colours and sizes the views the first
 * step created. User actions reach a single ItemListener as onItemAction(index, type, data),
 * echoing the index and type given to the constructor. A tap on the row toggles the checkbox and
 * notifies the listener, while setValue(boolean) changes it silently.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;
import com.galreria.util.StringUtils;

public class SettingItemView extends RelativeLayout {
	/**
	 * Row kind fixed at construction: 4 is a clickable row, 1 and 2 pick the checkbox background
	 * in applyTheme, and 3 is the only value setValue(int) acts on.
	 */
	private int type;
	/**
	 * Caller-chosen identifier, passed back unchanged as the first argument of onItemAction.
	 */
	private int index;
	private TextView titleView;
	private TextView subtitleView;
	private View dividerView;
	private ItemListener listener;
	private CheckBox checkBox;
	private RadioGroup radioGroup;
	/**
	 * Cleared only for the length of setValue(boolean), so changes made from code are not reported
	 * to the listener.
	 */
	private boolean notifyEnabled = true;
	
	/**
	 * Only stores the fields; the public constructor chains here first so buildLayout can read
	 * type and index.
	 */
	private SettingItemView(Context context, int index, int type) {
		super(context);
		this.type = type;
		this.index = index;		
	}
	
	public SettingItemView(Context context, int index, int type, String title, String subtitle) {
		this(context, index, type);
		
		buildLayout(title, subtitle);
		applyTheme();
	}
	
	private void buildLayout(String title, String subtitle) {
		int padding = DimenUtils.getDimen(ResIds.dimen.setting_item_marginHorizontal);
		
		LinearLayout textLayout = new LinearLayout(getContext());
		textLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textParams.leftMargin = padding;
		this.addView(textLayout, textParams);
		
		// subtitleView is created only for a non-empty subtitle and otherwise stays null, which is
		// why applyTheme checks it before styling.
		if(StringUtils.isEmpty(subtitle)) {
			titleView = new TextView(getContext());
			titleView.setText(title);
			textLayout.addView(titleView);		
		}else {
			titleView = new TextView(getContext());
			titleView.setText(title);
			textLayout.addView(titleView);			
			subtitleView = new TextView(getContext());
			subtitleView.setText(subtitle);
			textLayout.addView(subtitleView);			
		}
			
		// type 4 is a plain clickable item, every other type gets a checkbox
		if(type == 4) {
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null)
						listener.onItemAction(index, type, true);
				}
			});	
			dividerView = new View(getContext());
			LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			dividerParams.leftMargin = DimenUtils.getDimen(ResIds.dimen.setting_item_divider_margin);
			dividerParams.rightMargin = dividerParams.leftMargin;
			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.addView(dividerView, dividerParams);
			
		}else {
			checkBox = new CheckBox(getContext());
			// The transparent button hides the platform check mark; the visible state comes from
			// the background applyTheme sets for types 1 and 2.
			checkBox.setButtonDrawable(android.R.color.transparent);
			LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconParams.rightMargin = padding;
			this.addView(checkBox, iconParams);
			dividerView = new View(getContext());
			LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			dividerParams.leftMargin = DimenUtils.getDimen(ResIds.dimen.setting_item_divider_margin);
			dividerParams.rightMargin = dividerParams.leftMargin;
			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.addView(dividerView, dividerParams);
			
			// Tapping anywhere on the row flips the checkbox, which fires the change listener
			// below, so row taps and direct checkbox taps report the same way.
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkBox.setChecked(!checkBox.isChecked());					
				}
			});	
			
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					// data is the new checked state boxed as a Boolean; setChecked calls this
					// synchronously, which is what lets setValue(boolean) mute it.
					if(notifyEnabled)
						listener.onItemAction(index, type, checkBox.isChecked());					
				}
			});
		}
	}
	
	private void applyTheme() {
		Drawable bgDrawable = DimenUtils.createPressedDrawable(ResIds.color.setting_item_bg_color, ResIds.color.setting_item_bg_pressed_color);
		setBackgroundDrawable(bgDrawable);
		
        if(titleView != null) {
        	titleView.setTextColor(DimenUtils.getColor(ResIds.color.setting_item_title_color));
        	titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(ResIds.dimen.setting_item_title_text));
        }
        
        if(subtitleView != null) {
        	subtitleView.setTextColor(DimenUtils.getColor(ResIds.color.setting_item_subtitle_color));
        	subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(ResIds.dimen.setting_item_summery_text));
        }
        
        if(dividerView != null) {
        	dividerView.setBackgroundColor(DimenUtils.getColor(ResIds.color.divider_color));
        }
                
        if(checkBox != null) {
	        if(type == 1) {
	        	checkBox.setBackgroundDrawable(DimenUtils.getDrawable(ResIds.drawable.checkbox_selector));
	        	
	        }else if(type == 2) {
	        	
	        	Drawable checkedDrawable = DimenUtils.getDrawable(ResIds.drawable.single_checkbox_checked);
	        	// The checkbox becomes a square as wide as the checked image, e.g. a 48 px wide
	        	// image gives 48 by 48; the cast holds because buildLayout added the checkbox with
	        	// RelativeLayout params.
	        	int unitSize = checkedDrawable.getIntrinsicWidth();
	        	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) checkBox.getLayoutParams();
	        	params.width = unitSize;
	        	params.height = unitSize;
	        	checkBox.setLayoutParams(params);
	    		checkBox.setBackgroundDrawable(DimenUtils.getDrawable(ResIds.drawable.single_checkbox_selector));
	        }
        }
	}
	
	public void setValue(boolean value) {
		// Mutes the listener around setChecked so a value set from code is not reported as a user
		// action; needs a checkbox, so it is not for type 4 rows.
		notifyEnabled = false;
		checkBox.setChecked(value);
		notifyEnabled = true;
	}
	
	public void setValue(int value) {
		// Acts only on type 3 rows and only when radioGroup is set; otherwise the call does
		// nothing.
		if(type == 3 && radioGroup != null) {
			radioGroup.check(value);
		}
	}
	
	public boolean getValue() {
		return checkBox.isChecked();
	}
	
	public int getType() {
		return type;
	}
	
	public void setTitleColor(int color) {
		if(titleView != null)
			titleView.setTextColor(color);
	}
	
	public void setTitle(String title) {
		if(titleView != null)
			titleView.setText(title);
	}
	
	public void setTitleTextSize(int size) {
		if(titleView != null)
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
	public void setListener(ItemListener listener) {
		this.listener = listener;
	}
	
	public void setEnableDivider(boolean enabled) {
		// dividerView is created for every type in buildLayout; GONE also removes its one-pixel
		// height from the layout.
		this.dividerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
	
	public interface ItemListener {
		void onItemAction(int index, int type, Object data);
	}
}
