// Stand-in for the share SDK's Log, written for this app: only the switch for the SDK's own log
// output, which the app turns on.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG;
}
