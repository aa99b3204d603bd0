/*
 * Two callbacks, one for continuing the game and one for leaving.
 */
package com.galratro.core.interfaces;

/**
 * 退出游戏回调
 */
public interface ExitCallBack {
    void onContinueGame();

    void onExitGame();
}
