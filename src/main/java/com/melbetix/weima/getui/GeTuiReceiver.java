/*
 * Handles broadcasts from the GeTui push SDK and branches on the integer "action" extra. For a
 * pass-through message it sends receipt feedback to PushManager and parses the JSON payload into
 * an OfficialNotificationEntity. It then stamps the entity with an id, a time and an expiry, drops
 * expired entries from the JSON list kept in the PUSH_MESSAGES preference, and appends the new
 * one. Afterwards it sets PUSH_POINT, shows a system notification that opens the app, and posts a
 * ChangeHomeUIEvent on the default EventBus. For a client-id broadcast it stores the id under
 * PUSH_ID.
 */
package com.melbetix.weima.getui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.OfficialNotificationEntity;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.mapevent.ChangeHomeUIEvent;
import com.melbetix.weima.utils.GsonUtil;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GeTuiReceiver extends BroadcastReceiver {
    /**
     * Fetched on the first showNotification call and reused by later calls on the same receiver
     * instance.
     */
    private NotificationManager notificationManager;
    /**
     * Created once and reconfigured on each call; every field set in showNotification overwrites
     * the value from the previous notification.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Serializes and parses the stored message list; the incoming payload is parsed through
     * GsonUtil instead.
     */
    private Gson gson = new Gson();

    /**
     * Builds a notification that cancels itself when tapped, vibrates by default, and opens the
     * app's launch activity through an immutable PendingIntent.
     */
    private void showNotification(Context context,String title, String text){
        if (notificationManager == null){
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationBuilder == null){
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                "com.melbetix.weima");
        // Request code 0 with the same launch intent each time, so every notification opens the
        // same activity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(launchIntent), PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setTicker(title + " : " + text)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.app_launcher);
        // The fixed id 1212 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(1212, notificationBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Action codes pick the branch; any other code falls through to default and does nothing.
        switch (bundle.getInt("action")) {
            case 10001: // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // Feedback is sent before the payload is checked, so it goes out even when the
                // payload is null.
                PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                if (payload != null){
                    // The payload bytes are turned into a string with the platform default charset
                    // before JSON parsing.
                    OfficialNotificationEntity notificationEntity = GsonUtil.fromJsonClass(new String(payload),
                            OfficialNotificationEntity.class);
                    // The receive time in milliseconds serves as both id and time, so ids follow
                    // arrival order; two messages in the same millisecond would get the same id.
                    notificationEntity.setId(System.currentTimeMillis());
                    notificationEntity.setTime(notificationEntity.getId());
                    // Expiry is 5184000000 ms (60 days) after receipt; an id of 1,000,000,000,000
                    // expires at 1,005,184,000,000.
                    notificationEntity.setExpiryDate(notificationEntity.getId() + 5184000000L);
                    notificationEntity.setIsRead(false);
                    // A tranType of 4 also sets the REFRESH_USERINFO preference flag.
                    if (notificationEntity.getTranType() == 4){
                        PreferenceHelper.putBooleanPref(context, "REFRESH_USERINFO", true);
                    }
                    // The whole history is one JSON array string; the empty default means nothing
                    // has been stored yet.
                    String pushMessages = PreferenceHelper.getStringPref(context, "PUSH_MESSAGES", "");
                    // PUSH_POINT is set for every non-null payload, whichever branch below runs.
                    PreferenceHelper.putBooleanPref(context, "PUSH_POINT", true);
                    List<OfficialNotificationEntity> messagesList = new ArrayList<>();
                    // First message: the stored list holds only the new entry, so there is nothing
                    // to prune.
                    if (TextUtils.isEmpty(pushMessages)){
                        messagesList.add(notificationEntity);
                        PreferenceHelper.putStringPref(context, "PUSH_MESSAGES", gson.toJson(messagesList));
                    } else {
                        Type type = new OfficialNotificationTypeToken().getType();
                        // The TypeToken subclass makes Gson build OfficialNotificationEntity
                        // elements rather than generic maps.
                        messagesList = gson.fromJson(pushMessages, type);
                        // Expired entries are collected first and removed after the loop; removing
                        // inside the enhanced for would throw ConcurrentModificationException.
                        List<OfficialNotificationEntity> listToDelete = new ArrayList<>();
                        for (OfficialNotificationEntity entity : messagesList){
                            // An entry is dropped only when its expiry is strictly before now; one
                            // expiring this exact millisecond is kept.
                            if (entity.getExpiryDate() < System.currentTimeMillis()){
                                listToDelete.add(entity);
                            }
                        }
                        messagesList.removeAll(listToDelete);
                        // New messages go to the end, so the stored list stays in arrival order.
                        messagesList.add(notificationEntity);
                        Logger.t("GeTuiReceiver").d(gson.toJson(messagesList));
                        PreferenceHelper.putStringPref(context, "PUSH_MESSAGES", gson.toJson(messagesList));
                        // Clearing after the write does not touch what was stored, since the JSON
                        // string was already produced.
                        listToDelete.clear();
                        messagesList.clear();
                    }
                    showNotification(context,notificationEntity.getTitle(), notificationEntity.getContent());
                    EventBus.getDefault().post(new ChangeHomeUIEvent());
                } else {
                    context.startActivity(context.getPackageManager().
                            getLaunchIntentForPackage("com.melbetix.weima"));
                }
                break;

            case 10002: // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                // The client id overwrites any earlier PUSH_ID; getString returns null if the
                // extra is missing, and that null is passed on unchanged.
                PreferenceHelper.putStringPref(context, "PUSH_ID", cid);
                break;

            default:
                break;
        }
    }
}
