/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentManager:
 * hands on to the framework's android.app.FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        // Hands the work to the framework's manager, unlike the support library, which keeps its
        // own.
        return new FragmentTransaction(mManager.beginTransaction());
    }
}
