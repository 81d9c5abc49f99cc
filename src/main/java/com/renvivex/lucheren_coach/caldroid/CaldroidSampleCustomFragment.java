/*
 * Subclass of CaldroidFragment that adds only a public no-argument constructor.
 */
package com.renvivex.lucheren_coach.caldroid;

import com.roomorama.caldroid.CaldroidFragment;

/**
 * 首页日历，行为全部来自 CaldroidFragment。
 */
public class CaldroidSampleCustomFragment extends CaldroidFragment {

    public CaldroidSampleCustomFragment() {
    }
}
