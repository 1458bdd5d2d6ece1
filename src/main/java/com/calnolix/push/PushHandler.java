/*
 * Receives push messages posted to this Handler and routes each one to a notification, a dialog,
 * or both. handleMessage expects msg.obj to be a PushMessageVo. A chat-type message is shown
 * through NotificationCenter, and any message whose push type is not "1" also opens a dialog
 * through PrivateUtils. The two checks are independent, so a single message can trigger both.
 */
package com.calnolix.push;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.push.common.YWMLog;
import com.calnolix.push.notification.NotificationCenter;
import com.calnolix.push.vo.ChatDataVo;
import com.calnolix.push.vo.PushMessageVo;
import com.calnolix.push.vo.PushTypeVo;
import com.calnolix.utils.PrivateUtils;

/*-------------------------------------------------------------------------------
 *[PushHandler]
 *
 * Push Handler Class
 * Push Service 로부터 메시지를 수신하여 Push 형식에 따라서 Push Notification 채널로 전달한다.
 *-------------------------------------------------------------------------------*/
public class PushHandler extends Handler {

	
    private Context context;

    private final YWMLog logger = new YWMLog(PushHandler.class);
    private NotificationCenter notificationCenter;
    private PrivateUtils privateUtils = new PrivateUtils();


    /**
     * The NotificationCenter is created once per handler and reused for every message.
     */
    public PushHandler(Context context){
        this.context = context;
        this.notificationCenter = new NotificationCenter(this.context);
    }



    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // Precondition: senders must put a PushMessageVo in msg.obj, because any other type fails
        // this cast.
        final PushMessageVo pushMessageVo = (PushMessageVo) msg.obj;

        //메시지 타입이 챗(1)인 경우 알림 표시
        if(PushTypeVo.PUSH_MESSAGETYPE_P2PCHAT == pushMessageVo.getType()){

            ChatDataVo chatDataVo = pushMessageVo.getChatDataVo();
            this.notificationCenter.showNotiMessageNoPanding(chatDataVo, pushMessageVo);

        }

        //푸시 타입이 "1"이 아닌 경우에만 다이얼로그 표출
        if(!pushMessageVo.getPushType().equals("1")) {

            PrivateUtils.viewPushDialog(this.context, pushMessageVo, new customDialogSelect() {
                @Override
                public void onPositiveButtonClick(Dialog dialog) {
                    // The positive choice acts on the message through pushDialogMoveEvent and then
                    // closes the dialog; the negative choice only closes it.
                    PrivateUtils.pushDialogMoveEvent(context, pushMessageVo);
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }

                @Override
                public void onNegativeButtonClick(Dialog dialog) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }

    }
}
