/*
 * Shows a progress dialog whose one message line comes from either a string resource id or a
 * literal string, in one of two fullscreen styles. It consumes every touch on the dialog.
 */
package com.brivania.xxtv.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

public class LoadingDialog extends ProgressDialog {

    private String msgStr;
    private int msgId;

    public LoadingDialog(Context context,int messageId) {
        super(context, R.style.LoadingDialog_Fullscreen);
        this.msgId = messageId;
    }

    public LoadingDialog(Context context, String txt){
    	super(context, R.style.LoadingDialog_Fullscreen);
    	this.msgStr = txt;
    }
    
    public LoadingDialog(Context context,int msgId,boolean isFullscreen){
    	// When isFullscreen is true, the plain fullscreen dialog style replaces the loading style.
    	super(context,isFullscreen ? R.style.Dialog_Fullscreen : R.style.LoadingDialog_Fullscreen);
    	this.msgId = msgId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingdialog);
        
        TextView msg = (TextView) this.findViewById(R.id.msg);
        // The literal string is used only when no resource id was given (msgId is still 0) and the
        // string is non-empty. Otherwise msgId is passed to setText as a resource id.
        if(msgId == 0 && !TextUtils.isEmpty(msgStr)){
        	msg.setText(msgStr);
        }else{
        	msg.setText(msgId);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
