/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentActivity:
 * an Activity whose support fragment manager hands on to the framework's fragment manager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
