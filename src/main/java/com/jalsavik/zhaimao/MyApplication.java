/*
 * Sets up process-wide services once when the app process starts, then acts as a static access
 * point to them. onCreate stores the instance in a static field and creates the local data store.
 * It then configures the image loader, a shared OkHttp client with a persistent cookie jar, the
 * map SDK, the greenDAO session, the location service and the chat helper. Other code reaches the
 * stored user, city and DAO session through getInstance(), which returns null until onCreate has
 * run. logOut resets login state across preferences, the stored user, chat and cookies, and exit
 * finishes every activity registered with addActivity.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.jalsavik.zhaimao.bean.City;
import com.jalsavik.zhaimao.bean.DaoMaster;
import com.jalsavik.zhaimao.bean.DaoSession;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.data.ILocalDataLasting;
import com.jalsavik.zhaimao.data.LocalDataLastingImp;
import com.jalsavik.zhaimao.global.Constants;
import com.jalsavik.zhaimao.hx.HXHelper;
import com.jalsavik.zhaimao.service.location.LocationService;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.database.Database;

/**
 * 应用Application
 */
public class MyApplication extends MultiDexApplication {
    //     开启数据库加密
    public static final boolean ENCRYPTED = true;
    /**
     * Set in onCreate and returned by getInstance, so any call made before the Application is
     * created gets null.
     */
    private static MyApplication mContext;
    public boolean isLogin = false;
    /**
     * Created when the Application is constructed, which happens on the main thread. clearCache
     * posts its toast through it so the UI call runs there rather than on its worker thread.
     */
    private Handler mHandler = new Handler();

    private ILocalDataLasting dataImp;

    private DaoSession daoSession;
    public LocationService locationService;

    /**
     * Filled by addActivity and trimmed by removeActiviyt; exit finishes whatever is still listed.
     * A LinkedList accepts the same activity twice, and each copy needs its own removal.
     */
    private List<AppCompatActivity> activities = new LinkedList<>();


    public static MyApplication getInstance() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() already works during the initializers below;
        // HXHelper.init at the end receives this same field.
        mContext = this;
        dataImp = new LocalDataLastingImp();

        // 初始化ImageLoader
        initImageLoader(this);
        initOkHttp();

        /**初始化百度地图SDK*/
        SDKInitializer.initialize(this);

        initChat2();

        // The DAO session is built here, so getDaoSession returns null if called before onCreate.
        initGreenDAO();

        //初始化百度定位服务
        locationService=new LocationService(getApplicationContext());

        //百度数据统计SDK调试日志开关
        StatService.setDebugOn(false);
        HXHelper.getInstance().init(mContext);
    }

    /**
     * Thread priority is NORM_PRIORITY - 2, which is 3. The memory cache keeps one size per image,
     * disk cache files are named by an MD5 of the URI, and the disk cache is capped at 60 * 1024 *
     * 1024 = 62,914,560 bytes. LIFO order loads the most recently requested images first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(60 * 1024 * 1024); // 60 Mb
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    private void initOkHttp() {
        //1 设置持久化Cookie
        ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));

        //2 构造OkHttpClient
        OkHttpClient.Builder okHttpClientBuild = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar);

        OkHttpClient client = okHttpClientBuild.build();

        // Requests made through OkHttpUtils share this client's cookies and its 10,000 ms (10 s)
        // connect and read timeouts.
        OkHttpUtils
                .initClient(client);
    }

    private void initGreenDAO() {
        /**
         *     开启数据库加密*/
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "notes-db-encrypted");
        // ENCRYPTED is a compile-time true constant, so the encrypted writable database is always
        // opened. Every launch must pass the same password to open the existing file.
        Database db = ENCRYPTED ? helper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER") : helper.getWritableDb();
        // One session is created per process and reused through getDaoSession.
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    ///////////// 数据操作 //////////////

    public UserBean getUserBean() {
        return dataImp.getUserBean();
    }


    public City getCity() {
        return dataImp.getCity();
    }

    /** 获取数据接口 */

    public ILocalDataLasting getDataImp() {
        return dataImp;
    }

    /**
     * Returns the stored user's id as the status value; what each id means is left to callers.
     */
    public int getUserStatus() {
        return getDataImp().getUserBean().getUserId();

    }

    /**
     * Runs on a new thread because deleting files and clearing the disk cache block. Only direct
     * entries of the temp folder are deleted, and File.delete fails on non-empty subdirectories.
     * listFiles returns null when the path is missing or not a directory, hence the check.
     */
    public void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File mPhoneFile = new File(Constants.APP_PATH_TEMP);
                File[] files = mPhoneFile.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();

                // A toast must be shown on the main thread, so it is posted through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "\u6e05\u7406\u5b8c\u6bd5", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();

    }

    /** 登出操作 **/
    public void logOut() {
        //登出后，清除本地偏好数据
        SharedPreferences preferences = getInstance().getSharedPreferences(Constants.PREFERENCES_ZM, MODE_PRIVATE);
        // clear() removes every key in this preferences file, and apply() writes the change
        // asynchronously.
        preferences.edit().clear().apply();
        getDataImp().clearUserBean();

        HXHelper.getInstance().logout(false, null);
        //移除存储的Cookie
        ((PersistentCookieJar) OkHttpUtils
                .getInstance().getOkHttpClient().cookieJar())
                .clear();

    }

    private void initChat2() {
    }

    public void addActivity(AppCompatActivity activity) {
        this.activities.add(activity);
    }

    /**
     * Removes only the first matching entry and does nothing if the activity is not listed.
     */
    public void removeActiviyt(AppCompatActivity activity) {
        this.activities.remove(activity);
    }

    /**
     * Activities that are already finishing are skipped. The list is cleared afterwards, so later
     * registrations start fresh. Any exception thrown in the loop is caught and ignored, leaving
     * the list uncleared.
     */
    public void exit() {
        try {
            if (activities != null) {
                for (int i = 0, aCount = activities.size(); i < aCount; i++) {
                    AppCompatActivity activity = activities.get(i);
                    if (activity != null && !activity.isFinishing()) activity.finish();
                }
                activities.clear();
            }
        } catch (Exception ex) {

        }
    }

}
