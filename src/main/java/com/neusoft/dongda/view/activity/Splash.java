/*
 * Shows a launch screen that fetches an advertisement configuration, optionally displays its image
 * with a skippable countdown, and then opens either the login screen or the main screen. onCreate
 * checks the OS level and calls requestStartPage, which sends a DES-encoded query through
 * GetStartPagePresenter; the presenter answers through getStartPageSuccess or getStartPageFail.
 * Every path ends by posting message 1 to mHandler, which chooses the next screen from stored
 * credentials. A Timer thread posts countdown ticks to the same main-thread Handler, so all view
 * changes happen on the UI thread, while the fields second and MAXSECONDS are written from both
 * threads.
 */
package com.neusoft.dongda.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.neusoft.dongda.R;
import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.model.net.LifeCycleEvent;
import com.neusoft.dongda.presenter.GetStartPagePresenter;
import com.neusoft.dongda.presenter.iview.IGetStartPageView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.widget.BaseDialog;

import io.reactivex.subjects.PublishSubject;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends Activity implements IGetStartPageView {
    /**
     * Default countdown length of 10 seconds; getStartPageSuccess replaces it with the server's
     * TIME value before the countdown starts.
     */
    public int MAXSECONDS = 10;
    private GetStartPagePresenter getStartPagePresenter;
    private TextView tvJumpOver = null;
    private Timer timer;
    /**
     * Remaining seconds, decremented once per timer tick on the Timer thread and reset whenever
     * MAXSECONDS is replaced.
     */
    private int second = MAXSECONDS;
    private String mJumpOverFormat;
    /**
     * 生命周期订阅器
     */
    public PublishSubject<LifeCycleEvent> lifecycleSubject = PublishSubject.create();

    @Override
    public PublishSubject<LifeCycleEvent> getLifeSubject() {
        return lifecycleSubject;
    }

    private String imageUrl;
    /**
     * Puts the downloaded advertisement image on the window background instead of an ImageView.
     */
    SimpleTarget<GlideDrawable> simpleTarget = new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            getWindow().setBackgroundDrawable(resource);
        }
    };

    /**
     * True for API level 18 and above, because JELLY_BEAN_MR1 is API 17.
     */
    public static boolean isAboveAndrM() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        MyApplication.APP_STATUS = 1;
        super.onCreate(savedInstanceState);
        if (!isAboveAndrM()) {
            new BaseDialog.Builder(Splash.this).setTitle("当前手机系统版本过低，请升级手机版本后使用")
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Terminates the whole process, since the app cannot be used on this
                            // OS level.
                            System.exit(0);
                        }
                    }).create().show();
        } else {
            // 首次运行时记录标志
            if (PreferenceUtil.getBoolean(this, "isFirstRun", true)) {
                PreferenceUtil.putBoolean(this, "isFirstRun", false);
                PreferenceUtil.putBoolean(this, "isAcceptTips", true);
            }

            getStartPagePresenter = new GetStartPagePresenter(this);

            requestStartPage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            // Message codes: 1 navigates away, 2 starts the advertisement and countdown, 3 is a
            // countdown tick carrying the remaining seconds in arg1.
            switch (msg.what) {
                case 1:
                    String ID_NUMBER = PreferenceUtil.getString(Splash.this, "ID_NUMBER", "");
                    String PASSWORD = PreferenceUtil.getString(Splash.this, "PASSWORD", "");
                    // Both the stored ID_NUMBER and PASSWORD must be non-empty to skip the login
                    // screen.
                    if (ID_NUMBER == null || ID_NUMBER.isEmpty() || PASSWORD == null || PASSWORD.isEmpty()) {
                        intent.setClass(getApplicationContext(),
                                LoginActicity.class);
                        startActivity(intent);
                    } else {
                        // 跳转到mainActivity
                        Intent intent1 = new Intent();
                        intent1.setClass(getApplicationContext(), MainActivity.class);
                        startActivity(intent1);
                    }
                    finish();
                    break;

                case 2:
                    tvJumpOver = findViewById(R.id.tvJumpOver);
                    tvJumpOver.setVisibility(View.VISIBLE);
                    // The layout's text serves as a format pattern that takes the seconds count.
                    // It is kept so that each tick re-formats from the pattern rather than from
                    // already-replaced text.
                    mJumpOverFormat = tvJumpOver.getText().toString();
                    tvJumpOver.setText(String.format(mJumpOverFormat, MAXSECONDS));
                    tvJumpOver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endTimer();
                        }
                    });
                    Glide.with(Splash.this)
                            .load(imageUrl)
                            .placeholder(R.mipmap.main_background)
                            .error(R.mipmap.main_background)
                            .into(simpleTarget);
                    startTimer();
                    break;
                case 3:
                    // With TIME "5", ticks carry 4, 3, 2, 1, 0. The tick carrying 0 ends the
                    // countdown, about five seconds after the timer starts.
                    if (msg.arg1 < 1) {
                        endTimer();
                    } else
                        tvJumpOver.setText(String.format(mJumpOverFormat, msg.arg1));
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * The first tick fires one second after scheduling, then one fires every second until endTimer
     * or onDestroy cancels the timer.
     */
    private void startTimer() {
        if (timer == null)
            timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                second -= 1;
                // The message is sent to the main-thread Handler because views cannot be touched
                // from the Timer thread.
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = second;
                mHandler.sendMessage(msg);

            }
        }, 1000, 1000);

    }

    /**
     * Reached from the skip button or when the countdown runs out; it stops further ticks before
     * requesting navigation.
     */
    private void endTimer() {
        tvJumpOver.setVisibility(View.INVISIBLE);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        this.mHandler.sendEmptyMessageDelayed(1, 0L);
    }

    @Override
    protected void onDestroy() {
        // 离开启动页后，倒计时和待处理的消息不再打开下一个界面
        if (timer != null) {
            timer.cancel();
        }
        // Passing null removes every pending message, including queued ticks and a delayed message
        // 2.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void requestStartPage(int requestType) {
        String message = null;
        try {
            message = "module=uim&method=getAdInfo";
            LogUtil.d("getAppVersion------->" + "module=uim&method=getAdInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The request query string is DES-encoded before it is handed to the presenter.
            message = DESCoderUtils.desEncode(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ToastUtil.init(this);
        getStartPagePresenter.getStartPageData(message, requestType);
    }

    @Override
    public void getStartPageSuccess(String response, int requestType) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // An explicit success of false skips the advertisement. A missing success key is
            // treated as success.
            if (jsonObject.has("success") && !jsonObject.getBoolean("success")) {
                mHandler.sendEmptyMessageDelayed(1, 0L);
                return;
            }
            JSONArray messageArray = jsonObject.getJSONArray("message");
            // Only the first entry of the message array is read. An empty array throws and falls
            // through to the catch block, which navigates straight on.
            JSONObject messageObject = messageArray.getJSONObject(0);

            if (messageObject.has("ENABLE_ID")) {
                String enable = (String) messageObject.get("ENABLE_ID");
                // An ENABLE_ID of "1" skips the advertisement and navigates immediately.
                if (enable != null && enable.equals("1")) {
                    mHandler.sendEmptyMessageDelayed(1, 0L);
                    return;
                }
            }
            // A non-numeric TIME, or values that are not strings, throw here and are also handled
            // by navigating immediately.
            MAXSECONDS = Integer.parseInt((String) messageObject.get("TIME"));
            second = MAXSECONDS;
            imageUrl = (String) messageObject.get("IMAGE_URL");
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessageDelayed(1, 0L);
            return;
        }
        // The advertisement appears one second after a successful parse.
        mHandler.sendEmptyMessageDelayed(2, 1000L);
    }

    @Override
    public void getStartPageFail(int code, String message, int requestType) {
        LogUtil.e("Start Page request请求失败");
        // On a failed request, the screen navigates on without showing an advertisement.
        mHandler.sendEmptyMessageDelayed(1, 0L);
    }

}
