package cn.com.eltazo.iyueping;

/**
 * 广告链接的网页，与XiaotvWebViewActivity是同一个页面，读取同样的"url"
 */
public class WebTVActivity extends XiaotvWebViewActivity {
}
