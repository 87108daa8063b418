package cn.egame.terminal.sdk.log;

import android.content.Context;

/**
 * Stand-in for the carrier analytics SDK; analytics are not rebuilt here, so it records nothing.
 */
public class EgameAgent {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
