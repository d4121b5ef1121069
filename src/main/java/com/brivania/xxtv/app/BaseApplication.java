/*
 * This class is the app's Application subclass, built on LitePal's application base. When the
 * process starts, onCreate stores a static reference to the instance, builds a Volley request
 * queue, gets the Umeng push agent, prunes stale rows from the local LitePal tables, calls
 * XiaoTvTools.createClock, and prepares the start-page bitmap. Other code reaches it through
 * getInstance, which only works after onCreate has run. Most of the remaining methods are typed
 * wrappers that read and write keys in one InfoPrefs store, which getPrefs creates lazily.
 */
package com.brivania.xxtv.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.eltazo.iyueping.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.XiaotvHttpConstant;
import com.brivania.xxtv.async.bean.ProgramBean;
import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;
import com.brivania.xxtv.config.AppConstants;
import com.brivania.xxtv.helper.InfoPrefs;
import com.brivania.xxtv.utils.DownloaderImage;
import com.brivania.xxtv.utils.OpenUDID_manager;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvConfiguration;
import com.brivania.xxtv.utils.XiaoTvTools;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

public class BaseApplication extends LitePalApplication {
	
	/**
	 * Assigned in onCreate and null before then. initBitmap reads preferences through this field
	 * rather than through this.
	 */
	private static BaseApplication application;
	private InfoPrefs prefs;
	private PushAgent mPushAgent;
	private HashMap<String, Integer> map = null;
	private Bitmap bitmap = null;
	private RequestQueue mRequestQueue;
	
	public void onCreate() { 
        super.onCreate(); 
        // This must be set before initBitmap runs, because initBitmap calls getStartPageUrl on the
        // static field; setting it later would cause a NullPointerException there.
        application=this;
        mRequestQueue = Volley.newRequestQueue(this);
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true); 
        resetData();
        initBitmap();
    }
    /**
     * Builds the queue again if it is null. In the normal lifecycle onCreate has already created
     * it, so this branch only matters if a caller arrives before onCreate.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

	/**
	 * When UIs.isNoNull accepts the stored start-page URL, the cached file at IMAGE_CACHE_PATH
	 * plus IMAGE_NAME is decoded into bitmap. Otherwise a DownloaderImage is created with that URL
	 * and bitmap keeps its earlier value. BitmapFactory.decodeFile returns null when the file is
	 * missing or cannot be decoded.
	 */
	public void initBitmap(){
		if(UIs.isNoNull(application.getStartPageUrl())){
			bitmap=BitmapFactory.decodeFile(AppConstants.ConstantTool.IMAGE_CACHE_PATH + AppConstants.ConstantTool.IMAGE_NAME);
		}else{
			new DownloaderImage(application.getStartPageUrl());
		}
	}
	/**
	 * Can return null when initBitmap did not decode an image.
	 */
	public Bitmap getStartBitmap(){
		return bitmap;
	}
	
    /**
     * Runs once per process start from onCreate. The cutoff is now minus 10*24*60*60*1000 =
     * 864,000,000 ms; that product still fits in an int, which tops out at 2,147,483,647, before
     * it is subtracted from the long time. The queries match columns by the names startTime,
     * playedClick and subscribed, so renaming those fields in the beans breaks this cleanup.
     */
    private void resetData (){
        XiaotvHttpConstant.setDebug(XiaoTvConfiguration.isDebug());
        // 删除未收藏的节目
        DataSupport.deleteAll(ProgramSubscriptionBean.class, "subscribed = ?", "0");
        // 删除已经和过期10天的提醒节目
        DataSupport.deleteAll(ProgramBean.class, "playedClick = ? and startTime <= ?", "1", (System.currentTimeMillis() - 10*24*60*60*1000) + "");
        // 生成闹钟
        XiaoTvTools.createClock(this);
    }
	/**
	 * Returns null if called before onCreate has run.
	 */
	public static BaseApplication getInstance() {
		return application;
	}
	
	/**
	 * Creates the InfoPrefs wrapper on first use. Every typed getter and setter below goes through
	 * it.
	 */
	public InfoPrefs getPrefs() {
		if(prefs == null)
			prefs = InfoPrefs.getInfoPrefs(this);
		return prefs;
	}
	/**
	 * Syncs OpenUDID_manager, reads its id, stores it under UDID_PREFS (replacing any saved value)
	 * and returns it.
	 */
	public String createUDID() {
		OpenUDID_manager.sync(this);
		String mUDID = OpenUDID_manager.getOpenUDID();
		getPrefs().setString(AppConstants.UDID_PREFS, mUDID);
		return mUDID;
	}
	/**
	 * A stored value that is null, empty or only whitespace counts as missing, and a new one is
	 * generated and saved.
	 */
	public String getUDID() {
		String mUDID = getPrefs().getString(AppConstants.UDID_PREFS);
		if (mUDID == null || "".equals(mUDID.trim())) {
			mUDID = createUDID();
		}
		return mUDID;
	}
	
	public void setStartPageVersion(int version){
		getPrefs().setInt(AppConstants.START_PAGE_VERSION, version);
	}
	public int getStartPageVersion(){
		return getPrefs().getInt(AppConstants.START_PAGE_VERSION);
	}
	
	
	public void setStartPageUrl(String url){
		getPrefs().setString(AppConstants.START_PAGE_URL, url);
	}
	public String getStartPageUrl(){
		return getPrefs().getString(AppConstants.START_PAGE_URL);
	}
	
	public void setTimeFragment(float timeFragment){
		getPrefs().setFloat(AppConstants.TIME_FRAGMENT, timeFragment);
	}
	/**
	 * A stored value of exactly 0 is reported as 2, so callers never receive 0 from this getter.
	 */
	public float getTimeFragment(){
		float timeFragment= getPrefs().getFloat(AppConstants.TIME_FRAGMENT);
		if(timeFragment==0)
			timeFragment=2;
		return timeFragment;
	}
	
	public void setDeviceId(long deviceId) {
		getPrefs().setLong(AppConstants.DEVICE_ID, deviceId);
	}
	public long getStoredDeviceId() {
		return getPrefs().getLong(AppConstants.DEVICE_ID);
	}
	/**
	 * Always returns 1 and does not read preferences.
	 */
	public int getDeviceChannel(){
		return 1;
	}
	public void setSoftVersion(int versionCode){
		getPrefs().setInt(AppConstants.APP_VERSION_CODE, versionCode);
	}
	public int getSoftVersion(){
		return getPrefs().getInt(AppConstants.APP_VERSION_CODE);
	}
	/**
	 * Looks the key up in map, falling back to R.drawable.icon when map is null or has no entry
	 * for the key.
	 */
	public int getIcon(String key) {
		if(map != null && map.containsKey(key)){
			return map.get(key);
		}else{
			return R.drawable.icon;
		}
	}
	/**
	 * Asks UmengRegistrar for the registration id each time; nothing is cached in preferences.
	 */
	public String getDevice_token() {
		return UmengRegistrar.getRegistrationId(this);
	}
	public void setTokenState(int value){
		getPrefs().setInt(AppConstants.TOKEN_STATE, value);
	}
	public int getTokenState(){
		return getPrefs().getInt(AppConstants.TOKEN_STATE);
	}
	
}
