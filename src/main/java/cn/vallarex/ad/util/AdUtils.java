package cn.vallarex.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.vallarex.ad.model.AdRequest;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ads.core.DisplayInfo;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private static Random random = new Random(System.currentTimeMillis());

    public static int nextRandom(int bound) {
        return random.nextInt(bound);
    }

    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 加载bitmap图片,并对图片进行缩放
     *
     * @param filePath      图片路径
     * @param inDensity
     * @param inTargetDensity
     * @return
     */
    public static Bitmap loadScaledBitmap(String filePath, int inDensity, int inTargetDensity) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inDensity = inDensity;
        options.inTargetDensity = inTargetDensity;
        try (InputStream in = AdUtils.class.getResourceAsStream(filePath)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            AdLogger.error("AdUtils", e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * 加载bitmap图片
     *
     * @param filePath 图片路径
     * @return
     */
    public static Bitmap loadBitmap(String filePath) {
        Bitmap bitmap = null;
        try (InputStream in = AdUtils.class.getResourceAsStream(filePath)) {
            bitmap = BitmapFactory.decodeStream(in);
            bitmap = Bitmap.createBitmap(bitmap);
        } catch (Exception e) {
            AdLogger.error("AdUtils", e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * 构建res下的资源文件
     *
     * @param density 当前设备密度
     * @param name 文件名
     */
    public static String buildResourcePath(int density, String name) {

        return "/cn/vallarex/sdk/res/" + name;
    }

    /**
     * 获取网络类型 0：未知 1：WIFI 2：2G 3：3G 4: 4G
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        String networkType = null;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            AdLogger.warn("AdUtils", "get ConnectivityManager fail!");
        } else {

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo == null) {
                AdLogger.warn("AdUtils", "get getActiveNetworkInfo fail!");
            } else {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkType = getMobileNetworkType(context);
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "1";
                    AdLogger.debug("AdUtils", "NetworkType:" + activeNetworkInfo.getTypeName());
                }
            }
        }
        if ("1".equals(networkType)) {
            NetworkState.isWifi = true;
        } else {
            NetworkState.isWifi = false;
        }
        return networkType;
    }

    /**
     * 广告服务器地址 (host[:port]), 由系统属性 ad.server 指定
     */
    private static String getAdServer() {
        return System.getProperty("ad.server", "203.0.113.10");
    }

    /**
     * 拼接广告请求url
     *
     * @param context
     * @param requestBean
     * @return
     */
    public static String buildAdUrl(Context context, AdRequest requestBean, String url) {

        if (requestBean == null) {
            AdLogger.debug("AdUtils", "requestBean is null.");
            return null;
        }

        fillNetworkInfo(context, requestBean);

        String query = buildRequestQueryWithAd(requestBean, true, url);
        AdLogger.debug("AdUtils", "request Url:" + query);

        String encode = encodeText(query);

        String adUrl;
        if (!isEmpty(url)) {
            adUrl = "http://" + getAdServer() + "/t?" + encode;
        } else if (isEmpty(requestBean.getAdSlot())) {
            adUrl = "http://" + getAdServer() + "/m?" + encode;
        } else {
            adUrl = requestBean.getAdSlot() + encode;
        }

        AdLogger.debug("AdUtils", "encode request Url:" + adUrl);
        return adUrl;
    }

    /**
     * 构建点击 url
     *
     * @param context
     * @param requestBean
     * @param url
     * @param targetUrl
     * @param linkType
     * @return
     */
    public static String buildClickUrl(Context context, AdRequest requestBean, String url,
                                        String targetUrl, String linkType) {
        String result = null;
        fillNetworkInfo(context, requestBean);
        if (!isEmpty(url)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(url);
            buffer.append("&");
            buffer.append(buildRequestQuery(requestBean, false));
            buffer.append("&nf=");

            if ("browser".equals(linkType)) {
                buffer.append("0");
            } else {
                buffer.append("1"); // 内嵌
            }

            buffer.append("&u=");
            buffer.append(urlEncode(targetUrl));
            result = buffer.toString();
            int index = result.indexOf("?");
            if (index != -1) {
                String start = result.substring(0, index + 1);
                String end = result.substring(index + 1);
                result = start + encodeText(end);
            }
        }
        return result;
    }

    /**
     * 构建请求参数
     *
     * @param requestBean
     * @return
     */
    public static String buildRequestQuery(AdRequest requestBean, boolean hasDpi) {
        return buildRequestQueryWithAd(requestBean, hasDpi, null);
    }

    /**
     * 构建请求参数
     *
     * @param requestBean
     * @param adSlot
     * @return
     */
    public static String buildRequestQueryWithAd(AdRequest requestBean, boolean hasDpi,
                                                  String adSlot) {
        StringBuilder buffer = new StringBuilder();

        // ad
        if (!isEmpty(adSlot)) {
            buffer.append("ad=");
            buffer.append(urlEncode(adSlot));
            buffer.append("&");
        }

        // ai
        buffer.append("ai=");
        buffer.append(nullToEmpty(requestBean.getAppId()));

        // pi
        buffer.append("&pi=");
        buffer.append(nullToEmpty(requestBean.getPublisherId()));

        // di
        buffer.append("&di=");
        buffer.append(urlEncode(nullToEmpty(requestBean.getDeviceId())));

        // sn
        buffer.append("&sn=");

        // si
        buffer.append("&si=");
        buffer.append(nullToEmpty(requestBean.getImsi()));

        // im
        buffer.append("&im=");
        buffer.append(nullToEmpty(requestBean.getImei()));

        // m
        buffer.append("&m=");
        buffer.append(nullToEmpty(requestBean.getPhoneNumber()));

        // ci
        buffer.append("&ci=");
        buffer.append(nullToEmpty(requestBean.getCarrierInfo()));

        // g
        buffer.append("&g=");
        buffer.append(nullToEmpty(requestBean.getUserAgent()));

        // ss
        buffer.append("&ss=");
        buffer.append(nullToEmpty(requestBean.getScreenSize()));

        // os
        buffer.append("&os=");
        buffer.append(urlEncode(nullToEmpty(requestBean.getOsVersion())));

        // plf
        buffer.append("&plf=");
        buffer.append(urlEncode(nullToEmpty(requestBean.getPlatform())));

        // ch
        buffer.append("&ch=");
        buffer.append(urlEncode(nullToEmpty(requestBean.getCpuAbi())));

        // mo
        buffer.append("&mo=");
        buffer.append(urlEncode(nullToEmpty(requestBean.getModel())));

        // mb
        buffer.append("&mb=");
        buffer.append(urlEncode(nullToEmpty(requestBean.getManufacturer())));

        // op
        buffer.append("&op=");
        buffer.append(nullToEmpty(requestBean.getOperator()));

        // c
        buffer.append("&c=");
        buffer.append(nullToEmpty(requestBean.getZoneId()));

        // s
        buffer.append("&s=");
        buffer.append(nullToEmpty(requestBean.getAdSize()));

        // ct
        buffer.append("&ct=");
        buffer.append(nullToEmpty(requestBean.getMacAddress()));

        // cht
        buffer.append("&cht=");

        // bc
        buffer.append("&bc=");
        buffer.append(nullToEmpty(requestBean.getBannerCode()));

        // bg
        buffer.append("&bg=");
        buffer.append(nullToEmpty(requestBean.getBannerBg()));

        // tc
        buffer.append("&tc=");
        buffer.append(nullToEmpty(requestBean.getTitleCount()));

        // ul
        buffer.append("&ul=");
        buffer.append(urlEncode(nullToEmpty(requestBean.getLocale())));

        // t
        buffer.append("&t=");
        buffer.append(nullToEmpty(requestBean.getRequestType()));

        // e
        buffer.append("&e=");
        buffer.append(nullToEmpty(requestBean.getEnvironment()));

        // tm
        buffer.append("&tm=");

        if (hasDpi) {
            // d
            buffer.append("&d=");
            buffer.append(nullToEmpty(requestBean.getDensity()));
        }

        // n
        buffer.append("&n=");
        buffer.append(nullToEmpty(requestBean.getNetworkType()));

        // v
        buffer.append("&v=");
        buffer.append(urlEncode("VallaRex_SDK_Android_1.0.0"));

        return buffer.toString();
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 构建设备唯一id
     *
     * @param aid
     * @param imei
     * @return
     */
    private static String buildFixedId(String aid, String imei) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("a");
        if (aid != null) {
            buffer.append(aid.toLowerCase());
            int length = aid.length();
            if (length < 16) {
                for (int i = length; i < 16; i++) {
                    buffer.append("0");
                }
            }
        } else {
            buffer.append("0000000000000000");
        }

        if (imei != null) {
            buffer.append(imei);
        }

        String uniqueId = "0000000000000000000000000000000000000000";
        buffer.append(uniqueId);
        return buffer.substring(0, 41);
    }

    /**
     * 填充请求参数
     *
     * @param context
     * @param requestBean
     */
    public static void fillRequest(Context context, AdRequest requestBean) {
        fillDeviceInfo(context, requestBean);
        fillDefaultRequest(requestBean);
    }

    /**
     * 填充默认参数
     *
     * @param requestBean
     */
    private static void fillDefaultRequest(AdRequest requestBean) {
        requestBean.setDeviceId("");
        requestBean.setRequestType("6");
        requestBean.setEnvironment("1");
        if (isEmpty(requestBean.getDeviceToken())) {
            requestBean.setDensity("a3");
        } else {
            requestBean.setDensity(requestBean.getDeviceToken());
        }

    }

    public static boolean isSdCardMounted() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean hasPermission(Context context, String permission) {
        return PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(permission);
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 构建广告请求url
     *
     * @param context
     * @param requestBean
     * @return
     */
    public static String buildDefaultAdUrl(Context context, AdRequest requestBean) {
        return buildAdUrl(context, requestBean, null);
    }

    /**
     * 判断是否有网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                result = true;
            }
        }

        AdLogger.debug("AdUtils", "isNetworkAvailable:" + result);
        return result;
    }

    public static boolean isEmpty(String text) {
        if (text == null || "".equals(text)) {
            return true;
        }
        return false;
    }

    public static String getLocaleString() {
        String language = Locale.getDefault().getLanguage().toLowerCase();
        String country = Locale.getDefault().getCountry().toLowerCase();
        if (isEmpty(language)) {
            language = "en";
        }
        return isEmpty(country) ? language : (language + '-' + country);
    }

    private static void fillDeviceInfo(Context context, AdRequest requestBean) {
        DisplayInfo displayInfo = DisplayInfo.getInstance();

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            requestBean.setImsi(nullToEmpty(telephonyManager.getSubscriberId()));
            requestBean.setImei(nullToEmpty(telephonyManager.getDeviceId()));
            requestBean.setPhoneNumber(nullToEmpty(telephonyManager.getLine1Number()));
            requestBean.setOperator(telephonyManager.getSimOperator());
            fillCarrierInfo(context, requestBean);
        }

        String aid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String fixedId = buildFixedId(aid, requestBean.getImei());
        requestBean.setExtra(fixedId);

        requestBean.setScreenSize(displayInfo.getHeightPixels() + "|" + displayInfo.getWidthPixels());
        requestBean.setLocale(getLocaleString());
        requestBean.setOsVersion("Android " + Build.VERSION.RELEASE);
        requestBean.setPlatform(isTablet(context) ? "2" : "1");
        requestBean.setCpuAbi(Build.CPU_ABI);

        String model;
        String manufacturer;
        if (isSimulator(context)) {
            model = "Simulator";
            manufacturer = "Simulator";
        } else {
            model = nullToEmpty(Build.MODEL);
            manufacturer = nullToEmpty(Build.MANUFACTURER);
        }

        requestBean.setModel(model);
        requestBean.setManufacturer(manufacturer);

        if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            if (wifiInfo != null) {
                // wifi mac 地址
                String macAddress = nullToEmpty(wifiInfo.getMacAddress()).toLowerCase();
                requestBean.setMacAddress(macAddress);
            }
        }
    }

    /**
     * 通过手机模式来判断是否是模拟器
     *
     * @param context
     * @return
     */
    public static boolean isSimulator(Context context) {
        boolean simulator = "sdk".equals(Build.MODEL) || "google_sdk".equals(Build.MODEL);
        if (!simulator) {
            simulator = "goldfish".equals(getSystemProperty("ro.hardware"));
        }
        if (!simulator) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simulator = tm != null && ("Android".equals(tm.getSimOperator()) || "Android".equals(tm.getNetworkOperator()));
        }
        return simulator;
    }

    /**
     * 获取系统属性
     *
     * @param name 属性key
     * @return value，如果获取不到则返回 ""
     */
    public static String getSystemProperty(String name) {
        String value = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            value = (String) clazz.getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            // ignore
        }
        return value;
    }

    /**
     * 解析链接操作
     *
     * @param url
     * @return
     */
    public static String[] parseActionUrl(String url) {
        String[] actions = null;
        if (url.startsWith("sms://")) {
            url = url.substring("sms://".length());
            actions = url.replaceAll("%2D", " ").split("/");
            actions[0] = "smsto:" + actions[0];

        } else if (url.startsWith("call://")) {
            url = url.substring("call://".length());
            actions = url.split("/");
            actions[0] = "tel:" + actions[0];

        } else if (url.startsWith("gps://")) {
            url = url.substring("gps://".length());
            actions = url.split("/");
            actions[0] = "geo:" + actions[0];

        } else if (url.startsWith("email://")) {
            url = url.substring("email://".length());
            actions = url.split("/");
            actions[0] = "mailto:" + actions[0];

        } else {
            actions = new String[]{url};
        }
        return actions;
    }

    /**
     * 判断是否是平板
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        int smallestWidth = getSmallestWidthDp(context);
        return smallestWidth >= 600;
    }

    /**
     * 获取dp
     *
     * @param context
     * @return
     */
    public static int getSmallestWidthDp(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int widthPx = displayMetrics.widthPixels;
        int heightPx = displayMetrics.heightPixels;
        int smallestPx = widthPx < heightPx ? widthPx : heightPx;
        return (int) (smallestPx / displayMetrics.density);
    }

    /**
     * 剥离json中的广告内容
     *
     * @param json
     * @return
     */
    public static String extractAdContent(String json) {
        String result = null;
        if (json != null) {
            String decodeString = decodeText(json);
            AdLogger.debug("json", "json:" + decodeString);
            if (decodeString != null) {
                int index = decodeString.indexOf("<imob>");
                if (index != -1) {
                    result = decodeString.replace("<imob>", "").replace("</imob>", "");
                }
            }
        }
        return result;
    }

    /**
     * 填充运营商信息
     *
     * @param context
     * @param requestBean
     */
    private static void fillCarrierInfo(Context context, AdRequest requestBean) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        requestBean.setCarrierInfo("-1--1--1--1");
    }

    private static void fillNetworkInfo(Context context, AdRequest requestBean) {
        requestBean.setNetworkType(getNetworkType(context));
        fillCarrierInfo(context, requestBean);
        String userAgent = "";
        requestBean.setUserAgent(userAgent);
    }

    /**
     * 获取移动网络情况
     *
     * @param context
     * @return
     */
    private static String getMobileNetworkType(Context context) {
        String networkType = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int networkTypeCode = telephonyManager.getNetworkType();
        switch (networkTypeCode) {
            // 2G
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = "2";
                break;
            // 3G
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkType = "3";
                break;
            // 4G (LTE)
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = "4";
                break;

            default:
                networkType = "0";
        }
        return networkType;
    }

    /**
     * 编码文本
     *
     * @param text
     * @return
     */
    public static String encodeText(String text) {
        return new String(TextCodec.encode(text.getBytes()));
    }

    /**
     * 解码文本
     *
     * @param text
     * @return
     */
    public static String decodeText(String text) {

        String result;
        try {
            result = new String(TextCodec.decode(text), "utf-8");
        } catch (Exception e) {
            AdLogger.debug("AdUtils", "decode String error.");
            result = null;
        }
        return result;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 解析服务器广告数据
     *
     * @param adContent
     * @return
     */
    public static AdResponse parseAdResponse(String adContent) {
        AdResponse adResponse = new AdResponse();
        try {
            JSONObject adResponseJson = new JSONObject(adContent);
            adResponse.setAdContent(adResponseJson.getString("ad"));
            adResponse.setBgColor(adResponseJson.getString("bg"));
            adResponse.setTextColor(adResponseJson.getString("tc"));
            adResponse.setType(adResponseJson.getString("t"));
            adResponse.setExtra(adResponseJson.getString("x"));
            adResponse.setHeight(adResponseJson.getString("h"));
            adResponse.setWidth(adResponseJson.getString("w"));
            adResponse.setPlacementId(adResponseJson.getString("pi"));
            adResponse.setOgTag(adResponseJson.getString("og"));
            adResponse.setMediaType(adResponseJson.getString("mt"));

            adResponse.setUrl(URLDecoder.decode(adResponseJson.getString("u")));
            adResponse.setDisplayCount(adResponseJson.getString("dc"));

            adResponse.setBorderColor(adResponseJson.getString("bc"));
            adResponse.setTitle(adResponseJson.getString("ti"));
            adResponse.setReason(adResponseJson.getString("re"));
            if (adResponseJson.has("co")) {
                adResponse.setCoupon(adResponseJson.getString("co"));
            }

            adResponse.setAdCode(adResponseJson.getString("ac"));

            // 判断是否需要获取视频地址
            if (adResponseJson.has("vi")) {
                adResponse.setVideoUrl(adResponseJson.getString("vi"));
            }
        } catch (JSONException e) {
            AdLogger.error("AdUtils", e.getMessage(), e);
            adResponse = null;
        } catch (Exception e) {
            AdLogger.error("AdUtils", e.getMessage(), e);
            adResponse = null;
        }
        return adResponse;
    }

    /**
     * url 编码
     *
     * @param value
     * @return
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        return "";
    }

}
