/*
 * Shows a start image, sends one config request and, after a fixed delay, opens either the guide
 * or the main screen. init takes a bitmap held by the application or falls back to a bundled
 * drawable, builds the request URL from stored device data, and queues a Volley JSON request whose
 * errors are ignored. parserResponse stores the device id, time granularity and start-page URL and
 * version on the shared BaseApplication, empties the image cache directory and starts a download
 * of the new image. isShowGuide compares the stored version code with the installed one and
 * records the newer one, so the guide appears once per upgrade.
 */
package cn.com.eltazo.iyueping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.config.AppConstants;
import com.brivania.xxtv.config.URLConstants;
import com.brivania.xxtv.helper.JsonHelper;
import com.brivania.xxtv.utils.CLog;
import com.brivania.xxtv.utils.DemoImageDownloader;
import com.brivania.xxtv.utils.DeviceInfo;
import com.brivania.xxtv.utils.DownloaderImage;
import com.brivania.xxtv.utils.UIs;

import java.io.File;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    DemoImageDownloader imageLoader = null;
    ImageView splash_image;
    Handler handler = new Handler();
    private RequestQueue requestQueue;
    /**
     * Static, so it is shared by every instance; it is assigned in init before getUrl, isShowGuide
     * or parserResponse read it.
     */
    private static BaseApplication application;
    /**
     * Read before getUrl so the request reports which start-page version this device already
     * holds.
     */
    int startPageVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_main);

        imageLoader = new DemoImageDownloader();
        splash_image = (ImageView) findViewById(R.id.splash_image);
        init();

    }

    private void init() {
        requestQueue = Volley.newRequestQueue(this);
        application = BaseApplication.getInstance();
        startPageVersion = application.getStartPageVersion();
        if(application.getStartBitmap()!=null){
            splash_image.setImageBitmap(application.getStartBitmap());
        }else{
            splash_image.setImageResource(R.drawable.startpage);
        }
        String url = getUrl();
        if (url != null) {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parserResponse(response);
                        }
                    }, new Response.ErrorListener() {
                // A failed request changes nothing: the stored config and image stay as they were
                // and navigation still follows the delay.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            requestQueue.add(jsonRequest);
        }
        // Navigation is scheduled whatever the request does. A late response already being fetched
        // still runs parserResponse and updates the application after this activity has finished.
        goActivity();
    }

    private void goActivity() {
        // Leaving takes 3500 ms, all of it a post delay, so the main thread stays free meanwhile.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isShowGuide()) {
                    Intent intent = new Intent(SplashActivity.this,
                            GuideActivity.class);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this,
                            MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                }
            }
        }, 3500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the queue built in init.
        requestQueue.stop();
    }

    /**
     * 判断是否是首次启动
     *
     * @return boolean 是否显示引导页
     */
    private boolean isShowGuide() {
        boolean isFirstStart = false;
        // DeviceInfo is given the application context before getVersionCode is asked for.
        DeviceInfo.setContext(SplashActivity.this.application);
        int currentVersion = DeviceInfo.getVersionCode();
        int prefsVersion = application.getSoftVersion();
        // With a stored 3 and an installed 4, 4 is saved and the guide shows; on the next launch 4
        // < 4 is false, so it does not. An equal or larger stored value never shows it.
        if (prefsVersion < currentVersion) {
            application.setSoftVersion(currentVersion);
            isFirstStart = true;
        }
        return isFirstStart;
    }

    private String getUrl() {

        String udid = application.getUDID();
        String url;
        long deviceId = application.getStoredDeviceId();
        // A stored id of 0 or more is sent as device_id; a negative one sends the UDID and channel
        // instead, and a device_id in the reply is then saved by parserResponse, so later launches
        // take the first branch.
        if (deviceId >= 0) {
            url = URLConstants.URL_HOST + URLConstants.URL_PACKAGE
                    + URLConstants.URL_CONFIG + "?m=getConfig"
                    + "&startPageVersion=" + startPageVersion+"&device_id=" + deviceId;
        } else {
            url = URLConstants.URL_HOST + URLConstants.URL_PACKAGE
                    + URLConstants.URL_CONFIG + "?m=getConfig"
                    + "&startPageVersion=" + startPageVersion+"&device_udid=" + udid
                    + "&device_channel=" + application.getDeviceChannel();
        }
        CLog.d("zcl", url);
        return url;
    }

    private void parserResponse(JSONObject response) {
        CLog.d("zcl", response.toString());
        JSONObject jsonHeadObj = JsonHelper.getJSONObject(response, "header");
        JsonHelper.getInt(jsonHeadObj, "status");
        JSONObject jsonBodyObj = JsonHelper.getJSONObject(response, "body");
        // The id is saved only when the body carries it, leaving the stored one untouched
        // otherwise.
        if (jsonBodyObj.has("device_id")) {
            long deviceId = JsonHelper.getLong(jsonBodyObj, "device_id");
            application.setDeviceId(deviceId);
        }
        JSONObject jsonConfigsObj = JsonHelper.getJSONObject(jsonBodyObj, "configs");
        double timefragment = JsonHelper.getDouble(jsonConfigsObj, "timeGranularity");
        // A granularity of 0 keeps the value already on the application.
        if (timefragment != 0) {
            application.setTimeFragment((float) timefragment);
        }
        // Both keys must be present: the URL is saved, the cache directory emptied, the download
        // started, and the new version saved last, so the next request reports it.
        if (jsonConfigsObj.has("startPageVersion") && jsonConfigsObj.has("startPageUrl")) {
            String url = JsonHelper.getString(jsonConfigsObj, "startPageUrl");
            if (UIs.isNoNull(url)) {
                application.setStartPageUrl(url);
                deleteFilesByDirectory(new File(AppConstants.ConstantTool.IMAGE_CACHE_PATH));
                new DownloaderImage(url);
                application.setStartPageVersion(JsonHelper.getInt(jsonConfigsObj, "startPageVersion"));
            }
        }
    }

    /*
     * 删除目录下的所有文件
	 */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Only direct entries are removed; delete on a non-empty subdirectory returns false
            // and that result is ignored.
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
}
