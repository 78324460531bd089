/*
 * A loading dialog made through create(), which keeps the newest dialog in a static field.
 * setMessage and onWindowFocusChanged work on that static instance rather than on this, so they
 * act on whichever dialog was created last. The spinner is started from the window focus callback.
 */
package com.belmenia.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenia.zhuanff.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

    private static LoadingDialog instance = null;
    private Context context = null;
    
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    
    public static LoadingDialog create(Context context) {
        instance = new LoadingDialog(context, R.style.loading_dialog);
        instance.setContentView(R.layout.loading_dialog);
        // Centres the dialog window by changing its layout attributes before it is shown.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }
    
    public LoadingDialog setMessage(String message) {
        // If the layout has no message view, the text is silently left unset.
        TextView tv = (TextView)instance.findViewById(R.id.loadingMessageTextView);
        if(tv != null) {
            tv.setText(message);
        }
        return instance;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(instance != null) {
            // Starting the frame animation here rather than in create runs it once the window is
            // attached; the spinner's background must be an AnimationDrawable.
            ImageView loadingBar = (ImageView)instance.findViewById(R.id.loadingImageView);
            AnimationDrawable animationDrawable = (AnimationDrawable)loadingBar.getBackground();
            animationDrawable.start();
        }
    }
}
