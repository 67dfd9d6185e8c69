/*
 * Extends the shared recommendation data with the two download URLs and the readiness flags that
 * AppRecIconLoader sets and AppRecManager filters on; toString gives a multi-line, CRLF-separated
 * dump of the fields.
 */
package com.galreria.apprec;

public class AppRecItem extends AppRecInfo {
    public String iconUrl;
    public String bannerUrl;
    /**
     * Becomes true only once the icon file exists or a downloaded image decoded and was saved;
     * online items are kept or dropped by these two flags.
     */
    public boolean iconReady = false;
    public boolean bannerReady = false;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\r\n");
        sb.append("===============").append("\r\n");
        sb.append("pkName : ").append(pkgName).append("\r\n");
        sb.append("version : ").append(version).append(" date = ").append(date).append("\r\n");
        sb.append("resType = ").append(resType).append(" appType = ").append(appType).append(" location = ").append(location).append("\r\n");
        sb.append("iconPath : ").append(iconPath).append("\r\n");
        sb.append("bannerPath : ").append(bannerPath).append("\r\n");
        sb.append("iconUrl : ").append(iconUrl).append("\r\n");
        sb.append("bannerUrl : ").append(bannerUrl).append("\r\n");
        sb.append("title : ").append(title).append("\r\n");
        sb.append("text : ").append(text).append("\r\n");
        sb.append("titleCn : ").append(titleCn).append("\r\n");
        sb.append("textCn : ").append(textCn).append("\r\n");
        sb.append("===============").append("\r\n");
        return sb.toString();
    }
}
