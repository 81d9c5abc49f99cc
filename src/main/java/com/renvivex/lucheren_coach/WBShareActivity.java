package com.renvivex.lucheren_coach;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * Umeng Share Callback
 * 
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
