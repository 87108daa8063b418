package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * Stand-in for the carrier billing SDK's purchase callback; the billing service itself can't be
 * had here. MyActivity.Pay to Pay3 implement it.
 */
public interface EgamePayListener {

    void paySuccess(Map<String, String> params);

    void payFailed(Map<String, String> params, int errorInt);

    void payCancel(Map<String, String> params);
}
