/*
 * Receives account events from the channel layer, with JSON data where an account switch or guest
 * binding carries any.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

/**
 * 账号事件监听
 */
public interface IAccountActionListener {
    void onAccountLogout();

    void preAccountSwitch();

    void afterAccountSwitch(int status, JSONObject obj);

    void onGuestBind(JSONObject obj);
}
