/*
 * Shows toasts and manages one app-wide waiting dialog kept in a static field. showWaitingDialog
 * builds the dialog on the first call and shows it again on later calls while it exists.
 * dismissWaitingDialog closes it and clears the field, so the next show builds a new dialog. The
 * back key also dismisses it and clears the field.
 */
package com.brivania.xxtv.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

public class ToastUtils {
    private static final int TOAST_TIME = 1000;
    
    private static ProgressDialog mWaitingDialog;
    
	public static void showToast(Context context, String text) {
		Toast t = Toast.makeText(context, text, TOAST_TIME);
		t.show();
	}
	
	public static void showToast(Context context, int text) {
		Toast t = Toast.makeText(context, text, TOAST_TIME);
		t.show();
	}
	
	public static void showToast(Context context, String text, int duration) {
		Toast t = Toast.makeText(context, text, duration);
		t.show();
	}
	
	/** 显示等待提示框 */
    public static void showWaitingDialog(Activity aActivity, int resId)
    {
        showWaitingDialog(aActivity, aActivity.getString(resId));
    }

    /** 显示等待提示框 */
    public static void showWaitingDialog(Activity aActivity, String aMessage)
    {
    	// Nothing is shown for an activity that is finishing.
    	if (aActivity.isFinishing()) return;
    	
        // When the dialog already exists its old message is kept, and the new aMessage is ignored.
        if (mWaitingDialog == null)
        {
        	mWaitingDialog = new ProgressDialog(aActivity);
        	mWaitingDialog.setTitle(null);
        	// The dialog cannot be cancelled by touch or the normal back handling; the key
        	// listener below is the back-key path.
        	mWaitingDialog.setCancelable(false);
        	mWaitingDialog.setMessage(aMessage);
        	mWaitingDialog.show();
        	mWaitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
							&& mWaitingDialog != null){
						mWaitingDialog.dismiss();
						mWaitingDialog = null;
						return true;
					}
					return false;
				}
        		
        	});
        } else if (!mWaitingDialog.isShowing())
        {
        	mWaitingDialog.show();
        }
    }
    
    /** 取消等待提示框 */
    public static void dismissWaitingDialog()
    {
    	// dismiss can throw IllegalArgumentException once the dialog's window is detached. The
    	// exception is swallowed and the dialog dropped, so the next show call builds a new one.
    	try {
			// A dialog that exists but is hidden is left as it is, and it stays referenced.
			if (mWaitingDialog != null && mWaitingDialog.isShowing())
			{
				mWaitingDialog.dismiss();
				mWaitingDialog = null;
			}
		} catch (IllegalArgumentException e) {
			mWaitingDialog = null;
		}
    }
}
