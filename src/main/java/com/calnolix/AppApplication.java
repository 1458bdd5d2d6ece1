/*
 * Sets up process-wide state when the app starts and keeps it in static fields for the rest of the
 * app. This state covers crash reporting, the Realm configuration and its migration, six image
 * display presets, the image loader and the shared preferences store. onCreate must run before the
 * static helpers: lanModeSetting and createNewAccount read applicationContext, and the JSON
 * parsers read lanMode, which lanModeSetting fills from the system locale. The parsers turn server
 * JSON into shop and coupon objects, taking the text for the current language from a nested
 * language map. setHistory writes a timestamped UserHistory record through RealmDataBaseModule.
 */
package com.calnolix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.tauth.Tencent;
import com.calnolix.asynctask.NetworkModule;
import com.calnolix.constant.Constants;
import com.calnolix.db.Migration;
import com.calnolix.db.RealmDataBaseModule;
import com.calnolix.db.UserHistory;
import com.calnolix.geofence.GpsService;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_CouponList;
import com.calnolix.object.Class_ShopList;
import com.calnolix.push.common.YWMLog;
import com.calnolix.utils.AnimateFirstDisplayListener;
import com.calnolix.utils.HttpHandler;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public class AppApplication extends MultiDexApplication {

    private final YWMLog logger = new YWMLog(AppApplication.class);
    /**
     * Set in onCreate to the private "calnolix" preferences file; null until then.
     */
    public static SharedPreferences appSharedPreferences;

    public static int userIdx = 0;
    public static String HEADER_AUTH = "X-Auth-Token";

    /**
     * Both maps are keyed by integer ids. setJSONtoClassShopCouponList scans the values of
     * myCouponList to decide whether a coupon is held.
     */
    public static HashMap<Integer, Class_ShopList> favoriteList = new HashMap<Integer, Class_ShopList>();
    public static HashMap<Integer, Class_CouponList> myCouponList = new HashMap<Integer, Class_CouponList>();

    public static DisplayImageOptions options;
    public static DisplayImageOptions loadingOptions;
    public static DisplayImageOptions backgroundOptions;
    public static DisplayImageOptions resetOptions;
    public static DisplayImageOptions roundOptions;
    public static DisplayImageOptions goodsOptions;

    public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Server language key (chn, jpn, kor or eng), used to pick one entry out of the language maps
     * in server JSON; filled by lanModeSetting.
     */
    public static String lanMode;
    public static String lancode;
    public static String beforeLang;
    public static String beforeLangName;
    public static String afterLang;

    public static final PrivateUtils privateUtils = new PrivateUtils();
    public static final Utils utils = new Utils();
    public static final Constants Constants = new Constants();

    public static NetworkModule networkModule = new NetworkModule();

    public static Intent mPrizeIntent = null;


    public static Tencent mTencent;

    public static final String SPF_NEW_BUY_LIST = "newBuyList";
    public static final String SPF_NEW_CANCEL_LIST = "newCancelList";
    public static final String SPF_AGENT = "agentType";

    public static final int PUSH_TYPE_NOTICE_DETAIL = 0;
    public static final int PUSH_TYPE_SHOP_DETAIL = 1;
    public static final int PUSH_TYPE_GEO_FENCING = 2;
    public static final int PUSH_TYPE_GOODS_MAIN = 3;
    public static final int PUSH_TYPE_GOODS_DETAIL = 4;
    public static final int PUSH_TYPE_NOTI_DETAIL = 5;

    public static final int PAGER_DEFAULT = 0;
    public static final int PAGER_GOODS_DETAIL = 1;
    public static final int PAGER_SHOP_DETAIL = 2;

    public static final int HISTORY_NONE = 0;
    public static final int HISTORY_FAVORITE_ADD = 0;
    public static final int HISTORY_FAVORITE_REMOVE = 1;
    public static final int HISTORY_COUPON = 2;
    public static final int HISTORY_MEMBERSHIP = 3;
    public static final int HISTORY_ONE_PRODUCT = 4;
    public static final int HISTORY_PRODUCTS = 5;

    public static final int CATEGORY_TYPE_MAIN = 0;
    public static final int CATEGORY_TYPE_GOODS = 1;

    public static final int CART_DATE_NO_REMOVE = 0;
    public static final int CART_DATE_REMOVE = 1;

    public static String phoneNumber_final = "";
    public static String afterlangName = "";

    /**
     * Set at the start of onCreate and cleared in onTerminate; static helpers that reach resources
     * through it throw NullPointerException outside that span.
     */
    private static AppApplication applicationContext = null;
    public static RealmConfiguration realmConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialized before the remaining setup, so crashes during it can be reported.
        ACRA.init(this);

        // Must come before lanModeSetting, which reads resources through
        // getGlobalApplicationContext.
        initGlobalApplication();

        realmConfig();

        // Default preset: caches in memory and on disk and applies EXIF orientation, with no
        // placeholder images.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Same caching as the default preset, but shows the noimg drawable while loading, on
        // failure and for an empty URI. It also clears the view before each load.
        loadingOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.noimg) // resource
                .showImageOnFail(R.drawable.noimg)
                .showImageForEmptyUri(R.drawable.noimg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .build();

        // No caching at all, so every display fetches the image again; it fades in over 300 ms.
        resetOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        goodsOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.goods_loading)
                .showImageOnFail(R.drawable.goods_loading)
                .showImageForEmptyUri(R.drawable.goods_loading)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Disk cache only, scaled exactly to the view and decoded as RGB_565 (two bytes per pixel
        // instead of four). A fade of 0 ms shows the image at once.
        backgroundOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();

        // A corner radius of 10000 px is far larger than the image, so corners are rounded as far
        // as the image allows, giving a circle for square images.
        roundOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(10000))
                .build();


        // ImageLoader must be initialized once per process before any display call.
        initImageLoader(getApplicationContext());

        appSharedPreferences = getApplicationContext().getSharedPreferences("calnolix", Context.MODE_PRIVATE);

        // Runs last so lanMode is set before any screen parses server JSON.
        lanModeSetting();
    }

    /**
     * Maps the system locale language to the server key: zh to chn, ja to jpn, ko to kor, and any
     * other language, such as fr or en, to eng.
     */
    public static void lanModeSetting() {
        Locale sysLocale = getGlobalApplicationContext().getResources().getConfiguration().locale;
        lancode = sysLocale.getLanguage();

        if (lancode.equalsIgnoreCase("zh")) {
            lanMode = "chn"; //語言code
        } else if (lancode.equalsIgnoreCase("ja")) {
            lanMode = "jpn"; //語言code
        } else if (lancode.equalsIgnoreCase("ko")) {
            lanMode = "kor"; //語言code
        } else {
            lanMode = "eng"; //語言code
        }
    }


    /**
     * Schema version 3 is the layout Realm expects. migrateRealm runs Migration to bring an older
     * on-disk file up to that version.
     */
    private void realmConfig() {
        RealmConfiguration.Builder configbuilder = new RealmConfiguration.Builder(this);
        realmConfig = configbuilder.schemaVersion(3).build();
        Realm.migrateRealm(realmConfig, new Migration());
    }

    /**
     * Builds a shop from server JSON. A JSONException is caught and logged, so the result may be
     * only partly filled: fields after the failing key keep their defaults.
     */
    public static Class_ShopList setJSONtoClassShopList(JSONObject jo) {
        Class_ShopList c_sl = new Class_ShopList();

        try {
            // name is a JSON string holding a language map. getString throws if the current
            // lanMode key is absent, which ends parsing here.
            JSONObject j_name = new JSONObject(jo.getString("name"));
            c_sl.name = j_name.getString(lanMode);
            c_sl.name = c_sl.name  == null ? "" : c_sl.name;
            // nameWorld keeps the whole language map as JSON text.
            c_sl.nameWorld = j_name.toString();
            c_sl.nameWorld = c_sl.nameWorld  == null ? "" : c_sl.nameWorld;

            c_sl.idx = jo.getInt("idx");

            //갤러리
            String line = jo.optString("photos", "");

            // photos is a pipe-separated list; the brackets make | literal in the regex. For
            // example, "a.jpg|b.jpg" gives two banners, and an empty string gives one banner with
            // an empty URL.
            String[] sname = line.split("[|]");
            ArrayList<Class_Banner> photos = new ArrayList<Class_Banner>();
            for (String photo : sname) {
                photos.add(new Class_Banner("", photo, "", ""));
            }
            c_sl.photos = photos;

            // getInt throws when photoIndex is missing, leaving thumbnail and all later fields
            // unset.
            int photoIndex = jo.getInt("photoIndex");

            if (photos.size() < 1) {
                c_sl.thumbnail = "";
            } else {
                // An index past the end falls back to the first photo; for example, photoIndex 3
                // with two photos picks index 0.
                if (photoIndex >= photos.size()) {
                    photoIndex = 0;
                }

                c_sl.thumbnail = photos.get(photoIndex).getImageUrl();
            }

            String s_coupon = jo.optString("couponDesc", "");

            // A string shorter than five characters counts as no description. A longer one is
            // parsed as a language map, and the entry for the current language is used, or empty
            // if that entry is absent.
            if (s_coupon.length() < 5) {
                c_sl.couponDesc = "";
            } else {
                JSONObject j_coupon = new JSONObject(s_coupon);
                c_sl.couponDesc = j_coupon.optString(lanMode, "");
            }

            String s_membership = jo.optString("membershipDesc", "");

            if (s_membership.length() < 5) {
                c_sl.membershipDesc = "";
            } else {
                JSONObject j_membership = new JSONObject(s_membership);
                c_sl.membershipDesc = j_membership.optString(lanMode, "");
            }

            c_sl.like = jo.optInt("likeCount", 0);

            c_sl.gpsXpos = jo.optDouble("gpsXpos", 0);
            c_sl.gpsYpos = jo.optDouble("gpsYpos", 0);

            Location locationA = new Location("point A");
            Location locationB = new Location("point B");
            locationA.setLatitude(GpsService.lat);
            locationA.setLongitude(GpsService.lng);
            locationB.setLatitude(c_sl.gpsYpos);
            locationB.setLongitude(c_sl.gpsXpos);

            // distance is taken as sent by the server, not computed from the device position.
            c_sl.distance = jo.optDouble("distance", 0);

            // joindate is epoch milliseconds, wrapped in java.sql.Date.
            c_sl.joindate = new Date(jo.getLong("joindate"));

            c_sl.category = jo.getString("category");

            c_sl.couponCnt = jo.getInt("couponCount");

            c_sl.membershipCnt = jo.getInt("membershipCount");

            c_sl.showTarget = jo.getInt("showTarget");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return c_sl;
    }

    /**
     * Builds a coupon the user holds: idx comes from couponIdx and myIdx from the record's own
     * idx. As in the shop parser, a JSONException stops parsing and the partly filled object is
     * returned.
     */
    public static Class_CouponList setJSONtoClassCouponList(JSONObject jo) {
        Class_CouponList c_cl = new Class_CouponList();

        try {
            c_cl.idx = jo.getInt("couponIdx");
            c_cl.myIdx = jo.getInt("idx");

            JSONObject j_name = new JSONObject(jo.getString("name"));
            c_cl.name = j_name.getString(lanMode);

            c_cl.status = Integer.parseInt(jo.optString("status", "0")); //coupon status, default=0
            c_cl.isBarcode = jo.optInt("isBarcode", 0); //coupon barcode flag, default=0
            c_cl.untilYear = jo.optInt("untilYear", 0); //coupon until year :0=none, default=0;
            c_cl.untilMonth = jo.optInt("untilMonth", 0); //coupon until month :0=none, default=0;
            c_cl.untilDay = jo.optInt("untilDay", 0); //coupon until day :0=none, default=0;
            c_cl.untilDate = jo.optInt("untilDate", 0); //coupon until date :0=none, default=0;

            c_cl.regdate = new Date(jo.getLong("regdate"));

            c_cl.couponNumber = jo.getString("number");

            // Only the first pipe-separated photo URL is kept.
            String line = jo.getString("photo");
            String[] sname = line.split("[|]");

            if (sname.length < 1) {
                c_cl.photo = "";
            } else {
                c_cl.photo = sname[0];
            }

            Location locationA = new Location("point A");
            Location locationB = new Location("point B");
            locationA.setLatitude(GpsService.lat);
            locationA.setLongitude(GpsService.lng);
            locationB.setLatitude(jo.optDouble("gpsYpos", 0));
            locationB.setLongitude(jo.optDouble("gpsXpos", 0));

            // Without a GPS fix (both coordinates 0), the server's distance is used. Otherwise the
            // straight-line distance in metres is computed from the device to the coupon location,
            // with gpsYpos as latitude and gpsXpos as longitude.
            if (GpsService.lat == 0 && GpsService.lng == 0) {
                c_cl.distance = jo.optDouble("distance", 0);
            } else {
                c_cl.distance = locationA.distanceTo(locationB);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return c_cl;
    }

    /**
     * Builds a coupon as listed for a shop and marks whether the user holds it by matching idx
     * against myCouponList. A held coupon copies status, myIdx and coupon number from the held
     * copy and reads the shop idx and password. A coupon not held gets status 3.
     */
    public static Class_CouponList setJSONtoClassShopCouponList(JSONObject jo) {
        Class_CouponList c_cl = new Class_CouponList();
        // Keys are iterated but values are looked up, so the match is on each stored coupon's idx
        // field, not on the map key.
        Set<Integer> keys = myCouponList.keySet();

        try {
            c_cl.idx = jo.getInt("idx");

            boolean isMyCoupon = false;
            //보유한 쿠폰리스트에 있는지
            for (int key : keys) {
                Class_CouponList cs = myCouponList.get(key);

                if (cs.idx == c_cl.idx) {
                    c_cl.status = cs.status;

                    isMyCoupon = true;
                    // A held coupon with status 3 becomes 0, which keeps 3 reserved in this result
                    // for coupons the user does not hold.
                    if (c_cl.status == 3) {
                        c_cl.status = 0; //no use
                    }
                    c_cl.myIdx = cs.myIdx;
                    // shop must be a JSON object; getJSONObject throws otherwise, which ends
                    // parsing.
                    c_cl.shopIdx = jo.getJSONObject("shop").optInt("idx", 0);

                    c_cl.storePassword = jo.getJSONObject("shop").optString("password", "");
                    c_cl.couponNumber = cs.couponNumber;
                    break;
                }
            }

            if (!isMyCoupon) { //보유한 쿠폰이 아니면
                c_cl.status = 3;
            }

            JSONObject j_name = new JSONObject(jo.getString("name"));
            c_cl.name = j_name.getString(lanMode);

            c_cl.isBarcode = jo.optInt("isBarcode", 0); //coupon barcode flag, default=0
            c_cl.untilYear = jo.optInt("untilYear", 0); //coupon until year :0=none, default=0;
            c_cl.untilMonth = jo.optInt("untilMonth", 0); //coupon until month :0=none, default=0;
            c_cl.untilDay = jo.optInt("untilDay", 0); //coupon until day :0=none, default=0;
            c_cl.untilDate = jo.optInt("untilDate", 0); //coupon until date :0=none, default=0;

            // The shop name is a language map stored as a JSON string. getString throws if it
            // lacks the current lanMode key.
            JSONObject j_shop_name = new JSONObject(jo.getJSONObject("shop").optString("name", ""));
            c_cl.shopName = j_shop_name.getString(lanMode);
            c_cl.shopNameWorld = j_shop_name.toString();

            c_cl.regdate = new Date(jo.getLong("regdate"));


            String line = jo.getString("photo");
            String[] sname = line.split("[|]");

            if (sname.length < 1) {
                c_cl.photo = "";
            } else {
                c_cl.photo = sname[0];
            }

            Location locationA = new Location("point A");
            Location locationB = new Location("point B");
            locationA.setLatitude(GpsService.lat);
            locationA.setLongitude(GpsService.lng);
            locationB.setLatitude(jo.optDouble("gpsYpos", 0));
            locationB.setLongitude(jo.optDouble("gpsXpos", 0));

            // Here distance in metres is always computed from the GpsService position, never taken
            // from the server.
            c_cl.distance = locationA.distanceTo(locationB);

            // The regex matches one literal backslash, so every backslash is stripped; for
            // example, 1\,2 becomes 1,2.
            c_cl.availDays = jo.getString("availDays").replaceAll("\\\\", "");
            JSONObject descJo = new JSONObject(jo.getString("couponDesc"));
            // conditionText stays unset when the description has no entry for the current
            // language.
            if (descJo.has(lanMode)) {
                c_cl.conditionText = descJo.getString(lanMode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return c_cl;
    }


    /**
     * Configures the shared ImageLoader singleton. It uses a thread priority two below normal,
     * keeps one cached bitmap size per URI in memory and names disk files by MD5 hash. It also
     * caps the disk cache at 50 MiB and loads the newest queued request first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize( 50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }


    @Override
    public void onTerminate() {
        super.onTerminate();

        logger.d("GlobalApplication onTerminate");
        // Cleared so later static calls see null; Android calls onTerminate only in emulated
        // process environments.
        applicationContext = null;
    }

    @Override
    public void onLowMemory() {
        logger.d(getClass().getCanonicalName() + "->LowMemory");
        super.onLowMemory();
    }

    public static final AppApplication getGlobalApplicationContext() {
        return applicationContext;
    }

    private void initGlobalApplication() {
        applicationContext = this;
    }


    /**
     * Asks the server to create an account, sending a language key and a device id; the response
     * goes to listener l. The language mapping matches lanModeSetting, but it is kept in locals
     * that shadow the static fields, so lanMode is left unchanged.
     */
    public static void createNewAccount(Activity act, HttpHandler.RequestListener l) {
        Locale sysLocale = act.getResources().getConfiguration().locale;
        String lancode = sysLocale.getLanguage();
        String lanMode;

        if (lancode.equalsIgnoreCase("zh")) {
            lanMode = "chn"; //語言code
        } else if (lancode.equalsIgnoreCase("ja")) {
            lanMode = "jpn"; //語言code
        } else if (lancode.equalsIgnoreCase("ko")) {
            lanMode = "kor"; //語言code
        } else {
            lanMode = "eng"; //語言code
        }

        String uniqueId = Utils.getDeviceId(applicationContext);
        // The base URL comes from the JSONDOWN_PREFIX string resource.
        HttpHandler.getJSONObj(act, applicationContext.getString(R.string.JSONDOWN_PREFIX) + "/auth/newAccount?language=" + lanMode + "&os_type=Android&device_id=" + uniqueId, null, l);
    }

    /**
     * Stores one history entry in Realm, stamped with the current time both as a Date and as a
     * yyyy-MM-dd HH:mm:ss string in the default locale and time zone.
     */
    public static void setHistory(Context context, int idx, int productIdx, int productCnt, int type, String title, String content) {
        UserHistory history = new UserHistory();
        java.util.Date date = new java.util.Date();
        history.setIdx(idx);
        history.setType(type);
        history.setTitle(title);
        history.setProductIdx(productIdx == 0 ? 0 : productIdx);
        history.setProductCnt(productCnt);
        history.setContent(content);
        history.setRegDate(date);
        history.setRegDateStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));

        RealmDataBaseModule db = new RealmDataBaseModule(context);
        db.INSERT_USERHISTORY(history);

    }


    /**
     * Returns today's year, month and day as three strings, zero-padded to four, two and two
     * digits.
     */
    public static String[] getNowDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()).split("-");
    }


    /**
     * Sets a fixed language pair: zh as the source and ko as the target, with display names
     * written in Chinese.
     */
    public static void initLanguage() {
        beforeLang = "zh";
        beforeLangName = "中文";

        afterLang = "ko";
        afterlangName = "韩文";
    }

}
