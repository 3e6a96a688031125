package cn.vallarex.ad.model;

import java.io.Serializable;

import cn.vallarex.a.result.AdStatus;

public class AdResponse implements Serializable {
    private String mediaType;
    private String type;
    private String ogTag;
    private String adContent ;// 广告内容
    private String reason ;
    private String displayCount ; // 显示数量
    private String url ; // 广告跳转连接
    private String height ; // 显示广告高度
    private String width ; // 显示广告宽度
    private String adCode ;
    private String coupon ;
    private String borderColor ; // 边框颜色
    private String textColor ; // 广告内容字体颜色
    private String title ;
    private String extra ;
    private String bgColor;
    private String placementId;
    private String videoUrl ; // 视频广告视频连接
    private String subtitle ;
    private AdStatus adTracker = null ;

    public String getHeight() {
        return height;
    }

    public void setAdTracker(AdStatus adTracker) {
        this.adTracker = adTracker;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getOgTag() {
        return ogTag;
    }

    public void setOgTag(String ogTag) {
        this.ogTag = ogTag;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getUrl() {
        return url;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public static boolean isNumericLessOrEqual(String src, String target) {
        try {
            if (Integer.parseInt(src) > Integer.parseInt(target)) {
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;

    }

    public String getAdCode() {
        return adCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }



    public AdStatus getAdTracker() {
        return adTracker;
    }



    public void setDisplayCount(String displayCount) {
        this.displayCount = displayCount;
    }

    public String getSubtitle() {
        return subtitle;
    }



    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }


    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
