/*
 * Stand-in for the Android support library's android.support.v4.app.Fragment, which Maven Central
 * does not serve in a version this code needs: the framework's own android.app.Fragment does the work.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
