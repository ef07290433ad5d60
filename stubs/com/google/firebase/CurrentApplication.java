// Finds the Application of the running process for the Firebase stand-ins, so that their state
// is made anew for each new Application (under Robolectric: each test).
package com.google.firebase;

import android.app.Application;

public final class CurrentApplication {
    private CurrentApplication() {
    }

    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
