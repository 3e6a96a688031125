/*
 * Callback that BrowserView fires when its slide-out animation finishes, just before the dialog is
 * dismissed.
 */
package cn.vallarex.a.view;

public interface DismissListener {
	/**
	 * 关闭广告's listener
	 * 
	 */
	public abstract void onDismiss();
}
