// Stand-in for androidx.core's ActivityRecreator, which androidx keeps package-private: it never
// recreates, so PermissionUtil falls back to activity.recreate().
package app.support;

import android.app.Activity;

final class ActivityRecreator {
    static boolean recreate(Activity activity) {
        return false;
    }
}
