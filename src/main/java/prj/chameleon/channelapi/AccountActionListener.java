package prj.chameleon.channelapi;

import org.json.JSONObject;

/**
 * Each of the four callbacks has an empty body, so a subclass overrides only the ones it needs.
 */
public class AccountActionListener implements IAccountActionListener {

    @Override
    public void onAccountLogout() {

    }

    @Override
    public void preAccountSwitch() {

    }

    @Override
    public void afterAccountSwitch(int status, JSONObject obj) {

    }

    @Override
    public void onGuestBind(JSONObject obj) {

    }

}
