package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the carrier billing SDK; the billing service itself can't be had here. It answers
 * unpaid: every purchase is reported as failed. Only a test's own call may set paid.
 */
public class EgamePay {
    /** Answers paySuccess while true. No main code sets it. */
    public static boolean paid;
    /** The params of the last purchase asked for, null before any. */
    public static Map<String, String> asked;

    public static void init(Activity activity) {
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        asked = params;
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, -1);
        }
    }
}
