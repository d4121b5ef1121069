/*
 * Holds the shared request pieces (base URLs built from URLConstants, the public identity keys and
 * the praise keys) plus two ways of sending. request hands a prepared XiaotvHttpBaseParameter to a
 * new XiaotvHttpTool and returns its XiaotvDataHull, and this is the path the other request
 * classes take. requestPraiseInfo instead builds a GET query string by hand and queues a Volley
 * JsonObjectRequest on the application's RequestQueue. Its only visible reaction to the response
 * is a toast.
 */
package com.brivania.xxtv.httpapi;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.bean.XiaotvBaseBean;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.config.URLConstants;
import com.brivania.xxtv.impl.XiaotvHttpBaseParameter;
import com.brivania.xxtv.impl.XiaotvHttpTool;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvConfiguration;

import org.json.JSONObject;

public class XiaoTvHttpApi
{
    /**
     * 启动请求
     * 
     * @param request
     * @return
     */
    public static <T extends XiaotvBaseBean, D> XiaotvDataHull<T> request(XiaotvHttpBaseParameter<T, D, ?> request)
    {
        // A fresh XiaotvHttpTool is made for each call, so no tool state carries over between
        // requests. Whatever requsetData returns is returned directly.
        XiaotvHttpTool<T> handler = new XiaotvHttpTool<T>();

        return handler.requsetData(request);

    }

    /**
     * 获取节目的请求头
     * 
     * @return
     */
    public static String getProgramRequestHead()
    {
        if (XiaoTvConfiguration.isDebug())
        {
        }
        // Each getter returns one of the REQUEST_URL constants below, which are built from
        // URLConstants when the interface is loaded.
        return XiaoTvHttpApi.REQUEST_URL.STATIC_REQUEST_PROGRAM_HEAD;
    }
    
    /**
     * 获取搜索热词的请求头
     * 
     * @return
     */
    public static String getSearchHotWordsRequestHead()
    {
        if (XiaoTvConfiguration.isDebug())
        {
        }
        return XiaoTvHttpApi.REQUEST_URL.STATIC_REQUEST_SEARCH_HEAD;
    }
    
    /**
     * 获取订阅的请求头
     * 
     * @return
     */
    public static String getSubcriptionRequestHead()
    {
        if (XiaoTvConfiguration.isDebug())
        {
        }
        return XiaoTvHttpApi.REQUEST_URL.STATIC_REQUEST_SUBSCRIPTION_HEAD;
    }
    
    /**
     * 根据推送信息获取的请求头
     * 
     * @return
     */
    public static String getSubcriptionPushRequestHead()
    {
        if (XiaoTvConfiguration.isDebug())
        {
        }
        return XiaoTvHttpApi.REQUEST_URL.STATIC_REQUEST_TAG_PUSH_HEAD;
    }

    /**
     * 获取请求的结尾，当前为空
     * 
     * @return
     */
    public static String getRequestEnd()
    {

        return "";
    }
    
    /**
     * 公用参数
     */
    public interface PUBLIC_PARAMETERS
    {
        /**
         * device_channel is sent only alongside device_udid, never with device_id, and every
         * sender in these files uses the value 1.
         */
        public static final String DEVICE_CHANNEL_KEY = "device_channel";
        public static final String DEVICE_CHANNEL_VALUE = "1";

        /**
         * 设备id
         */
        public static final String DEVICE_ID_KEY = "device_id";
        /**
         * 设备UDID
         */
        public static final String DEVICE_UDID_KEY = "device_udid";
    }

    /**
     * 点赞的参数
     */
    public interface PRAISED_PARAMETERS
    {

        public static final String MOD_KEY = "m";
        public static final String MOD_VALUE = "likeContent";
        public static final String CONTENT_ID_KEY = "content_id";

    }
    
    /**
     * 请求地址
     */
    public interface REQUEST_URL
    {
        /**
         * Every request URL starts with URL_HOST followed by URL_PACKAGE. A path word is then
         * added to name the endpoint, for example REQUEST_HOST + "tag".
         */
        public static final String REQUEST_HOST = URLConstants.URL_HOST + URLConstants.URL_PACKAGE;
        public static final String REQUEST_TEST_HOST = "http://10.1.8.161:8080/yueping_webapp/";

        // 获取节目列表的URL
        public static final String STATIC_REQUEST_PROGRAM_HEAD = REQUEST_HOST + "program";

        // 获取搜索的URL
        public static final String STATIC_REQUEST_SEARCH_HEAD = REQUEST_HOST + "search";

        // 获取订阅的URL
        public static final String STATIC_REQUEST_SUBSCRIPTION_HEAD = REQUEST_HOST + "tag";

        // 获取根据推送信息的URL
        public static final String STATIC_REQUEST_TAG_PUSH_HEAD = REQUEST_HOST + "user";
        
        /**
         * The trailing ? lets requestPraiseInfo append its query pairs directly, with & between
         * them.
         */
        public static final String STATIC_FEEDBACK_TAG_HEAD = STATIC_REQUEST_TAG_PUSH_HEAD + "?";
    }

    /**
     * 发送点赞信息
     * 
     * @param serialID
     */
    public static void requestPraiseInfo(final String serialID)
    {

        // Example: with a stored id of 42 and serialID abc, the finished URL is the user endpoint
        // followed by ?m=likeContent&content_id=abc&device_id=42. With a negative stored id, the
        // tail becomes device_udid=...&device_channel=1 instead.
        StringBuffer stringBuffer = new StringBuffer(REQUEST_URL.STATIC_FEEDBACK_TAG_HEAD);
        stringBuffer.append(XiaoTvHttpApi.PRAISED_PARAMETERS.MOD_KEY + "=" + XiaoTvHttpApi.PRAISED_PARAMETERS.MOD_VALUE);
        stringBuffer.append("&");
        stringBuffer.append(XiaoTvHttpApi.PRAISED_PARAMETERS.CONTENT_ID_KEY + "=" + serialID);
        stringBuffer.append("&");
        // Same identity rule as the Bundle-based calls: a non-negative stored id wins and the UDID
        // pair is used only otherwise. The & added just above is always followed by one of these
        // pairs.
        if (BaseApplication.getInstance().getStoredDeviceId() >= 0)
        {
            stringBuffer.append(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_ID_KEY + "=" + BaseApplication.getInstance().getStoredDeviceId());
        }
        else
        {
        	stringBuffer.append(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_UDID_KEY + "=" + BaseApplication.getInstance().getUDID());
        	stringBuffer.append("&");
            stringBuffer.append(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_KEY + "=" + XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_VALUE);
        }

        LogInfo.log("requestPraiseInfo", "url =" + stringBuffer.toString());

        // A GET with a null body. Volley performs it later, and this method returns at once
        // without any result.
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.GET, stringBuffer.toString(), null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                LogInfo.log("requestPraiseInfo", "response =" + response.toString());
                try
                {
                    // getJSONObject throws when header is absent, and getInt or getString throw
                    // for a missing field. The catch below absorbs all of these, so a malformed
                    // response shows nothing.
                    JSONObject headerObject = response.getJSONObject("header");
                    
                    if (headerObject != null)
                    {

                        // A status other than 1 is treated as a failure. The server's msg is shown
                        // as a toast only when it is non-empty.
                        if (headerObject.getInt("status") != 1)
                        {
                            String msgStr =  headerObject.getString("msg");
                            
                            if( !TextUtils.isEmpty(msgStr))
                            {
                            	UIs.showToast(msgStr);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            }
        });

        // Adding the request to the application's shared queue is what sends it. Without this step
        // neither listener above would ever run.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

}
