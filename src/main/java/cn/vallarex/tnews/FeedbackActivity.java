/*
 * Collects a contact and a feedback text and, on submit, saves them as a Feedback object through
 * the Bmob SDK while a progress dialog is shown. FeedbackSaveListener reports the result back
 * through dismissProgress and showSuccessDialog, and both ways out of the success dialog finish
 * the screen.
 */
package cn.vallarex.tnews;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.vallarex.tnews.util.ToastUtils;
import cn.vallarex.tnews.bmob.Feedback;

/**
 * 留言反馈界面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contactInput;
    private EditText contentInput;
    private ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            trySubmit();
        }
    }

    private static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void saveFeedback(String contact, String content) {
        Feedback feedback = new Feedback();
        feedback.setContacts(contact);
        feedback.setContent(content);
        feedback.save(this, new FeedbackSaveListener(this));
    }

    private void trySubmit() {
        String contact = getTrimmedText(contactInput);
        String content = getTrimmedText(contentInput);
        // Only the content is required; an empty contact is sent as it is. Both values are trimmed
        // first, so content made only of whitespace counts as empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "您似乎忘记填写意见了");
        } else {
            saveFeedback(contact, content);
            // The save call returns before the server replies, and the dialog stays up until a
            // save callback dismisses it.
            progressDialog = ProgressDialog.show(this, "意见反馈", "正在提交，请耐心等待...");
        }
    }

    final void dismissProgress() {
        // Does nothing when no dialog was created or it has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    final void showSuccessDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Tapping the button and cancelling the dialog both finish the activity, so the user
        // leaves the form after a successful submit.
        alertDialogBuilder.setMessage("意见反馈提交成功")
                .setOnCancelListener(new FeedbackCancelListener(this))
                .setPositiveButton("我知道了", new FeedbackDialogClickListener(this));
        alertDialogBuilder.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        findViewById(R.id.submit).setOnClickListener(this);

        contactInput = (EditText) findViewById(R.id.contact);
        contentInput = (EditText) findViewById(R.id.content);
    }
}
