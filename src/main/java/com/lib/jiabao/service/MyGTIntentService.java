package com.lib.jiabao.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanlatro.httplib.model.GTMessage;
import com.lanlatro.httplib.utils.SpEditor;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.view.main.MainActivity;

import java.util.Map;
import java.util.TreeMap;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */

public class MyGTIntentService extends GTIntentService {

    /**
     * Created lazily on the first notification and reused after that.
     */
    private NotificationManager myManager = null;

    public MyGTIntentService() {

    }

    /**
     * Message 1 carries a GTMessage to show as a system notification. Message 2 carries a String
     * to show as a long toast.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           // Any other message code is ignored.
           switch (msg.what){
               case 1:
                   GTMessage gtMessage = (GTMessage) msg.obj;
                   if (myManager == null) {
                       myManager = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);
                   }

                   Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                   // Request code 0 and no flags, so every notification reuses the same
                   // PendingIntent that opens MainActivity.
                   // targetSdk 31 起 PendingIntent 必须注明是否可变
                   PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                   // Vibration pattern in milliseconds: wait 0, vibrate 500, pause 1000, vibrate
                   // 1500.
                   long[] pattern = {0, 500, 1000, 1500};
                   // From Android O a notification must name a channel, so this branch sets one
                   // and creates it before posting.
                   if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                       Notification.Builder builder = new Notification.Builder(MyGTIntentService.this.getApplicationContext())
                               .setContentTitle(gtMessage.getTitle())
                               .setContentText(gtMessage.getContent())
                               .setWhen(System.currentTimeMillis())
                               .setSmallIcon(R.mipmap.ic_launcher)
                               .setLargeIcon(BitmapFactory.decodeResource(MainApplication.sharedInstance().getResources(), R.mipmap.ic_launcher))
                               .setVibrate(pattern)
                               .setAutoCancel(true)
                               .setContentIntent(pendingIntent)
                               .setPriority(Notification.PRIORITY_MAX)
                               .setDefaults(Notification.DEFAULT_ALL)
                               .setChannelId(getApplicationContext().getPackageName())
                               .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                       String reName="会话消息(家宝兔)";
                       // The channel id is the package name, matching the builder's setChannelId,
                       // so both refer to the same channel. Creating a channel that already exists
                       // is allowed.
                       NotificationChannel channel=new NotificationChannel(MyGTIntentService.this.getApplicationContext().getPackageName(), reName,NotificationManager.IMPORTANCE_DEFAULT);
                       myManager.createNotificationChannel(channel);
                       // Notification id 0 is always used, so each new push replaces the previous
                       // notification instead of adding another.
                       myManager.notify(0, builder.build());
                   }else {
                       Notification.Builder builder = new Notification.Builder(MyGTIntentService.this.getApplicationContext())
                               .setContentTitle(gtMessage.getTitle())
                               .setContentText(gtMessage.getContent())
                               .setWhen(System.currentTimeMillis())
                               .setSmallIcon(R.mipmap.ic_launcher)
                               .setLargeIcon(BitmapFactory.decodeResource(MainApplication.sharedInstance().getResources(), R.mipmap.ic_launcher))
                               .setVibrate(pattern)
                               .setAutoCancel(true)
                               .setContentIntent(pendingIntent)
                               .setPriority(Notification.PRIORITY_MAX)
                               .setWhen(System.currentTimeMillis())
                               .setDefaults(Notification.DEFAULT_ALL)
                               .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                       myManager.notify(0, builder.build());
                   }

                   break;
               case 2:

                   Toast.makeText(MainApplication.sharedInstance(), (String) msg.obj, Toast.LENGTH_LONG).show();
                   break;
           }
        }
    };
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogManager.getLogger().e("个推收到通知:%s", msg);
        byte[] payload = msg.getPayload();

        if (payload != null) {
            // The payload is decoded with the platform's default charset.
            String data = new String(payload);
            LogManager.getLogger().e("个推收到通知:%s", data);
            Gson gson = new Gson();

            // If the JSON cannot be parsed, Gson throws. If the data is the literal null, the
            // message is null and the handler fails on getTitle().
            GTMessage message = gson.fromJson(data,GTMessage.class);
            LogManager.getLogger().e("GTMessage:%s", message);
            // The return value is discarded, so this call has no effect.
            message.getType();
            Message sendMessage = Message.obtain();
            sendMessage.obj = message;
            sendMessage.what = 1;
            // The message is posted to mHandler, which builds the notification on the handler's
            // thread instead of this callback's thread.
            mHandler.sendMessage(sendMessage);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogManager.getLogger().e("onReceiveClientId -> clientid = " + clientid);

        // The client id is registered with the server only when a cookie is saved. Without a
        // cookie nothing is sent, and nothing in this method retries later.
        String cookie = SpEditor.getInstance(this).loadStringInfo("cookie");
        if(!TextUtils.isEmpty(cookie)) {
            Map<String, String> params = new TreeMap<>();
            params.put("cid", clientid);
            params.put("device_type", "1");
            new SendUtils().execute(this, params);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {


    }

}
