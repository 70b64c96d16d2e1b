/*
 * Push service that receives raw push text, takes the Base64 MsgContent tag out of it, decodes it
 * as UTF-8 and parses it into a PushMsg. It then posts the PushMsg to a NotificationHandler, which
 * builds the notification on its own thread.
 */
package com.drabera.weibo.service;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.common.hna.network.StringUtils;
import com.evdalix.android.phone.framework.push.PushConstants;
import com.evdalix.android.phone.framework.push.PushMessageService;
import com.drabera.weibo.push.PushMsg;
import com.drabera.weibo.push.PushMsgParser;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * 消息推送实现服务
 *
 */
public class PushMessageClientService extends PushMessageService {

    private static String pushTag = PushConstants.PUSH_TAG;// 推送报文标签

    /**
     * Created with this service as its context, so the notification, sound and vibration are all
     * issued through the service.
     */
    public Handler handler = new NotificationHandler(this); // 消息处理

    // 获取推送消息通知
    @Override
    public final void handlePush(String paramString) {
        try {
            Log.i("ROM", "----------抽象方法接收推送---------->>" + paramString);
            if (!StringUtils.isEmpty(paramString)) {
                String base64Str;

                // 取出报文中Base64编码的消息内容
                base64Str = StringUtils.extractTag(paramString, "MsgContent");
                // Empty input, a missing tag or an empty decoded string each end the call quietly
                // with nothing posted.
                if (!StringUtils.isEmpty(base64Str)) {
                    String str;
                    byte[] reslBytes = Base64.decode(base64Str, Base64.DEFAULT);
                    try {
                        str = new String(reslBytes, "utf-8");
                        if (!StringUtils.isEmpty(str)) {
                            PushMsg pushBean = PushMsgParser.parsePushMsg(str);
                            Message msg = new Message();
                            msg.obj = pushBean;
                            handler.sendMessage(msg);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            // Any other failure, such as malformed Base64 or a parse error, is printed and
            // dropped.
            e.printStackTrace();
        }
    }
}
