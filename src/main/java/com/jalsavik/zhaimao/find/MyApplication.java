/*
 * Application entry point that wires up the app's libraries at startup. attachBaseContext installs
 * MultiDex and initialises core AppConfig. onCreate then sets the static instance, user state, the
 * global HTTP client with persistent cookies, IM, the encrypted database, push, lifecycle
 * tracking, ads, sharing, analytics, crash reporting and updates. It also registers an IM listener
 * that turns chat events into system notifications or chat screens. Activities register through
 * addActivity/removeActivity so exit can finish them all. logOut undoes per-user state:
 * preferences, user info, IM session, cookies and push.
 */
package com.jalsavik.zhaimao.find;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;

import common.channel.android.lib.ChannelReader;
import common.core.android.lib.device.DeviceUtils;
import app.permission.FileCleaner;
import app.permission.AppUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.zhaimao.common.ad.AdHelper;
import com.jalsavik.zhaimao.common.analytics.Analytics;
import com.jalsavik.zhaimao.common.push.PushHelper;
import com.jalsavik.zhaimao.common.update.UpdateManager;
import com.jalsavik.zhaimao.common.utils.CacheUtils;
import com.jalsavik.zhaimao.find.bean.BeanDaoMaster;
import com.jalsavik.zhaimao.find.bean.BeanDaoMaster.BeanUpgradeHelper;
import com.jalsavik.zhaimao.find.bean.BeanDaoSession;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.core.NotificationBootstrap;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
import com.jalsavik.zhaimao.find.lifecycle.ActivityTracker;
import com.jalsavik.zhaimao.find.state.FindState;
import com.jalsavik.zhaimao.im.chat.BaseChatActivity;
import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.ImManager;
import com.jalsavik.zhaimao.im.NotificationListener;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.R;

import org.greenrobot.greendao.database.Database;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Notification channel id passed to every builder made by generateBaseBuilder.
     */
    protected static final String CHANNEL_ID = "zmcat";
    /**
     * Used both as the PendingIntent request code and as the notification id, so each new message
     * notification replaces the previous one instead of stacking.
     */
    protected static int NOTIFY_ID = 341;
    public static final boolean ENCRYPTED = true;
    /**
     * Assigned in onCreate; getInstance returns null before that point.
     */
    private static MyApplication mContext;

    /**
     * Stays null if initGreenDAO fails, because the exception is only printed.
     */
    private BeanDaoSession daoSession; // 数据库连接实例
    private FindState dataImp;

    public BeanDaoSession getDaoSession() {
        return daoSession;
    }

    public boolean isLogin = false;


    public FindState getDataImp() {
        return dataImp;
    }

    /**
     * In-memory cookie cache shared with the PersistentCookieJar built in initOkHttp, which also
     * persists cookies to SharedPreferences.
     */
    public SetCookieCache cookies = new SetCookieCache();

    /**
     * Created while the Application is constructed on the main thread, so runnables posted from
     * the background threads in clearCache and stopSelf run on the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Activities registered through addActivity; exit finishes and empties it.
     */
    private List<Activity> activities = new LinkedList<>();

    private ActivityTracker lifecycleCallbacksAdapter;

    protected NotificationManager notificationManager = null;

    protected int notificationNum = 0;

    /**
     * Builds a notification whose title is the app label and whose text is the ticker. Tapping it
     * opens the package's launch activity, and it dismisses itself when tapped. Callers may
     * override the title and the content intent, as the message listener does.
     */
    private NotificationCompat.Builder generateBaseBuilder(Context context, String ticker) {
        String appName = context.getPackageManager().getApplicationLabel(
                context.getApplicationInfo()).toString();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                context.getApplicationInfo().packageName);
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFY_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon).setContentTitle(appName)
                .setTicker(ticker).setContentText(ticker).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setContentIntent(pi);
    }


    public static MyApplication getInstance() {
        return mContext;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file is NUL-separated, and trim strips the
     * trailing NUL characters because they are at or below ' '. Any failure, such as an unreadable
     * file, prints the error and returns null after the reader is closed.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds package/versionName/versionCode(brand model hardware)/systemInfo/deviceInfo. For
     * example, version name 1.0 with code 5 gives "<package>/1.0/5(<brand> <model>
     * <hardware>)/...", the same format initOkHttp sets on the HTTP client.
     */
    private String getUserAgent() {
        return getApplication().getPackageName() + "/"
                + AppUtils.getVersionName(getApplication()) + "/" + AppUtils.getVersionCode(getApplication()) + "("
                + Build.BRAND + " " + Build.MODEL + " " + Build.HARDWARE + ")/"
                + DeviceUtils.getSystemInfo() + "/" + DeviceUtils.getDeviceInfo(getApplication());
    }

    private void initBugly(String channel) {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the main process, whose name equals the package
        // name, or when the name could not be read. Secondary processes such as ":remote" do not
        // upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setAppChannel(this, channel);
    }

    private void initGreenDAO() {
        try {
            // Opens the encrypted database "notes-db-encrypted" through the upgrade helper and
            // keeps one session for the app's lifetime; getDaoSession returns it.
            BeanUpgradeHelper beanUpgradeHelper = new BeanUpgradeHelper((getApplication()), "notes-db-encrypted");
            Database beanDb = beanUpgradeHelper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
            daoSession = new BeanDaoMaster(beanDb).newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOkHttp() {
        PersistentCookieJar cookieJar = new PersistentCookieJar(cookies,
                new SharedPrefsCookiePersistor(getApplication()));

        // Connect and read timeouts are both 15 000 ms (15 s).
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        // Registers the client globally. logOut later casts its cookieJar back to
        // PersistentCookieJar, which holds only because the jar set here is of that type.
        OkHttpUtils.initClient(okHttpClient);
        OkHttpUtils.setUserAgent(getApplication().getPackageName() + "/"
                + AppUtils.getVersionName(getApplication()) + "/" + AppUtils.getVersionCode(getApplication()) + "("
                + Build.BRAND + " " + Build.MODEL + " " + Build.HARDWARE + ")/"
                + DeviceUtils.getSystemInfo() + "/" + DeviceUtils.getDeviceInfo(getApplication()));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load. core.AppConfig is initialised again in onCreate.
        MultiDex.install(base);
        // getApplication returns this object, so config gets the application before onCreate runs.
        com.jalsavik.zhaimao.find.core.AppConfig.getInstance().init(getApplication());
    }

    public void clearCache() {
        // File deletion runs off the main thread. The confirmation toast is posted through
        // mHandler so it is shown on the main thread once both clean-ups return.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileCleaner.deleteRecursively(new File(AppConfig.tempDir));
                CacheUtils.INSTANCE.clearCache(getApplication());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "清理完毕", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Finishes each tracked activity that is not already finishing, then empties the list. Any
     * exception is swallowed, so a failure part-way leaves the rest of the list untouched.
     */
    public void exit() {
        try {
            if (activities != null) {
                int size = activities.size();
                for (int i = 0; i < size; i++) {
                    Activity activity = activities.get(i);
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                activities.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * dataImp is created in onCreate, so this and getUserStatus need onCreate to have run.
     */
    public UserBean getUserBean() {
        return dataImp.getUserInfo();
    }

    /**
     * Returns the current user info's user id, read through getDataImp.
     */
    public int getUserStatus() {
        return getDataImp().getUserInfo().getUserId();
    }

    public void killSelf() {
        exit();
    }

    private void initChat2() {
    }

    /**
     * Clears per-user state in order: the SharedPreferences file named AppConfig.appName, the
     * in-memory user info, the IM session, all HTTP cookies, then the push registration.
     */
    public void logOut() {
        com.jalsavik.zhaimao.find.core.AppConfig app = com.jalsavik.zhaimao.find.core.AppConfig.getInstance();
        app.getApplication().getSharedPreferences(AppConfig.appName, 0).edit().clear().apply();
        getDataImp().resetUserInfo();
        ImManager.logout();
        // The cast relies on initOkHttp having installed a PersistentCookieJar; clearing it
        // removes both the cached and the persisted cookies.
        PersistentCookieJar cookieJar = (PersistentCookieJar) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        cookieJar.clear();
        PushHelper.INSTANCE.logout(getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.jalsavik.zhaimao.find.core.AppConfig.getInstance().init(getApplication());
        // From here on getInstance returns this object.
        mContext = this;
        dataImp = new FindState();
        initOkHttp();
        // A map SDK failure is printed and startup continues with the remaining steps.
        try {
            SDKInitializer.initialize(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        initChat2();
        ImManager.init(getApplication());

        initGreenDAO();
        JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplication());// 初始化 JPush
        PushHelper.INSTANCE.init(this);
        StatService.setDebugOn(false);
        com.jalsavik.zhaimao.find.core.AppConfig.getInstance().setApplication(getApplication());
        // The tracker is kept in a field so stopSelf can ask whether the app is in the foreground.
        registerActivityLifecycleCallback(lifecycleCallbacksAdapter = new ActivityTracker());
        NotificationBootstrap.getInstance().init(getApplication());
        // Must be assigned before the IM listener below can post a notification.
        notificationManager = (NotificationManager) getApplication().getSystemService(getApplication().NOTIFICATION_SERVICE);
        ImManager.notifier.addListener(new NotificationListener() {
            @Override
            public void onNotification(int type, Object data) {
                // Type 30 (a tapped notification, with its ChatMessage) opens the chat with the
                // sender directly. NEW_TASK is required because it is started from the application
                // context.
                if (type == 30) {
                    Intent intent = new Intent(getApplication(), MessageTranspondActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userId", ((ChatMessage) data).getSender().getUserId());
                    getApplication().startActivity(intent);
                }
                // For chat events 20–22, a system notification is posted unless the sender is the
                // user whose chat is open. An empty BaseChatActivity.currentUserId means no chat
                // is open.
                if (type == 20 || type == 21 || type == 22) {
                    try {
                        ChatMessage message = (ChatMessage) data;
                        // No notification for the chat that is currently open
                        if (!TextUtils.isEmpty(BaseChatActivity.currentUserId)) {
                            if (message.getSender().getUserId().equals(BaseChatActivity.currentUserId)) {
                                return;
                            }
                        }
                        // The base builder is reused, but its title is replaced below, and its
                        // content intent is replaced with one that opens the sender's chat.
                        NotificationCompat.Builder builder = generateBaseBuilder(getApplication(), "新消息");
                        builder.setContentTitle("房屋助手");
                        Intent intent = new Intent(getApplication(), MessageTranspondActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userId", message.getSender().getUserId());
                        // FLAG_UPDATE_CURRENT with the fixed request code replaces the extras of
                        // the existing PendingIntent, so tapping opens the latest sender's chat.
                        PendingIntent pi = PendingIntent.getActivity(getApplication(), NOTIFY_ID,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pi);
                        Notification notification = builder.build();
                        notificationManager.notify(NOTIFY_ID, notification);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        AdHelper.Companion.getInstance().init(getApplication(), getUserAgent());
        ShareManager.init(getApplication(), "YOUR_WECHAT_APP_ID", R.raw.share_sound, null, getUserAgent());

        // Falls back to "unknown" when no channel is found; the same value goes to analytics and
        // to crash reporting.
        String channel = ChannelReader.getChannel(this, "unknown");
        Analytics.init(this, channel, false);
        initBugly(channel);

        UpdateManager.Companion.getInstance().init(this, R.mipmap.ic_notification, getResources().getString(R.string.app_name), getUserAgent());
    }

    /**
     * Registers callbacks on this application object.
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Drops every table, skipping missing ones because ifExists is true, then recreates them all
     * on the same encrypted database. Any failure is printed and swallowed.
     */
    public void restDAO() {
        try {
            BeanUpgradeHelper beanUpgradeHelper = new BeanUpgradeHelper((getApplication()), "notes-db-encrypted");
            Database beanDb = beanUpgradeHelper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
            BeanDaoMaster.dropAllTables(beanDb, true);
            BeanDaoMaster.createAllTables(beanDb, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A background thread checks every second. While the tracker reports the app in the foreground
     * it keeps waiting; otherwise, including when no tracker exists, it posts killSelf to the main
     * thread, which finishes the tracked activities.
     */
    public void stopSelf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (lifecycleCallbacksAdapter != null) {
                        if (lifecycleCallbacksAdapter.isAppForeground()) {
                            continue;
                        }
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                killSelf();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Returns this object, so every getApplication() call in this class refers to the same
     * instance.
     */
    public Application getApplication() {
        return this;
    }
}
