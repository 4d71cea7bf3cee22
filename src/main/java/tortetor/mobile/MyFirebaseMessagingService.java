/*
 * Receives push messages, records them and shows them as notifications. onMessageReceived copies
 * the data payload into fields and the "pref" preferences, bumps a stored message counter and
 * broadcasts it as a launcher badge. It then calls showNotification when the payload has both a
 * title and a message. showNotification reads those fields and uses the ad keyword and user
 * preferences to decide whether to log the message to a local history database, builds the
 * notification and may open a popup activity. onNewToken stores a refreshed token and reports it
 * to the server.
 */
package tortetor.mobile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.net.HistoryDbHelper;
import app.net.SaveTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  Bitmap image;
  /**
   * These payload fields are overwritten by each data message in onMessageReceived and read by
   * showNotification, so showNotification always sees the latest message.
   */
  private String url;
  private String fileUrl;
  private String title;
  private String message;
  private String orderId;
  private String arg1;
  private String arg2;
  private String arg3;
  private int messageCount;
  private boolean adFound = false;
  /**
   * Assigned in onMessageReceived and onNewToken before any read; showNotification relies on the
   * assignment made just before it is called.
   */
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;

  /**
   * Queries this package for MAIN/LAUNCHER activities and returns the first match's class name, or
   * an empty string when none resolves.
   */
  private String getLauncherActivityName(Context context) {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setPackage(getPackageName());
    List<ResolveInfo> ril = getPackageManager().queryIntentActivities(intent, 0);
    if(ril != null && ril.size() > 0){
      Log.d("MyFirebaseMsgService","getpackagemanager");
      return ril.get(0).activityInfo.name;
    }else {
      Log.d("MyFirebaseMsgService","no getpackagemanager");
      return "";
    }
  }

  private int getNotificationIconRes() {
    return R.drawable.statusbar_logo;
  }

  private void showNotification(String title, String msg) {

    // nextInt(8999) yields 0 to 8998, so ids run from 1000 to 9998. The id is both the
    // notification id and the PendingIntent request code, which gives each notification its own
    // PendingIntent and its own extras; two messages that draw the same number replace each other.
    int msg_arrive_num = new Random().nextInt(8999) + 1000;
    Log.d("MyFirebaseMsgService", "intent_num: " + msg_arrive_num);
    // 알림 시간 얻기
    long now = System.currentTimeMillis();
    String msg_time;
    Date date = new Date(now);
    // The receipt date is formatted as year, month and day with Korean unit markers and stored
    // with the history entry.
    SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy년 MM월 dd일");
    msg_time = sdfNow.format(date);

    // Reset for every message, then set when either the title or the message contains the keyword
    // anywhere.
    adFound = false;
    //광고지 포함시킴
    if(msg.matches(".*광고.*")){
      adFound = true;
    }
    if(title.matches(".*광고.*")){
      adFound = true;
    }

    // Three cases. An ad with ad_push_value on (default off) is stored and sets act_ad_push. A
    // non-ad is always stored. An ad with the preference off is neither stored nor marked, though
    // its popup can still open when nomal_push_value is on.
    boolean ad_push_value = prefs.getBoolean("ad_push_value",false);
    Log.d("MyFirebaseMsgService","now_ad_finded="+adFound);
    boolean act_ad_push = false;
    if(adFound && ad_push_value){
      HistoryDbHelper helper = new HistoryDbHelper(getApplicationContext(), "MoneyBook.db", null, 1);
      helper.insertEntry(msg, title, fileUrl, url, msg_time);
      act_ad_push = true;
    }else if(!adFound){
      HistoryDbHelper helper = new HistoryDbHelper(getApplicationContext(), "MoneyBook.db", null, 1);
      helper.insertEntry(msg, title, fileUrl, url, msg_time);
    }else if(adFound && !ad_push_value){

    }
    Log.d("MyFirebaseMsgService","act_ad_push="+act_ad_push);

    boolean nomal_push_value = prefs.getBoolean("nomal_push_value",true);
    Log.d("MyFirebaseMsgService","nomal_push_value="+prefs.getBoolean("nomal_push_value",false));

    // Tapping the notification reopens MainActivity with the whole payload as extras; CLEAR_TOP
    // with SINGLE_TOP reuses an existing instance instead of stacking a new one.
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("title",title);
    intent.putExtra("message",msg);
    intent.putExtra("order_id",orderId);
    intent.putExtra("url",url);
    intent.putExtra("arg1",arg1);
    intent.putExtra("arg2",arg2);
    intent.putExtra("arg3",arg3);
    intent.putExtra("file_url", fileUrl);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, msg_arrive_num, intent, PendingIntent.FLAG_IMMUTABLE);


    // On API 26 and up the channel is created before each notification, with high importance,
    // vibration and public lock-screen visibility; re-creating an existing channel does not change
    // its importance.
    final String CHANNEL_ID = getString(R.string.app_id);
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel mChannel = new NotificationChannel(
              CHANNEL_ID,
              getResources().getString(R.string.app_name)+"채널",
              NotificationManager.IMPORTANCE_HIGH);

      mChannel.enableVibration(true); //진동여부
      mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

      mNotificationManager.createNotificationChannel(mChannel);
    }


    try {

      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
              .setSmallIcon(getNotificationIconRes())
              .setColor(Color.parseColor("#fdc61e"))
              .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.statusbar_logo))
              .setContentTitle(title)
              .setContentText("두 손가락을 이용해 아래로 당겨 내용 확인")
              .setAutoCancel(true)
              .setTicker("새로운 메시지가 도착했습니다.")
              .setWhen(System.currentTimeMillis())
              .setSound(soundUri)
              .setContentIntent(pendingIntent);

      mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
      Log.d("MyFirebaseMsgService","is_now_susin_vibe="+prefs.getBoolean("is_now_susin_vibe", true));
      // Clearing only the local soundUri works because the setSound call at the end of the try
      // block overrides the earlier one, so that final call must stay after this line.
      if(!prefs.getBoolean("is_now_susin_sound",true)) soundUri = null;
      if(prefs.getBoolean("is_now_susin_vibe",true)) mBuilder.setVibrate(new long[]{100, 100, 200, 200, 300});

      // The image is downloaded synchronously on the current thread. Any failure here, such as a
      // malformed URL or an I/O error, jumps to the catch, which logs and skips notify, so no
      // notification appears even though the history entry was already written.
      if (fileUrl != null) {
        URL matchedUrl = new URL(fileUrl);
        Log.d("MyFirebaseMsgService",fileUrl+"noti image pass1");
        URLConnection conn = matchedUrl.openConnection();
        conn.connect();
        BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());

        image = BitmapFactory.decodeStream(bis);
        bis.close();


        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(msg);
        bigPictureStyle.bigPicture(image);
        mBuilder.setStyle(bigPictureStyle);

        // Both branches start the popup under the same condition: arg2 equals "1" ignoring case,
        // and either act_ad_push or nomal_push_value is true. The version check only picks the log
        // line, and the same pair repeats in the text branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (act_ad_push || nomal_push_value)) {
          Intent open_popup_intent = new Intent(this, message_popup_Activity.class);
          open_popup_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if("1".equalsIgnoreCase(arg2)) getApplication().startActivity(open_popup_intent);
          Log.d("MyFirebaseMsgService","CCC");
        } else if(act_ad_push || nomal_push_value){
          Intent open_popup_intent = new Intent(this, message_popup_Activity.class);
          open_popup_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if("1".equalsIgnoreCase(arg2)) getApplication().startActivity(open_popup_intent);
        }

      } else {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setSummaryText("내용 보기 +");
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(msg);
        mBuilder.setStyle(bigTextStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (act_ad_push || nomal_push_value)) {
          Intent open_popup_intent = new Intent(this, message_popup_Activity.class);
          open_popup_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if("1".equalsIgnoreCase(arg2)) getApplication().startActivity(open_popup_intent);
          Log.d("MyFirebaseMsgService","DDD");
        } else if(act_ad_push || nomal_push_value){
          Intent open_popup_intent = new Intent(this, message_popup_Activity.class);
          open_popup_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if("1".equalsIgnoreCase(arg2)) getApplication().startActivity(open_popup_intent);
        }

      }
      mBuilder.setSound(soundUri);

      mNotificationManager.notify(msg_arrive_num, mBuilder.build());

    } catch (Exception e) {
      Log.d("MyFirebaseMsgService", fileUrl+"noti image exception"+e.toString());
    }
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // prefs must be set here, because showNotification at the end of this method reads it.
    prefs = getSharedPreferences("pref", MODE_PRIVATE);
    prefsEditor = prefs.edit();
    Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

    // With an empty data map nothing is stored, and because title and message are then null, no
    // notification is shown.
    if (remoteMessage.getData().size() > 0) {
      Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
      Log.d("MyFirebaseMsgService", "Message data payload key1's value: " + remoteMessage.getData().get("key1"));
      Log.d("MyFirebaseMsgService", "Message data payload key2's value: " + remoteMessage.getData().get("key2"));

      url = remoteMessage.getData().get("url");
      // Removes each literal "amp;amp;"; for example "a=1&amp;amp;b=2" becomes "a=1&b=2".
      if (url != null) url = url.replace("amp;amp;", "");
      fileUrl = remoteMessage.getData().get("file_url");
      title = remoteMessage.getData().get("title");
      message = remoteMessage.getData().get("message");
      arg1 = remoteMessage.getData().get("arg1");
      arg2 = remoteMessage.getData().get("arg2");
      arg3 = remoteMessage.getData().get("arg3");
      orderId = remoteMessage.getData().get("order_id");

      prefsEditor.putBoolean("is_my_msg",true);
      prefsEditor.putBoolean("message_found",true);
      prefsEditor.putString("p_messsage",message);
      prefsEditor.putString("subject",title);
      prefsEditor.putString("weblink",url);
      prefsEditor.putString("imgUrl",fileUrl);
      prefsEditor.putString("arg1",arg1);

      // Both branches store the old count plus one: a missing or zero count becomes 1, and a
      // stored 3 becomes 4 in both the preference and messageCount.
      if(prefs.getInt("msg_count",0)==0){
        prefsEditor.putInt("msg_count",1);
        this.messageCount = 1;
      }else{
        this.messageCount = prefs.getInt("msg_count",0);
        prefsEditor.putInt("msg_count",messageCount+1);
        this.messageCount++;
      }

      prefsEditor.commit();

      sendBadgeCount(getApplicationContext(), this.messageCount);
    }

    if (remoteMessage.getNotification() != null) {
      Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
      Log.d("MyFirebaseMsgService", "Message Notification Title: " + remoteMessage.getNotification().getTitle());
    }

    // Title and message are read from the payload again, while the other payload values reach
    // showNotification through the fields set above.
    if (remoteMessage.getData().get("title") != null && remoteMessage.getData().get("message") != null) {
      showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"));
    }
  }

  /**
   * Acts only when both ANDROID_ID and the token are non-null. The token is committed under
   * "token" before the network call, so it persists even if the report fails. Opening and closing
   * the stream sends a GET carrying the token and ANDROID_ID (used for both id parameters) and
   * discards the response; failures are only printed.
   */
  @Override
  public void onNewToken(String token) {
    Log.d("MyFirebaseMsgService", "Refreshed token");
    String phone_num = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    if(phone_num != null && token != null) {
      SaveTask task = new SaveTask();

      URL url = null;

      prefs = getSharedPreferences("pref", MODE_PRIVATE);
      prefsEditor = prefs.edit();
      prefsEditor.putString("token", token);
      prefsEditor.commit();

      try {
        url = new URL(getResources().getString(R.string.server_url) + "?regid=" + token +
                "&Str_MyPhoneNumber=" + phone_num + "&index=1" + "&Android_id=" + phone_num + "&alram=1");
        url.openStream().close();
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sends the count with this package name and its launcher activity name as extras; the class
   * name is empty when no launcher activity resolves.
   */
  public void sendBadgeCount(Context context, int count) {
    Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
    intent.putExtra("badge_count_package_name", context.getPackageName());
    intent.putExtra("badge_count_class_name", getLauncherActivityName(context));
    intent.putExtra("badge_count", count);
    sendBroadcast(intent);
  }

}
