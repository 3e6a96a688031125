package cn.vallarex.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.vallarex.a.view.BrowserView;
import cn.vallarex.a.view.DismissListener;
import cn.vallarex.a.view.InterstitialAd;

/**
 * 广告点击处理: reports the click to the handler, then opens the landing page. Messages carry the
 * tag class as obj: 4097 click, 4098 opened, 4099 closed for the banner; 8195, 8197 and 8198 for
 * the interstitial.
 */
public class AdClickHandler {
    private final String clickUrl;
    private final String targetUrl;
    private final String linkType;

    private Handler handler;
    private Class tag;

    /**
     * @param clickUrl  the click URL built by AdUtils.buildClickUrl, which carries the target
     * @param targetUrl the ad's target, which may be an sms, call, gps or email action
     * @param linkType  "browser" opens the click URL in the outside browser
     */
    public AdClickHandler(String clickUrl, String targetUrl, String linkType) {
        this.clickUrl = clickUrl;
        this.targetUrl = targetUrl;
        this.linkType = linkType;
    }

    public void setHandler(Handler handler, Class tag) {
        this.handler = handler;
        this.tag = tag;
    }

    public void handleClick(Context context) {
        boolean interstitial = InterstitialAd.class.equals(tag);
        final int opened = interstitial ? 8197 : 4098;
        final int closed = interstitial ? 8198 : 4099;
        sendMessage(interstitial ? 8195 : 4097);

        if ("browser".equals(linkType)) {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
            sendMessage(opened);
            return;
        }

        Intent intent = createActionIntent(AdUtils.parseActionUrl(targetUrl));
        if (intent != null) {
            // the ad server hears of the click, the intent goes straight to its app
            NetworkState.fetch(context, clickUrl);
            startActivity(context, intent);
            sendMessage(opened);
            return;
        }

        BrowserView browser = new BrowserView(context);
        browser.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                sendMessage(closed);
            }
        });
        browser.show(clickUrl);
        sendMessage(opened);
    }

    /**
     * The intent for an smsto:, tel:, geo: or mailto: action, or null for any other target.
     */
    private static Intent createActionIntent(String[] actions) {
        String action = actions[0];
        Intent intent = null;
        if (action.startsWith("smsto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(action));
            if (actions.length > 1) {
                intent.putExtra("sms_body", actions[1]);
            }
        } else if (action.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(action));
        } else if (action.startsWith("geo:")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        } else if (action.startsWith("mailto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(action));
            if (actions.length > 1) {
                intent.putExtra(Intent.EXTRA_SUBJECT, actions[1]);
            }
            if (actions.length > 2) {
                intent.putExtra(Intent.EXTRA_TEXT, actions[2]);
            }
        }
        return intent;
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void sendMessage(int what) {
        if (handler != null) {
            Message message = Message.obtain();
            message.obj = tag;
            message.what = what;
            handler.sendMessage(message);
        }
    }
}
