/*
 * One callback shape for channel calls: a result code plus JSON data, which callers in this code
 * may pass as null.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

/**
 * 渠道接口的统一回调
 */
public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
