package com.galreria.apprec;

/**
 * Picks which recommendations getItems returns; All skips every per-type check.
 */
public enum AppRecFilter {
    All, // all
    Apps, // 应用
    Wallpaper, // 壁纸
    AppsBanner, // 应用 只有banner
    AppsIcon, // 应用 只有icon
    Funny, //搞笑
    AppsHot // 热门
}
