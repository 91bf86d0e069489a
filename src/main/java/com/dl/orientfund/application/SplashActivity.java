/*
 * Splash screen that hides the title bar, blocks screenshots and loads a title layout plus eight
 * word images. It starts the title slide on a background thread through AnimationThread and
 * SplashTitleAnimator. ImageShowThread then reveals the words one by one by posting SHOWWORD
 * messages to a SplashHandler. The same handler receives the final GOTO message and chooses the
 * next screen. SplashHandler reads and writes the account and pushValue fields and uses the
 * activity field as its context.
 */
package com.dl.orientfund.application;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dl.orientfund.R;
import com.dl.orientfund.model.UserAccount;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    String pushValue = null;

    private LinearLayout splash_word_lay;
    LinearLayout splash_title_lay;
    private ImageView cheng_iv, xin_iv, shi_iv, ji_iv, hui_iv, bao_iv, wei_iv, jin_iv, title_iv;

    /**
     * Message codes read by SplashHandler: SHOWWORD fades in the ImageView carried in msg.obj, and
     * GOTO routes to the next activity.
     */
    protected static final int SHOWWORD = 1;
    protected static final int GOTO = 2;

    private Bitmap catPicBitmap = null;

    Activity activity;

    UserAccount account;

    /**
     * The array order is the reveal order; its eight slots match the eight views filled in
     * initViews.
     */
    private ImageView[] imageViews = new ImageView[8];
    /**
     * Created while the activity is constructed on the main thread, so messages sent from
     * ImageShowThread are handled on the main thread.
     */
    private Handler handler = new SplashHandler(this);

    private String pubKeyValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps the window out of screenshots and insecure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.splash);

        // Kept for SplashHandler, which uses it as the context for intents and preference and
        // account lookups.
        activity = this;

        initViews();
    }

    private void initViews() {
        title_iv = (ImageView) findViewById(R.id.title_iv);
        splash_word_lay = (LinearLayout) findViewById(R.id.splash_word_lay);
        splash_title_lay = (LinearLayout) findViewById(R.id.splash_title_lay);

        cheng_iv = (ImageView) findViewById(R.id.cheng_iv);
        xin_iv = (ImageView) findViewById(R.id.xin_iv);
        shi_iv = (ImageView) findViewById(R.id.shi_iv);
        ji_iv = (ImageView) findViewById(R.id.ji_iv);
        hui_iv = (ImageView) findViewById(R.id.hui_iv);
        bao_iv = (ImageView) findViewById(R.id.bao_iv);
        wei_iv = (ImageView) findViewById(R.id.wei_iv);
        jin_iv = (ImageView) findViewById(R.id.jin_iv);
        // Each slot must be filled before ImageShowThread runs, or a null would be posted as
        // msg.obj.
        imageViews[0] = cheng_iv;
        imageViews[1] = xin_iv;
        imageViews[2] = shi_iv;
        imageViews[3] = ji_iv;
        imageViews[4] = hui_iv;
        imageViews[5] = bao_iv;
        imageViews[6] = wei_iv;
        imageViews[7] = jin_iv;

        // AnimationThread simply runs SplashTitleAnimator on a new thread, which starts the
        // animation on the main thread.
        new AnimationThread(this, new SplashTitleAnimator(this)).start();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 逐个显示文字图片，全部显示后发送跳转消息
    class ImageShowThread extends Thread {
        @Override
        public void run() {
            for (int i = 0; i < imageViews.length; i++) {
                Message msg = handler.obtainMessage();
                msg.what = SHOWWORD;
                msg.obj = imageViews[i];
                handler.sendMessage(msg);

                try {
                    // The 300 ms gap matches the fade length in SplashHandler, so eight words take
                    // about 2.4 s before GOTO is sent; an interrupt is only logged and the loop
                    // carries on.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Sent only after every word message, so routing waits for the last word to start
            // fading in.
            handler.sendEmptyMessage(GOTO);
        }
    }

}
