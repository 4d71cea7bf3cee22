/*
 * Static helper that sets whether the system may offer generated replies for a notification
 * action, returning the same builder for chaining.
 */
package app.support;

import android.app.Notification.Action.Builder;

public final class NotificationActionAllowGeneratedReplies
{
    public static Builder setAllowGeneratedReplies(final Builder builder,
                                                   final boolean allowed)
    {
        return builder.setAllowGeneratedReplies(allowed);
    }
}
