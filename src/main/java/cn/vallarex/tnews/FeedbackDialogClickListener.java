/*
 * Finishes the feedback screen when the success dialog's confirm button is pressed, ignoring which
 * button reported the click.
 */
package cn.vallarex.tnews;

import android.content.DialogInterface;

class FeedbackDialogClickListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;

    FeedbackDialogClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
