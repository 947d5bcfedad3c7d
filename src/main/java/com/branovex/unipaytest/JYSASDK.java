/*
 * Connects a game's activity to the UC game SDK. initSDK records the game activity and starts the
 * SDK once per process, and callSdkFunctionFromTs turns a numeric command plus JSON text into a
 * login or payment request. The SDK answers through the annotated methods of receiver. SDK start,
 * login and pay are posted through runOnUiThread of the shared static mainActivity, so that
 * activity must be set before any of them. A successful login goes back to the game by starting
 * its activity class for a result; the other outcomes show toasts, and exiting kills the process.
 */
package com.branovex.unipaytest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JYSASDK extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, so every JYSASDK object shares it; it stays null until setMainActivity or initSDK
     * runs, and nearly every method dereferences it.
     */
    private static Activity mainActivity = null;

    /**
     * Created by getInstance on first call; initSDK calls startJysaSdk through this field, so
     * getInstance must have run before initSDK.
     */
    private static JYSASDK instance = null;

    public static final String SDK_NAME = "ucgamesasdk";        //渠道名称

    /**
     * Command codes accepted by callSdkFunctionFromTs; the login code is also written as the
     * "type" extra of the login result intent.
     */
    public static final int SDKCOMND_TYPE_PAY = 2;          //支付

    public static final int SDKCOMND_TYPE_LOGIN = 5;        //登录

    private static Boolean needsInit = true;

    /**
     * Request code given to startActivityForResult when a login succeeds.
     */
    public static final int CALLBACK_MIANACTIVITY = 1212; //回调游戏主线程，返回SDK的不同事件

    /**
     * Game id passed to ParamInfo.setGameId in startJysaSdk.
     */
    private int DEFAULT_PARTNER = 0; // UC 游戏 ID
    private String PRIVATE = "YOUR_PRIVATE_KEY";

    private String callPath = "";


    public static JYSASDK getInstance() {
        if (instance == null) {
            instance = new JYSASDK();
        }

        return instance;
    }

    //设置当前[游戏]Activity对象
    public void setMainActivity(Activity mainActivity) {
        JYSASDK.mainActivity = mainActivity;
    }

    //获取当前[游戏]Activity对象
    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * Wraps the game id and portrait orientation in a ParamInfo stored under "gameParams". It then
     * initialises the SDK on the UI thread. The receiver is registered after initSdk, so if
     * initSdk throws AliLackActivityException, registration is skipped and no SDK events reach
     * receiver.
     */
    private void startJysaSdk() {
        ParamInfo pi = new ParamInfo();
        pi.setGameId(DEFAULT_PARTNER);
        pi.setOrientation(UCOrientation.PORTRAIT);
        final SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", pi);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().initSdk(mainActivity, sdkParams);
                    // 注册监听器
                    UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unregisters receiver only when this JYSASDK activity itself is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销监听器
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    // SDK 事件回调，event 为 SDK 定义的事件编号
    private SDKEventReceiver receiver = new SDKEventReceiver() {
        // 退出游戏的回调
        @Subscribe(event = 15)
        private void onExit(String msg) {
            Toast.makeText(mainActivity, " 游戏即将退出", Toast.LENGTH_LONG).show();
            // Ends the process right after queuing the toast.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // 取消退出的回调
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {


            // This runOnUiThread is the enclosing JYSASDK's own, while the toast uses mainActivity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, " 继续游戏", Toast.LENGTH_LONG).show();
                }
            });
        }

        // 登录成功的回调
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty sid shows a toast and sends nothing back to the game.
                    if (TextUtils.isEmpty(sid)) {
                        Toast.makeText(mainActivity, "登陆未返回sid", Toast.LENGTH_LONG).show();
                    } else {
                        // Targets the game activity's own class, so the game activity receives the
                        // extras below through a new start.
                        Intent resultIntent = new Intent(mainActivity, mainActivity.getClass());
                        // The game's activity reads the login result from this intent: type is
                        // SDKCOMND_TYPE_LOGIN and ucgamesid holds the sid.
                        resultIntent.putExtra("type", SDKCOMND_TYPE_LOGIN);
                        resultIntent.putExtra("ucgamesid", sid);
                        mainActivity.startActivityForResult(resultIntent, CALLBACK_MIANACTIVITY);
                    }
                }
            });

        }

        // 登录失败的回调
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, " 登录失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        // 初始化成功的回调
        @Subscribe(event = 1)
        private void onInitSucc() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // 初始化失败的回调
        @Subscribe(event = 2)
        private void onInitFailed(String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, " 初始化失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        // 充值成功的回调
        @Subscribe(event = 7)
        private void onPaySucc(Bundle bundle) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, " 支付成功", Toast.LENGTH_LONG).show();
                }
            });

            bundle.getString("response");
            bundle.putString("result", "00");

        }

        // 充值失败的回调
        @Subscribe(event = 8)
        private void onPayFail(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, " 支付取消", Toast.LENGTH_LONG).show();
                }
            });
        }

    };

    /**
     * Always returns true.
     */
    public boolean initSDK(Activity activity, String partnerID, String keyData) {

        // mainActivity must be set before startJysaSdk, which posts through it and passes it to
        // initSdk.
        this.mainActivity = activity;
        // needsInit is static, so the SDK is started at most once per process, whatever the
        // activity passed later.
        if (needsInit) {
            instance.startJysaSdk();
            needsInit = false;
        }
        return true;
    }

    /**
     * Codes other than pay and login do nothing, and the method still returns true.
     */
    public boolean callSdkFunctionFromTs(int type, String content) {
        switch (type) {
            case SDKCOMND_TYPE_PAY:    //支付
            {
                int price = 0;
                String notifyURL = "";
                String orderCode = "";
                String title = "";
                // A missing or mistyped field throws at that point, so the fields after it keep
                // their defaults. For example, JSON without "title" still pays with the parsed
                // price, URL and order code and an empty title.
                try {
                    JSONObject obj = new JSONObject(content);
                    // price must be an integer count of hundredths; doPay divides it by 100.
                    price = obj.getInt("price");
                    notifyURL = obj.getString("notifyURL");
                    orderCode = obj.getString("orderCode");
                    title = obj.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.doPay(notifyURL, orderCode, price, title);
                break;
            }

            case SDKCOMND_TYPE_LOGIN:    //登录
            {
                doLogin();
                break;
            }
        }
        return true;
    }

    private void doLogin() {
        // Login is posted to the UI thread with no extra parameters; its outcome arrives through
        // receiver's login callbacks.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Login asked before the SDK is initialised shows the same failure as a failed
                    // login.
                    UCGameSdk.defaultSdk().login(mainActivity, null);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                    Toast.makeText(mainActivity, " 登录失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Builds the payment request on the calling thread and runs only the pay call on the UI
     * thread. title is not placed in the request.
     */
    private void doPay(String callBackUrl, String gamerOrderCode, int price, String title) {
        // price arrives in hundredths; the SDK takes yuan with two decimals, so 1999 becomes "19.99".
        String money = String.format(Locale.US, "%.2f", price / 100.0);
        //支付请求
        final SDKParams sdkParams = new SDKParams();
        // The app and product names are fixed strings, whatever the game passes.
        sdkParams.put("app_name", "泡泡西游");                // 应用名称
        sdkParams.put("product_name", "金币"); // 商品名称
        sdkParams.put("order_amount", money);        // 订单金额，以元为单位
        sdkParams.put("notify_url", callBackUrl);
        // The game's order code is sent both as attach info and as the order id.
        sdkParams.put("attach_info", gamerOrderCode);
        sdkParams.put("cp_order_id", gamerOrderCode);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().pay(mainActivity, sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Calls exit directly on the calling thread, not through runOnUiThread. If exit throws,
     * exitApp ends the app instead.
     */
    public void onGameExit() {
        // 退出游戏
        try {
            UCGameSdk.defaultSdk().exit(mainActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
            exitApp();
        }
    }

    private void exitApp() {
        // Sending the user to the home screen before killing the process avoids leaving a blank
        // task on screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Pressing back in this activity starts the exit flow instead of just finishing the activity.
     */
    @Override
    public void onBackPressed() {
        onGameExit();
    }


    /**
     * Builds the formatter with an empty pattern and then applies the real one. The Simplified
     * Chinese locale decides any month or weekday names, and time is read as epoch milliseconds.
     */
    private String formatDate(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        sdf.applyPattern(pattern);
        return sdf.format(time);
    }


}
