// Stand-in for the share SDK's Config, written for this app: the static share settings the app
// sets before it shares. The stand-in only keeps them.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static boolean OpenEditor;
    public static boolean IsToastTip;
    public static Dialog dialog;
}
