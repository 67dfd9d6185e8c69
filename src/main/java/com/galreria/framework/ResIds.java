/*
 * Maps the framework's resource names onto the app module's generated R class, so framework code
 * refers to one place while the ids come from the app. Each nested class mirrors the R class of
 * the same kind, and each constant copies the R field of the same name. A resource renamed or
 * deleted in the app therefore makes this class fail to compile rather than fail at run time. The
 * outer class and every nested class have private constructors and hold only these ints.
 */
package com.galreria.framework;

import com.galreria.funny.weightscanner.R;

/**
 * The framework's names for the app's resources: each constant is the R value of the same name.
 */
public final class ResIds {

    /**
     * The private constructor keeps the class a pure namespace for constants.
     */
    private ResIds() {
    }

    /**
     * The nested class names are lower case, so a call reads ResIds.string.x exactly like
     * R.string.x and switching between the two changes one word.
     */
    public static final class string {
        /**
         * The app_recommend entries come in thirteen pairs, each name followed by a matching
         * _title entry; adding an item means adding both.
         */
        public static final int app_recommend_photoshow = R.string.app_recommend_photoshow;
        public static final int app_recommend_photoshow_title = R.string.app_recommend_photoshow_title;
        public static final int app_recommend_photofilter = R.string.app_recommend_photofilter;
        public static final int app_recommend_photofilter_title = R.string.app_recommend_photofilter_title;
        public static final int app_recommend_eyescare = R.string.app_recommend_eyescare;
        public static final int app_recommend_eyescare_title = R.string.app_recommend_eyescare_title;
        public static final int app_recommend_funny_lizard = R.string.app_recommend_funny_lizard;
        public static final int app_recommend_funny_lizard_title = R.string.app_recommend_funny_lizard_title;
        public static final int app_recommend_funny_scorpion = R.string.app_recommend_funny_scorpion;
        public static final int app_recommend_funny_scorpion_title = R.string.app_recommend_funny_scorpion_title;
        public static final int app_recommend_funny_ladybug = R.string.app_recommend_funny_ladybug;
        public static final int app_recommend_funny_ladybug_title = R.string.app_recommend_funny_ladybug_title;
        public static final int app_recommend_funny_spider = R.string.app_recommend_funny_spider;
        public static final int app_recommend_funny_spider_title = R.string.app_recommend_funny_spider_title;
        public static final int app_recommend_funny_firescreen = R.string.app_recommend_funny_firescreen;
        public static final int app_recommend_funny_firescreen_title = R.string.app_recommend_funny_firescreen_title;
        public static final int app_recommend_funny_mouse = R.string.app_recommend_funny_mouse;
        public static final int app_recommend_funny_mouse_title = R.string.app_recommend_funny_mouse_title;
        public static final int app_recommend_funny_snail = R.string.app_recommend_funny_snail;
        public static final int app_recommend_funny_snail_title = R.string.app_recommend_funny_snail_title;
        public static final int app_recommend_funny_cockroach = R.string.app_recommend_funny_cockroach;
        public static final int app_recommend_funny_cockroach_title = R.string.app_recommend_funny_cockroach_title;
        public static final int app_recommend_funny_fly = R.string.app_recommend_funny_fly;
        public static final int app_recommend_funny_fly_title = R.string.app_recommend_funny_fly_title;
        public static final int app_recommend_funny_ant = R.string.app_recommend_funny_ant;
        public static final int app_recommend_funny_ant_title = R.string.app_recommend_funny_ant_title;
        public static final int banner_ad_unit_id = R.string.banner_ad_unit_id;
        public static final int cancel = R.string.cancel;
        public static final int ok = R.string.ok;
        public static final int interstitial_ad_unit_id = R.string.interstitial_ad_unit_id;
        public static final int more_apps = R.string.more_apps;
        public static final int settings_ad = R.string.settings_ad;
        public static final int settings_ad_coming = R.string.settings_ad_coming;
        public static final int settings_ad_context = R.string.settings_ad_context;
        public static final int share = R.string.share;
        /**
         * The test_ entries sit beside banner_ad_unit_id and interstitial_ad_unit_id; both names
         * are exposed here and callers choose which one to read.
         */
        public static final int test_banner_ad_unit_id = R.string.test_banner_ad_unit_id;
        public static final int test_interstitial_ad_unit_id = R.string.test_interstitial_ad_unit_id;

        private string() {
        }
    }

    /**
     * These are colour resource ids, not ARGB values; they go through DimenUtils.getColor before
     * use, as DefaultWindow and BaseTitleBar do with titlebar_bg_color.
     */
    public static final class color {
        public static final int black = R.color.black;
        public static final int black_light = R.color.black_light;
        public static final int dialog_bg_color = R.color.dialog_bg_color;
        public static final int dialog_divider_color = R.color.dialog_divider_color;
        public static final int divider_color = R.color.divider_color;
        public static final int setting_item_bg_color = R.color.setting_item_bg_color;
        public static final int setting_item_bg_pressed_color = R.color.setting_item_bg_pressed_color;
        public static final int setting_item_subtitle_color = R.color.setting_item_subtitle_color;
        public static final int setting_item_title_color = R.color.setting_item_title_color;
        public static final int share_list_item_text_color = R.color.share_list_item_text_color;
        public static final int title_text_color = R.color.title_text_color;
        /**
         * Both DefaultWindow's status-bar strip and the BaseTitleBar background use this colour,
         * so changing it recolours both.
         */
        public static final int titlebar_bg_color = R.color.titlebar_bg_color;

        private color() {
        }
    }

    /**
     * These are dimension ids; DimenUtils.getDimen turns them into the int sizes used for layout
     * params and padding.
     */
    public static final class dimen {
        public static final int defaultwindow_title_text_size = R.dimen.defaultwindow_title_text_size;
        public static final int dialog_divider_height = R.dimen.dialog_divider_height;
        public static final int divider_height = R.dimen.divider_height;
        public static final int setting_item_divider_margin = R.dimen.setting_item_divider_margin;
        public static final int setting_item_marginHorizontal = R.dimen.setting_item_marginHorizontal;
        public static final int setting_item_summery_text = R.dimen.setting_item_summery_text;
        public static final int setting_item_title_text = R.dimen.setting_item_title_text;
        public static final int share_list_item_icon_size = R.dimen.share_list_item_icon_size;
        public static final int share_list_item_minHeight = R.dimen.share_list_item_minHeight;
        public static final int share_list_item_text_marginLeft = R.dimen.share_list_item_text_marginLeft;
        public static final int share_list_item_textsize = R.dimen.share_list_item_textsize;
        public static final int space_4 = R.dimen.space_4;
        public static final int space_14 = R.dimen.space_14;
        public static final int space_16 = R.dimen.space_16;
        public static final int space_60 = R.dimen.space_60;
        public static final int space_80 = R.dimen.space_80;
        /**
         * Applied as left and right padding on each TitleBarActionItem; the vertical padding is 0.
         */
        public static final int titlebar_action_item_padding = R.dimen.titlebar_action_item_padding;
        /**
         * Used both as the title bar's height and as the top margin of DefaultWindow content, so
         * the content edge always meets the bar.
         */
        public static final int titlebar_height = R.dimen.titlebar_height;
        public static final int titlebar_title_text_padding = R.dimen.titlebar_title_text_padding;

        private dimen() {
        }
    }

    /**
     * Each constant name must match its R field character for character, including spellings such
     * as default_listview_seletor, or compilation fails.
     */
    public static final class drawable {
        public static final int checkbox_selector = R.drawable.checkbox_selector;
        public static final int close_button = R.drawable.close_button;
        public static final int default_listview_seletor = R.drawable.default_listview_seletor;
        public static final int single_checkbox_checked = R.drawable.single_checkbox_checked;
        public static final int single_checkbox_selector = R.drawable.single_checkbox_selector;
        public static final int title_back = R.drawable.title_back;

        private drawable() {
        }
    }

    /**
     * R.id values that name views within layouts.
     */
    public static final class id {
        public static final int app_rec_app_icon = R.id.app_rec_app_icon;
        public static final int app_rec_title_view = R.id.app_rec_title_view;

        private id() {
        }
    }

    /**
     * Layout resource ids, used to inflate views.
     */
    public static final class layout {
        public static final int app_rec_window_item_layout = R.layout.app_rec_window_item_layout;

        private layout() {
        }
    }
}
