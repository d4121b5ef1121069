/*
 * Builds the three search calls (hot tags, matched tags for typed text and matched programs), all
 * sent to the same search URL and told apart only by the value of the m parameter. Each method
 * fills a Bundle with its fixed m value, any search text and one device identity. It then wraps
 * the Bundle with the caller's parser and id in an XiaotvHttpParameter, logs the URL and returns
 * whatever XiaoTvHttpApi.request yields. The private interfaces below hold the key and value
 * strings, and the only shared state read is the BaseApplication singleton used for identity.
 */
package com.brivania.xxtv.httpapi;

import android.os.Bundle;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.bean.XiaotvBaseBean;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.impl.XiaotvHttpParameter;
import com.brivania.xxtv.parse.XiaotvMainParser;
import com.brivania.xxtv.utils.LogInfo;

public class XiaoSearchRequestUnites
{
    /**
     * 请求热门搜索
     * 
     * @param XiaotvDownloaderId
     * @param listener
     * @return
     */
    public static <T extends XiaotvBaseBean, D> XiaotvDataHull<T> searchHotWordsRequest(int XiaotvDownloaderId,
            XiaotvMainParser<T, D> listener)
    {
        // 请求头
        String url = XiaoTvHttpApi.getSearchHotWordsRequestHead();

        // 参数
        Bundle parameters = new Bundle();

        // getHotTags selects the hot-word operation. hot_tag_num is sent as the string 10, since
        // every Bundle value here is put as a String.
        parameters.putString(SEARCH_HOTWORDS_PARAMETERS.M_KEY, SEARCH_HOTWORDS_PARAMETERS.M_VALUE);
        parameters.putString(SEARCH_HOTWORDS_PARAMETERS.HOT_TAG_NUM_KEY, SEARCH_HOTWORDS_PARAMETERS.HOT_TAG_NUM_VALUE);
        // Exactly one identity scheme is sent. A non-negative getStoredDeviceId() goes out as
        // device_id. Otherwise device_udid plus the fixed device_channel are sent instead, never
        // both.
        if (BaseApplication.getInstance().getStoredDeviceId() >= 0)
        {
            // Example: a stored id of 0 still counts as valid, so the request carries device_id=0.
            // Only a negative value such as -1 falls through to the UDID branch.
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_ID_KEY, BaseApplication.getInstance().getStoredDeviceId() + "");
        }
        else
        {
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_UDID_KEY, BaseApplication.getInstance().getUDID());
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_KEY, XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_VALUE);
        }

        // The listener and the caller's id are handed to the request object together with the same
        // 8194 value that every method here passes.
        XiaotvHttpParameter<T, D> request = new XiaotvHttpParameter<T, D>(url, parameters, 8194, listener, XiaotvDownloaderId);
        // 请求
        LogInfo.log("searchHotWordsRequest", "url =" + request.getBaseUrl() + request.encodeUrl());
        return XiaoTvHttpApi.request(request);
    }

    /**
     * 搜索联想词
     * 
     * @param XiaotvDownloaderId
     * @param entrys
     * @param listener
     * @return
     */
    public static <T extends XiaotvBaseBean, D> XiaotvDataHull<T> searchRelevanceWordsRequest(int XiaotvDownloaderId, String entrys,
            XiaotvMainParser<T, D> listener)
    {
        // 请求头
        String url = XiaoTvHttpApi.getSearchHotWordsRequestHead();

        // 参数
        Bundle parameters = new Bundle();

        // The text in entrys goes in as search_value with no trimming or check here, so an empty
        // or null string is passed on unchanged.
        parameters.putString(SEARCH_RELEVANCE_WORDS_PARAMETERS.SEARCH_VALUE_KEY, entrys);
        // getMatchedTags is sent to the same search URL as the hot-word call. This m value is the
        // only thing separating this call from the result search below.
        parameters.putString(SEARCH_RELEVANCE_WORDS_PARAMETERS.M_KEY, SEARCH_RELEVANCE_WORDS_PARAMETERS.M_VALUE);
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
        LogInfo.log("searchRelevanceWordsRequest", "url =" + request.getBaseUrl() + request.encodeUrl());
        return XiaoTvHttpApi.request(request);
    }

    /**
     * 搜索结果
     * 
     * @param mark
     * @param entrys
     * @param listener
     * @return
     */
    public static <T extends XiaotvBaseBean, D> XiaotvDataHull<T> searchResultWordsRequest(int mark, String entrys,
            XiaotvMainParser<T, D> listener)
    {
        // 请求头
        String url = XiaoTvHttpApi.getSearchHotWordsRequestHead();

        // 参数
        Bundle parameters = new Bundle();

        // Same keys as the relevance call. getMatchedPrograms in place of getMatchedTags is the
        // only difference between the two parameter sets.
        parameters.putString(SEARCH_RESULT_WORDS_PARAMETERS.SEARCH_VALUE_KEY, entrys);
        parameters.putString(SEARCH_RESULT_WORDS_PARAMETERS.M_KEY, SEARCH_RESULT_WORDS_PARAMETERS.M_VALUE);
        if (BaseApplication.getInstance().getStoredDeviceId() >= 0)
        {
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_ID_KEY, BaseApplication.getInstance().getStoredDeviceId() + "");
        }
        else
        {
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_UDID_KEY, BaseApplication.getInstance().getUDID());
            parameters.putString(XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_KEY, XiaoTvHttpApi.PUBLIC_PARAMETERS.DEVICE_CHANNEL_VALUE);
        }

        // mark fills the slot that the other two methods fill with XiaotvDownloaderId.
        XiaotvHttpParameter<T, D> request = new XiaotvHttpParameter<T, D>(url, parameters, 8194, listener, mark);
        // 请求
        LogInfo.log("searchResultWordsRequest", "url =" + request.getBaseUrl() + request.encodeUrl());
        return XiaoTvHttpApi.request(request);
    }

    /**
     * 热门搜索的参数
     */
    private interface SEARCH_HOTWORDS_PARAMETERS
    {
        /**
         * The interfaces below all reuse the key m. The value strings select the server operation,
         * so editing one changes which call is made.
         */
        public static final String M_KEY = "m";
        public static final String M_VALUE = "getHotTags";
        public static final String HOT_TAG_NUM_KEY = "hot_tag_num";
        public static final String HOT_TAG_NUM_VALUE = "10";
    }

    /**
     * 搜索联想词的参数
     * 
     */
    private interface SEARCH_RELEVANCE_WORDS_PARAMETERS
    {
        public static final String SEARCH_VALUE_KEY = "search_value";
        public static final String M_KEY = "m";
        public static final String M_VALUE = "getMatchedTags";

    }

    /**
     * 搜索结果的参数
     * 
     */
    private interface SEARCH_RESULT_WORDS_PARAMETERS
    {
        public static final String SEARCH_VALUE_KEY = "search_value";
        public static final String M_KEY = "m";
        public static final String M_VALUE = "getMatchedPrograms";
    }
}
