/*
 * Looks up resource ids by name and type in the host app's package at run time, so callers use
 * names instead of compiled R constants. Resources.getIdentifier returns 0 when no such resource
 * exists.
 */
package com.galratro.core.res;

import android.content.Context;

/**
 * 按名字取应用包里的资源 id
 */
public class UIManager {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getID(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getString(Context context, String name) {
        return getIdentifier(context, name, "string");
    }
}
