package com.galreria.framework.adapter;

/**
 * App校验和相关API接口适配类
 * App安全相关
 * 请勿改动此文件包名及路径
 */

public class AppSecurityAdapter {

    /**
     * 校验app
     * 请勿改动此文件包名及路径
     */
    public static native String verityApp();
}
