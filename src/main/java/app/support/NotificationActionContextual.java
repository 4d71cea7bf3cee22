/*
 * Static helper that marks a notification action as contextual or not and returns the builder for
 * chaining.
 */
package app.support;

import android.app.Notification.Action.Builder;

public final class NotificationActionContextual
{
    public static Builder setContextual(final Builder builder,
                                        final boolean contextual)
    {
        return builder.setContextual(contextual);
    }
}
