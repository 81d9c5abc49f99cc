/*
 * Adds nothing of its own; all behavior comes from the Umeng WXCallbackActivity it extends.
 */
package com.renvivex.lucheren_coach.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
