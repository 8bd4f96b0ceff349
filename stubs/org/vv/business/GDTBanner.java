package org.vv.business;

import android.app.Activity;

/**
 * Stand-in for the maker's banner wrapper around the Tencent GDT ad SDK, which is not rebuilt
 * here. It shows no ad and only lets the screens that create it run.
 */
public class GDTBanner {

    public GDTBanner(Activity activity) {
    }
}
