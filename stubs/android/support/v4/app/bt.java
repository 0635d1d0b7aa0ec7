/*
 * Stand-in for the support library's NotificationCompat.Builder, kept under the obfuscated name
 * the app uses. It hands each call on to the framework's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bt {

    private final Notification.Builder builder;

    public bt(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public bt a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Title. */
    public bt a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public bt b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Time of the event. */
    public bt a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** Intent sent when the notification is tapped. */
    public bt a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Whether a tap dismisses the notification. */
    public bt a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Progress bar. */
    public bt a(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}
