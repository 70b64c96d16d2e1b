/*
 * Turns each PushMsg posted by the push service into a status-bar notification that reopens the
 * launcher activity with the message attached. It then plays the default notification sound and
 * vibrates, depending on the ringer mode. The service parses the message and sends it here, and
 * this handler does all the notification and audio work on its looper's thread.
 */
package com.drabera.weibo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.common.hna.network.AppLog;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities._3_SylatoLauncher;
import com.drabera.weibo.push.PushMsg;

import java.util.Random;

/**
 * 推送通知消息
 */
final class NotificationHandler extends Handler {

    final PushMessageClientService service; // 推送消息实现对象

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, which
     * is the thread constructing the service.
     */
    NotificationHandler(PushMessageClientService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        AppLog.debug("UI 操作");
        PushMsg pushMsg = (PushMsg) paramMessage.obj;
        Context context = service;
        try {
            // 点击通知后自动显示程序
            Intent notifyIntent = new Intent(context, _3_SylatoLauncher.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除上方的普通活动
            // 给Intent传递一个序列化对象
            notifyIntent.putExtra("OBJECT_PUSHBEAN", pushMsg);
            // 通知唯一id
            int k = new Random().nextInt(10000);
            AppLog.error("图标id" + k);
            // The random value from 0 to 9999 serves as both the PendingIntent request code and
            // the notification id, so separate pushes usually get separate entries. If two draws
            // match, FLAG_UPDATE_CURRENT swaps in the newer extras and notify replaces the older
            // entry.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, k, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 延迟消息

            // 获取NotificationManager实例
            NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 实例化Notification
            Notification notification = new Notification(R.drawable.app_icon, pushMsg.getPushContent(),
                    System.currentTimeMillis());
            // 设置点击后自动清除
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // 设置相应的Notification信息并更新
            notification.setLatestEventInfo(context, "推送消息", pushMsg.getPushContent(), notifyPendingIntent);

            notifyManager.notify(k, notification);

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Normal mode (2) plays the default notification sound unless music is already
            // playing, then breaks out of the switch to vibrate. Any mode other than 1 or 2, such
            // as silent, returns with neither sound nor vibration.
            switch (audioManager.getRingerMode()) {
                case 2:// AudioManager.RINGER_MODE_NORMAL
                    AudioManager audioManager1 = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    boolean player = (audioManager1 == null) || !audioManager1.isMusicActive();
                    if (player) {
                        MediaPlayer mp = MediaPlayer.create(context,
                                RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
                        mp.setLooping(false);
                        mp.setOnCompletionListener(new PlayerReleaseListener());
                        mp.start();
                    }
                    break;
                case 1:// AudioManager.RINGER_MODE_VIBRATE
                    // Vibrate mode skips the sound and goes to the vibration after the switch. The
                    // pattern waits 100 ms, buzzes 200 ms, waits 100 ms and buzzes 200 ms, and -1
                    // plays it once without repeating.
                    break;
                default:
                    return;
            }
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{100L, 200L, 100L, 200L},
                    -1);
        } catch (Exception e) {
            // Any failure, such as MediaPlayer.create returning null, is printed and ends the
            // handling, so later steps like the vibration do not run.
            e.printStackTrace();
        }
    }
}
