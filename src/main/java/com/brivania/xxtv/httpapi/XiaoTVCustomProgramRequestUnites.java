/*
 * Builds the tag calls: active tags of a type, programs under a tag, subscribing to a tag and
 * personal tags. The three read calls go to the tag URL, while subscribeTagsRequest goes to the
 * user URL, and each call picks its operation through the m parameter. Every method puts its m
 * value and tag fields into a Bundle and adds one device identity from the BaseApplication
 * singleton. It then wraps the Bundle in an XiaotvHttpParameter with the caller's parser and id,
 * logs the URL and returns XiaoTvHttpApi.request's result. No state is kept between calls, so they
 * can be made in any order.
 */
package com.brivania.xxtv.httpapi;

import android.os.Bundle;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.bean.XiaotvBaseBean;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.impl.XiaotvHttpParameter;
import com.brivania.xxtv.parse.XiaotvMainParser;
import com.brivania.xxtv.utils.LogInfo;

/**
 * 订阅相关接口
 * 
 */
public class XiaoTVCustomProgramRequestUnites
{
    /**
     * 请求个性化标签
     * 
     * @param XiaotvDownloaderId
     *            下载ID
     * @param tagType
     *            标签类型
     * @param listener
     *            监听者
     * @return
     */
    public static <T extends XiaotvBaseBean, D> XiaotvDataHull<T> customProgramRequest(int XiaotvDownloaderId, int tagType, XiaotvMainParser<T, D> listener)
    {
        // 请求头
        String url = XiaoTvHttpApi.getSubcriptionRequestHead();

        // 参数M为接口， tag_type为标签类型
        final Bundle parameters = new Bundle();

        parameters.putString(CUSTOM_PARAMETERS.MOD_KEY, CUSTOM_PARAMETERS.MOD_VALUE);
        // tagType is an int here and is turned into its decimal string, so 3 becomes "3".
        // subscribeTagsRequest takes the type already as a String.
        parameters.putString(CUSTOM_PARAMETERS.TAG_TYPE_KEY, tagType + "");
        // Same identity rule as every request here: device_id when getStoredDeviceId() is
        // non-negative, otherwise device_udid together with device_channel.
        if (BaseApplication.getInstance().getStoredDeviceId() >= 0)
        {
            // Example: a stored id of 42 sends device_id=42 and no UDID. A stored id of -1 sends
            // device_udid and device_channel=1 instead.
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_ID_KEY, BaseApplication.getInstance().getStoredDeviceId() + "");
        }
        else
        {
        	parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_UDID_KEY, BaseApplication.getInstance().getUDID());
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_KEY, XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_VALUE);
        }

        // Every request in this file passes the same 8194 value. Only the URL, the Bundle, the
        // parser and the id differ between them.
        XiaotvHttpParameter<T, D> request = new XiaotvHttpParameter<T, D>(url, parameters, 8194, listener, XiaotvDownloaderId);

        // 请求
        LogInfo.log("customProgramRequest", "url =" + request.getBaseUrl() + request.encodeUrl());
        return XiaoTvHttpApi.request(request);
    }

    /**
     * 请求标签下的节目
     * 
     * @param XiaotvDownloaderId
     *            下载ID
     * @param tagId
     *            标签ID
     * @param tagType
     *            标签类型
     * @param listener
     *            监听者
     * @return
     */
    public static <T extends XiaotvBaseBean, D> XiaotvDataHull<T> customTagsRequest(int XiaotvDownloaderId, String tagId, int tagType,
            XiaotvMainParser<T, D> listener)
    {
        // 请求头
        String url = XiaoTvHttpApi.getSubcriptionRequestHead();

        // 参数M为接口， tag_id为标签ID,tag_type为标签类型
        final Bundle parameters = new Bundle();

        // getActivePrograms is sent to the tag URL. tag_id is put as given, so a null or empty
        // tagId reaches the Bundle unchanged.
        parameters.putString(CUSTOM_TAGS_PARAMETERS.MOD_KEY, CUSTOM_TAGS_PARAMETERS.MOD_VALUE);
        parameters.putString(CUSTOM_TAGS_PARAMETERS.TAG_ID_KEY, tagId);
        parameters.putString(CUSTOM_TAGS_PARAMETERS.TAG_TYPE_KEY, tagType + "");
        if (BaseApplication.getInstance().getStoredDeviceId() >= 0)
        {
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_ID_KEY, BaseApplication.getInstance().getStoredDeviceId() + "");
        }
        else
        {
        	parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_UDID_KEY, BaseApplication.getInstance().getUDID());
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_KEY, XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_VALUE);
        }

        XiaotvHttpParameter<T, D> request = new XiaotvHttpParameter<T, D>(url, parameters, 8194, listener, XiaotvDownloaderId);

        // 请求
        LogInfo.log("customTagsRequest", "url =" + request.getBaseUrl() + request.encodeUrl());
        return XiaoTvHttpApi.request(request);
    }

    /**
     * 订阅标签
     * 
     * @param XiaotvDownloaderId
     *            下载ID
     * @param tagId
     *            标签ID
     * @param tagType
     *            标签类型
     * @param listener
     *            监听者
     * @return
     */
    public static <T extends XiaotvBaseBean, D> XiaotvDataHull<T> subscribeTagsRequest(int XiaotvDownloaderId, String tagId, String tagType,
            XiaotvMainParser<T, D> listener)
    {
        // 请求头
        String url = XiaoTvHttpApi.getSubcriptionPushRequestHead();

        // 参数M为接口， tag_id为标签ID,tag_type为标签类型
        final Bundle parameters = new Bundle();

        // Unlike the other three calls, this one targets the user URL from
        // getSubcriptionPushRequestHead, the same base that requestPraiseInfo builds on, with
        // m=subscribeTag.
        parameters.putString(SUBSCRIBE_TAGS_PARAMETERS.MOD_KEY, SUBSCRIBE_TAGS_PARAMETERS.MOD_VALUE);
        parameters.putString(SUBSCRIBE_TAGS_PARAMETERS.TAG_ID_KEY, tagId);
        // tagType is passed straight through as a String, so callers supply the text form
        // themselves rather than relying on the int-to-string step used above.
        parameters.putString(SUBSCRIBE_TAGS_PARAMETERS.TAG_TYPE_KEY, tagType);
        if (BaseApplication.getInstance().getStoredDeviceId() >= 0)
        {
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_ID_KEY, BaseApplication.getInstance().getStoredDeviceId() + "");
        }
        else
        {
        	parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_UDID_KEY, BaseApplication.getInstance().getUDID());
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_KEY, XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_VALUE);
        }

        // The subscribe call goes through the same request path as the reads, so its outcome comes
        // back as an XiaotvDataHull like theirs.
        XiaotvHttpParameter<T, D> request = new XiaotvHttpParameter<T, D>(url, parameters, 8194, listener, XiaotvDownloaderId);

        // 请求
        LogInfo.log("subscribeTagsRequest", "url =" + request.getBaseUrl() + request.encodeUrl());
        return XiaoTvHttpApi.request(request);
    }

    /**
     * 请求个人常用标签
     * 
     * @param XiaotvDownloaderId
     * @param listener
     * @return
     */
    public static <T extends XiaotvBaseBean, D> XiaotvDataHull<T> personalTagsRequest(int XiaotvDownloaderId, XiaotvMainParser<T, D> listener)
    {
        // 请求头
        String url = XiaoTvHttpApi.getSubcriptionRequestHead();

        // 参数M为模块
        final Bundle parameters = new Bundle();

        // Only m and the identity pair are sent, with no tag fields, so the request differs per
        // device only by which device_id or UDID goes out.
        parameters.putString(PERSONAL_TAGS_PARAMETERS.MOD_KEY, PERSONAL_TAGS_PARAMETERS.MOD_VALUE);
        if (BaseApplication.getInstance().getStoredDeviceId() >= 0)
        {
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_ID_KEY, BaseApplication.getInstance().getStoredDeviceId() + "");
        }
        else
        {
        	parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_UDID_KEY, BaseApplication.getInstance().getUDID());
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_KEY, XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_VALUE);
        }

        XiaotvHttpParameter<T, D> request = new XiaotvHttpParameter<T, D>(url, parameters, 8194, listener, XiaotvDownloaderId);

        // 请求
        LogInfo.log("personalTagsRequest", "url =" + request.getBaseUrl() + request.encodeUrl());
        return XiaoTvHttpApi.request(request);
    }

    /**
     * 个性化标签参数
     */
    private interface CUSTOM_PARAMETERS
    {
        /**
         * Each parameter interface here reuses the key m. Its value string is what selects the
         * server operation, so changing one changes the call made.
         */
        public static final String MOD_KEY = "m";
        public static final String MOD_VALUE = "getActiveTags";

        public static final String TAG_TYPE_KEY = "tag_type";
    }

    /**
     * 请求标签下的节目的参数
     * 
     */
    private interface CUSTOM_TAGS_PARAMETERS
    {
        public static final String MOD_KEY = "m";
        public static final String MOD_VALUE = "getActivePrograms";

        /**
         * The tag_id and tag_type keys are repeated in SUBSCRIBE_TAGS_PARAMETERS. Both copies must
         * stay equal for the two calls to send the same field names.
         */
        public static final String TAG_ID_KEY = "tag_id";
        public static final String TAG_TYPE_KEY = "tag_type";
    }

    /**
     * 订阅标签的参数
     * 
     */
    private interface SUBSCRIBE_TAGS_PARAMETERS
    {
        public static final String MOD_KEY = "m";
        public static final String MOD_VALUE = "subscribeTag";

        public static final String TAG_ID_KEY = "tag_id";
        public static final String TAG_TYPE_KEY = "tag_type";
    }

    /**
     * 请求个人常用标签的参数
     * 
     */
    private interface PERSONAL_TAGS_PARAMETERS
    {
        public static final String MOD_KEY = "m";
        public static final String MOD_VALUE = "getPersonalTags";

    }

}
