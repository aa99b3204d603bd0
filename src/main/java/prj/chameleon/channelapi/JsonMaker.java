/*
 * Builds the JSON object handed to the game after login, holding the token and uid under fixed
 * keys.
 */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    /**
     * 登录成功后交给游戏的数据
     */
    public static JSONObject makeLoginResponse(String token, String uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
