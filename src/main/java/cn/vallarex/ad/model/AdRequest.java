package cn.vallarex.ad.model;

import java.io.Serializable;

public class AdRequest implements Serializable {

    private String appId; // 应用 id
    private String publisherId;
    private String deviceId; // 设备id
    private String imsi; // 手机设备sim卡imsi
    private String imei; // 设备sim卡imei
    private String phoneNumber; // 手机设备电话号码
    private String carrierInfo;
    private String userAgent;
    private String screenSize; // 屏幕尺寸
    private String osVersion; // 系统版本
    private String platform;
    private String cpuAbi; // cpu架构
    private String model; // 手机型号
    private String manufacturer; // 手机品牌
    private String operator; // 手机运营商
    private String zoneId;
    private String adSize;
    private String bannerCode;
    private String bannerBg;
    private String titleCount;
    private String locale;
    private String requestType;
    private String environment;
    private String density;
    private String networkType;
    private String extra;

    private String deviceToken = null;
    private String adSlot = null;
    private String sessionId;
    private String appKey;

    private String macAddress;

    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCarrierInfo() {
        return carrierInfo;
    }

    public void setCarrierInfo(String carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public String getOperator() {
        return operator;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getBannerCode() {
        return bannerCode;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getBannerBg() {
        return bannerBg;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getTitleCount() {
        return titleCount;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getDensity() {
        return density;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

}
