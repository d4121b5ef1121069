/*
 * Base activity that only declares the PublicLoadLayout field for subclasses to fill; it sets
 * nothing itself.
 */
package cn.com.eltazo.iyueping;

import android.app.Activity;

import com.brivania.xxtv.views.PublicLoadLayout;

/**
 * 页面基类：mRootView是带加载和出错状态的页面
 */
public class BaseActivity extends Activity {

	protected PublicLoadLayout mRootView;
}
