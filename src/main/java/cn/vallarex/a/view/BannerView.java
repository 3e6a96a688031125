/*
 * A RelativeLayout that shows an ad's cached banner image, draws a thin orange rounded border
 * while focused or touched, and turns a touch released inside its bounds into a click. The
 * constructor runs setup, which loads the image only for responses of type "banner" and stores the
 * result in imageReady for isImageReady. setHandler must come before bindClick, because the click
 * listener receives the handler value at bind time. release drops the children and the ad, after
 * which bindClick does nothing.
 */
package cn.vallarex.a.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import cn.vallarex.ads.core.ImageCache;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;

public class BannerView extends RelativeLayout {

	private ImageView adImage;
	/**
	 * Set by focus changes and by touches; drawFocusBorder shows the border only while this is
	 * true.
	 */
	private boolean focused = false;
	/**
	 * True while the current touch is inside the view; only then does ACTION_UP produce a click.
	 */
	private boolean pressed = false;
	private boolean imageReady = false;
	private Handler handler;
	private AdResponse adInfo;
	private String adType;
	private Activity activity;

	public BannerView(Activity activity, AdResponse adInfo, int height, int width) {
		super(activity);
		this.adInfo = adInfo;
		this.activity = activity;

		// setup swaps a null adInfo for a new AdResponse, so the getType call below does not hit
		// null.
		setup();
		adType = this.adInfo.getType();

		// LayoutParams takes width first, the reverse of the constructor's argument order.
		LayoutParams layoutParam = new LayoutParams(width, height);
		layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		setLayoutParams(layoutParam);
	}
	
	private void drawFocusBorder(Canvas canvas, Rect rect) {
		Paint p = new Paint();
		Path path = new Path();
		p.setAntiAlias(true);
		p.setColor(0xffee7f27);
		p.setStyle(Paint.Style.STROKE);
		// A stroke width of zero draws a one-pixel hairline at any scale.
		p.setStrokeWidth(0);
		p.setPathEffect(new CornerPathEffect(1));
		RectF rectF = new RectF(rect);
		path.addRoundRect(rectF, 1, 1, Path.Direction.CW);
		// When not focused the path is emptied, so drawPath draws nothing and the border
		// disappears.
		if (!focused) {
			path.reset();
		}
		canvas.drawPath(path, p);
	}

	private void setup() {
		if (adInfo == null) {
			adInfo = new AdResponse();
			AdLogger.log("BannerContentView", "Response is null, to get default AD.");
		}
		setFocusable(true);

		boolean loaded = false;
		// Any other type leaves loaded false, so no image view is added and isImageReady returns
		// false.
		if ("banner".equals(adInfo.getType())) {
			loaded = loadBannerImage();
		}

		if (!AdUtils.isEmpty(adInfo.getOgTag())) {
			handleInvalidAd();
		}

		imageReady = loaded;
	}

	private boolean loadBannerImage() {
		boolean ready = false;
		String path = adInfo.getPlacementId();
		// A null path means no cached file, so the method returns false before any view is
		// created.
		String imagePath = ImageCache.getCachedFile(activity, path, adInfo.getAdContent(), false);
		AdLogger.log("BannerContentView", "Image file path:" + imagePath);
		if (imagePath == null) {
			AdLogger.log("BannerContentView", "Get image AD failed.");
			return ready;
		}
		
		String suffix = imagePath.substring(imagePath.lastIndexOf(".") + 1).toLowerCase();
		
		// The ImageView is created before decoding, but it is added to the layout only after a
		// drawable is obtained.
		adImage = new ImageView(activity);
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(imagePath);
			if (drawable == null) {
				return ready;
			}
		} catch (Exception e) {
			AdLogger.log("BannerContentView", e.getMessage(), e);
			return ready;
		}
		adImage.setImageDrawable(drawable);
		// FIT_XY stretches the image to fill the view and ignores its aspect ratio.
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams imageParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setLayoutParams(imageParam);
		addView(adImage);

		ready = true;
		return ready;
	}

	private void handleInvalidAd() {
	}

	public void bindClick() {
		if (adInfo != null) {
			setOnClickListener(new AdClickListener(activity,
					adInfo.getSubtitle(), adInfo.getUrl(),
					adInfo.getMediaType(), handler));
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void onAdShown() {
	}

	public void onAdHidden() {
	}

	public void release() {
		setBackgroundDrawable(null);
		setOnClickListener(null);
		removeAllViews();
		adImage = null;
		adInfo = null;
	}

	protected void dispatchDraw(Canvas canvas) {
		// The border is drawn after the children so it sits on top of the image, inset by the
		// padding.
		super.dispatchDraw(canvas);

		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getWidth() - getPaddingRight();
		int bottom = getHeight() - getPaddingBottom();
		Rect rect = new Rect(left, top, right, bottom);
		drawFocusBorder(canvas, rect);
	}

	public boolean isImageReady() {
		return imageReady;
	}

	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		this.focused = focused;
	}

	// tracks the press state; a click fires when the touch is released inside the view
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			focused = true;
			invalidate();
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL
				|| ev.getAction() == MotionEvent.ACTION_OUTSIDE
				|| ev.getAction() == MotionEvent.ACTION_UP) {
			// Up, cancel and outside all end the gesture and clear the highlight before the click
			// check.
			focused = false;
			invalidate();
			if (pressed) {
				pressed = false;
				// A cancelled or outside gesture is no click.
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					performClick();
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Coordinates are relative to the view. With width 300, x = 310 clears pressed, so a
			// later ACTION_UP gives no click; moving back inside sets it again.
			int left = (int) ev.getX();
			int top = (int) ev.getY();
			if ((left >= 0) && (left < getWidth()) && (top >= 0)
					&& (top < getHeight())) {
				pressed = true;
			} else {
				pressed = false;
			}
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

}
