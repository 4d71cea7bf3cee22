/*
 * Static helper that sets a notification action's semantic action constant and returns the builder
 * for chaining.
 */
package app.support;

import android.app.Notification.Action.Builder;

public final class NotificationActionSemantic
{
    public static Builder setSemanticAction(final Builder builder,
                                            final int action)
    {
        return builder.setSemanticAction(action);
    }
}
