/** Stand-in for the support library's AlertDialog.Builder: hands each call to the framework's builder. */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class p_2 {

    private final AlertDialog.Builder builder;

    public p_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public p_2 b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public p_2 a(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    /**
     * The positive button.
     */
    public p_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /**
     * Builds and shows the dialog.
     */
    public AlertDialog c() {
        return builder.show();
    }
}
