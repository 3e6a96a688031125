/*
 * In-app browser shown as a translucent, dimmed, full-screen dialog. On first use, show loads the
 * toolbar backgrounds and a 12-frame refresh spinner, then builds a WebView above a five-button
 * toolbar, slides the layout up and loads the URL. The package-private fields are state shared
 * with the listener classes it installs: the WebView client sets loading and the refresh button
 * tag, and the button listeners drive the WebView. dismissDialog slides the layout down, and
 * DismissAnimationListener closes the dialog when the animation ends. Because dismissDialog clears
 * dialog, the next show rebuilds everything.
 */
package cn.vallarex.a.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.vallarex.ad.util.AdUtils;

public class BrowserView {
	/**
	 * Null until show builds it, and null again as soon as dismissDialog runs. show uses null to
	 * decide whether to rebuild.
	 */
	Dialog				dialog;
	Context				context;
	WebView				webView;
	ImageView			backButton, nextButton, shareButton, closeButton, refreshButton;
	AnimationDrawable	refreshAnimation;
	TextView			titleView;
	/**
	 * True between onPageStarted and onPageFinished. When it is set, the back, forward and close
	 * buttons stop loading first.
	 */
	boolean				loading	= false;
	/**
	 * Display scale used to turn dp into pixels. densityDpi is passed unchanged to the scaled
	 * bitmap loader.
	 */
	float				density	= 1.0f;
	int					densityDpi;
	/**
	 * URL last loaded by show. Refresh and share fall back to it when the WebView reports no URL.
	 */
	String				url;
	/**
	 * Root layout built by createContentView. It is animated on show and dismiss, then emptied and
	 * nulled by DismissAnimationListener.
	 */
	ViewGroup			container;
	DismissListener		dismissListener	= null;

	public BrowserView(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
		this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
	}

	private ViewGroup createContentView() {
		RelativeLayout layout = new RelativeLayout(context);
		ViewGroup toolbar = createToolbar();
		// A fixed id, so the WebView can be given an ABOVE rule relative to the toolbar.
		toolbar.setId(2);

		String path = AdUtils.buildResourcePath(-1, "webview_control_bar_bgimg.png");
		Bitmap bm = AdUtils.loadBitmap(path);
		Drawable draw = new BitmapDrawable(bm);
		toolbar.setBackgroundDrawable(draw);
		// Toolbar height of 42 dp converted to pixels, for example density 1.5 gives round(63.0) =
		// 63.
		int dpHeight = Math.round(42 * density);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				dpHeight);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(toolbar, p);

		webView = new WebView(context);
		// The WebView client, chrome client and download listener all receive this object, and
		// they update its fields and buttons.
		webView.setWebViewClient(new BrowserWebViewClient(this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setDownloadListener(new BrowserDownloadListener(this));

		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.ABOVE, toolbar.getId());
		layout.addView(webView, p);

		return layout;
	}

	/**
	 * Only a dialog that is showing gets animated: the layout slides down by its own height over
	 * 500 ms, and the listener dismisses the dialog at the end. dialog is cleared at once in every
	 * case, so repeated calls do nothing more and the next show builds a new dialog.
	 */
	void dismissDialog(Dialog dia) {
		if (dia != null && dia.isShowing()) {
			TranslateAnimation trAnim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

			trAnim.setAnimationListener(new DismissAnimationListener(this, dia));
			trAnim.setDuration(500);

			container.startAnimation(trAnim);
		}
		dialog = null;
	}

	void loadIcon(View icon, String path) {
		// The cast requires an ImageView. The path, 480 and densityDpi are handed straight to the
		// loader.
		Bitmap bmp = AdUtils.loadScaledBitmap(path, 480, densityDpi);
		((ImageView) icon).setImageBitmap(bmp);
	}

	/**
	 * Both backgrounds are created only in show, so the drawables set here stay null until show
	 * has run once.
	 */
	void setPressedState(View button, boolean pressed) {
		if (pressed)
			button.setBackgroundDrawable(pressedBackground);
		else
			button.setBackgroundDrawable(normalBackground);
	}

	/**
	 * Loaded in show before createContentView, because createToolbar gives normalBackground to
	 * every button.
	 */
	private Drawable	pressedBackground;
	private Drawable	normalBackground;

	private ViewGroup createToolbar() {
		LinearLayout toolbarview = new LinearLayout(context);
		toolbarview.setOrientation(LinearLayout.HORIZONTAL);
		toolbarview.setGravity(Gravity.CENTER);
		// A weight sum of 5 with five buttons of weight 1 gives each button a fifth of the width.
		toolbarview.setWeightSum(5);
		ToolbarTouchListener touchListener = new ToolbarTouchListener(this);

		// The back button starts with the grey icon. updateButtons swaps icons and enabled state
		// as the history changes.
		backButton = new ImageView(context);
		backButton.setScaleType(ScaleType.CENTER);
		String backIconPath = AdUtils.buildResourcePath(-1,
				"webview_control_bar_back_grey.png");

		loadIcon(backButton, backIconPath);

		backButton.setBackgroundDrawable(normalBackground);
		backButton.setOnClickListener(new BackButtonListener(this));
		backButton.setOnTouchListener(touchListener);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);

		toolbarview.addView(backButton, p);

		nextButton = new ImageView(context);
		nextButton.setScaleType(ScaleType.CENTER);
		String nextIconPath = AdUtils.buildResourcePath(-1,
				"webview_control_bar_next_grey.png");

		loadIcon(nextButton, nextIconPath);
		nextButton.setBackgroundDrawable(normalBackground);
		nextButton.setOnClickListener(new ForwardButtonListener(this));
		nextButton.setOnTouchListener(touchListener);

		p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, 1.0f);
		toolbarview.addView(nextButton, p);

		refreshButton = new ImageView(context);
		refreshButton.setScaleType(ScaleType.CENTER);
		String refreshIconPath = AdUtils.buildResourcePath(-1, "webview_control_bar_refresh.png");
		loadIcon(refreshButton, refreshIconPath);

		refreshButton.setBackgroundDrawable(normalBackground);
		refreshButton.setOnClickListener(new RefreshButtonListener(this));
		// The refresh button gets its own touch listener, which shows the pressed state only while
		// no page is loading.
		refreshButton.setOnTouchListener(new RefreshTouchListener(this));

		p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, 1.0f);
		toolbarview.addView(refreshButton, p);

		shareButton = new ImageView(context);
		shareButton.setScaleType(ScaleType.CENTER);
		String shareIconPath = AdUtils.buildResourcePath(-1, "webview_control_bar_share.png");
		loadIcon(shareButton, shareIconPath);

		shareButton.setBackgroundDrawable(normalBackground);
		shareButton.setOnClickListener(new ShareButtonListener(this));
		shareButton.setOnTouchListener(touchListener);
		p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, 1.0f);
		toolbarview.addView(shareButton, p);

		closeButton = new ImageView(context);
		closeButton.setScaleType(ScaleType.CENTER);
		String closeIconPath = AdUtils.buildResourcePath(-1, "webview_control_bar_close.png");
		loadIcon(closeButton, closeIconPath);

		closeButton.setBackgroundDrawable(normalBackground);
		closeButton.setOnClickListener(new CloseButtonListener(this));

		closeButton.setOnTouchListener(touchListener);
		p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, 1.0f);
		toolbarview.addView(closeButton, p);
		return toolbarview;
	}

	private void loadUrl(String surl) {
		webView.loadUrl(surl);
	}

	/**
	 * An icon is reloaded only when the button's enabled state has to flip. New ImageViews start
	 * enabled, so the first call with no history turns both arrows grey and disabled. A null
	 * webView means the content has not been built yet.
	 */
	final void updateButtons() {
		if (webView == null)
			return;

		if (webView.canGoBack()) {
			if (!backButton.isEnabled()) {
				String path = AdUtils.buildResourcePath(-1, "webview_control_bar_back.png");
				loadIcon(backButton, path);
				backButton.setEnabled(true);
			}
		} else if (backButton.isEnabled()) {
			String path = AdUtils.buildResourcePath(-1, "webview_control_bar_back_grey.png");
			loadIcon(backButton, path);
			backButton.setEnabled(false);
		}
		if (webView.canGoForward()) {
			if (!nextButton.isEnabled()) {
				String path = AdUtils.buildResourcePath(-1, "webview_control_bar_next.png");
				loadIcon(nextButton, path);
				nextButton.setEnabled(true);
			}
		} else if (nextButton.isEnabled()) {
			String path = AdUtils.buildResourcePath(-1, "webview_control_bar_next_grey.png");
			loadIcon(nextButton, path);
			nextButton.setEnabled(false);
		}
	}

	public void setDismissListener(DismissListener l) {
		this.dismissListener = l;
	}

	/**
	 * Everything is built only when dialog is null. A URL is loaded only if the dialog is not
	 * already showing, so a second call while it is visible ignores its URL.
	 */
	public void show(String aUrl) {
		if (dialog == null) {
			dialog = new Dialog(context,
					android.R.style.Theme_Translucent_NoTitleBar);

			// Dims whatever lies behind the dialog to half.
			dialog.getWindow().getAttributes().dimAmount = 0.5f;
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			String path = AdUtils.buildResourcePath(-1, "webview_control_bar_bgimg_prs.png");
			Bitmap bmp = AdUtils.loadScaledBitmap(path, 480, densityDpi);
			pressedBackground = new BitmapDrawable(context.getResources(), bmp);
			path = AdUtils.buildResourcePath(-1, "webview_control_bar_bgimg_transparent.png");
			bmp = AdUtils.loadScaledBitmap(path, 480, densityDpi);
			normalBackground = new BitmapDrawable(context.getResources(), bmp);
			refreshAnimation = new AnimationDrawable();
			refreshAnimation.setOneShot(false);
			// Twelve frames at 40 ms each make one loop every 480 ms. The animation must exist
			// before the first onPageStarted uses it.
			for (int i = 1; i <= 12; ++i) {
				String frameName = "button_refresh_" + i + ".png";
				path = AdUtils.buildResourcePath(-1, frameName);
				bmp = AdUtils.loadScaledBitmap(path, 480, densityDpi);
				Drawable d = new BitmapDrawable(context.getResources(), bmp);
				refreshAnimation.addFrame(d, 40);
			}
			container = createContentView();
			// Slides up from one own-height below into place over 500 ms, the reverse of the
			// dismiss animation.
			TranslateAnimation tranAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			tranAnim.setDuration(500);
			container.startAnimation(tranAnim);
			dialog.setContentView(container);
			// Routes the back key to dismissDialog, so it gets the same animated close as the
			// close button.
			dialog.setOnKeyListener(new BackKeyListener(this));
		}
		if (!dialog.isShowing()) {
			dialog.show();
			loadUrl(aUrl);
			this.url = aUrl;
		}
	}
}
