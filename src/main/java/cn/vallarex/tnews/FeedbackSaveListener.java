/*
 * Receives the result of saving feedback. Each outcome first closes the progress dialog; a failure
 * then shows a toast with the returned reason, and a success shows the confirmation dialog.
 */
package cn.vallarex.tnews;

import cn.bmob.v3.listener.SaveListener;

import cn.vallarex.tnews.util.ToastUtils;

class FeedbackSaveListener extends SaveListener {
    final FeedbackActivity activity;

    FeedbackSaveListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String reason) {
        activity.dismissProgress();
        ToastUtils.showToast(activity, "提交失败, " + reason);
    }

    @Override
    public void onSuccess() {
        activity.dismissProgress();
        // Skipped if the user has already left the screen, since the activity's window is going
        // away.
        if (!activity.isFinishing()) {
            activity.showSuccessDialog();
        }
    }
}
