/** Stand-in for the support library's Fragment: the framework fragment, whose callbacks hand on to the shrunk names. */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        k();
    }

    @Override
    public void onPause() {
        super.onPause();
        l();
    }

    /**
     * Makes the fragment's view; none by default.
     */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * After the activity's onCreate. The framework call is already made, so overrides may call
     * super freely; the same holds for k and l.
     */
    public void d(Bundle savedInstanceState) {
    }

    /**
     * On resume.
     */
    public void k() {
    }

    /**
     * On pause.
     */
    public void l() {
    }

    public final Activity c() {
        return getActivity();
    }

    public final Resources d() {
        return getResources();
    }

    /**
     * A tag for the log.
     */
    public String b() {
        return getClass().getSimpleName();
    }
}
