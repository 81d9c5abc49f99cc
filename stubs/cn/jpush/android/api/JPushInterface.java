// Stand-in for the push SDK's JPushInterface, written for this app: there is no push service
// here, so setAlias reports the alias as set (code 0, no tags) to the callback at once.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        callback.gotResult(0, alias, null);
    }
}
