/*
 * Stand-in for the support library's v7 NotificationCompat.Builder, kept under the obfuscated name
 * the app uses; see bt.
 */
package android.support.v7.a;

import android.content.Context;
import android.support.v4.app.bt;

public class ar extends bt {

    public ar(Context context) {
        super(context);
    }
}
