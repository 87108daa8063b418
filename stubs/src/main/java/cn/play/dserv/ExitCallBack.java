package cn.play.dserv;

/**
 * Stand-in for the carrier SDK's exit-check callback: exit() when the player leaves, cancel()
 * when the player stays.
 */
public interface ExitCallBack {

    void exit();

    void cancel();
}
