/*
 * Shows a campus payment QR code and obtains the authorization it needs, by chaining server
 * requests with calls to the Alipay inside SDK. initEvent checks the per-user tokens cached in
 * preferences. If the access token is still valid, it generates a code at once. Otherwise it runs
 * a handshake: RSA key exchange, two ticket requests, a data token, SDK authorization, then an
 * access-token exchange or refresh. Server replies reach requestSuccess keyed by request type 0–5,
 * while SDK calls run on background threads and report back to the main-thread handler through
 * message codes. After the first code is shown, two timers poll for a payment result and renew the
 * code while the screen is resumed.
 */
package com.neusoft.dongda.view.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.model.account.AccountLogoutModel;
import com.alipay.android.phone.inside.api.model.universalcode.UniCodeAuthModel;
import com.alipay.android.phone.inside.api.model.universalcode.UniCodeGenModel;
import com.alipay.android.phone.inside.api.model.universalcode.UniCodePollModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.bumptech.glide.Glide;
import com.example.virtual_card.utils.ChangeKeyEncrypt;
import com.example.virtual_card.utils.RSAUtil;
import com.example.virtual_card.utils.TripleDESEncrypt;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.neusoft.dongda.R;
import com.neusoft.dongda.presenter.SchoolCardPresenter;
import com.neusoft.dongda.presenter.TicketsPresenter;
import com.neusoft.dongda.presenter.iview.IRequestView;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity;
import com.neusoft.dongda.view.widget.BaseDialog;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolCardActivity extends ToolbarBaseActivity implements IRequestView {

    /**
     * Session id returned by the RSA handshake (request type 0); it is sent in plain form beside
     * every 3DES-encrypted payload.
     */
    private String session;

    /**
     * Symmetric key returned by the handshake; tripleDESEncrypt is built from it before any
     * request of type 3, 4 or 5 is sent.
     */
    private String key;

    /**
     * Raw reply body of request type 2, sent encrypted as "ticketd_id" to obtain the data token.
     */
    private String ticketdId;

    /**
     * Data token decrypted from the type 3 reply; it is passed only to the SDK authorization in
     * uniCodeAuth.
     */
    private String data_token;

    private String alipay_uid;

    private String access_token;

    private String refresh_token;

    /**
     * Set on the authorization worker thread just before message 1 is posted, then read by the
     * handler on the main thread to build the type 4 request.
     */
    private String authCode;

    /**
     * The token times are stored as numeric strings: two lifetimes and the moment the tokens were
     * saved. initEvent parses them as longs and compares them with currentTimeMillis.
     */
    private String access_token_time;
    private String refresh_token_time;
    private String get_access_token_time;

    /**
     * Volatile because it is written on SDK worker or timer threads and read on the main thread
     * (genQr) and the polling timer thread (uniCodePoll).
     */
    private volatile String codeValue;

    /**
     * Both presenters call back into requestSuccess or requestFail with the request type that was
     * passed to them. That type is how the flow tells the replies apart.
     */
    private SchoolCardPresenter schoolCardPresenter;
    private TicketsPresenter ticketsPresenter;
    private String userName;

    private TextView textUserName;
    private ImageView imageQRView;
    private LinearLayout layoutQRCode;
    private ImageView imagePayAvatarView;

    private String alipay_school_code;
    private String institution_type;

    /**
     * Created from key, either after ticket request 2 or on the refresh path, and used for every
     * later encrypt and decrypt. Any step that runs before it is assigned would hit a null cipher.
     */
    private TripleDESEncrypt tripleDESEncrypt;

    /**
     * Holds the RSA key pair made in startRequest; its private half decrypts the type 0 handshake
     * reply.
     */
    private ChangeKeyEncrypt changeKeyEncrypt;

    /**
     * Renews the code every minute; resultTimer polls for the payment result. Both are null while
     * stopped, so startTimer knows it must create them.
     */
    private Timer refreshTimer;
    private Timer resultTimer;

    /**
     * Becomes true once the first code is drawn; until then startTimer and cancelTimer return at
     * once, so onResume and onPause start no polling.
     */
    private boolean isQR;

    /**
     * True while a new code is being generated or authorization is redone. The polling task skips
     * its tick while it is set, so it never polls with a code that is being replaced. Message
     * cases 2, 8 and the error cases clear it.
     */
    private volatile boolean isRefresh;

    /**
     * Marks that the handshake now starting should end in a token refresh rather than the full
     * ticket flow; requestSuccess type 0 reads it and clears it.
     */
    private boolean refreshPending;

    // 支付宝 openAuth 使用的 appId
    public static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_schoolcard);
    }

    @SuppressLint({"InvalidWakeLockTag"})
    @Override
    protected void initView() {
        setToolbarLeftTextView("e码通");
        setToolbarBackButtonState(View.VISIBLE);
        getToolbarBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // FLAG_SECURE keeps the payment code out of screenshots and the recent-apps preview.
        // FLAG_KEEP_SCREEN_ON stops the screen from dimming while the code is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        textUserName = findViewById(R.id.textUserName);
        imageQRView = findViewById(R.id.imgQRCode);
        layoutQRCode = findViewById(R.id.layoutQRCode);
        imagePayAvatarView = findViewById(R.id.pay_avatar);
    }

    @Override
    protected void obtainData() {
        ticketsPresenter = new TicketsPresenter(this);
        schoolCardPresenter = new SchoolCardPresenter(this);

        // The ID number prefixes every per-user preference key, so one device keeps separate
        // tokens per account. For example, ID "u1" reads "u1_access_token".
        userName = PreferenceUtil.getString(getContext(), "ID_NUMBER", "");

        alipay_school_code = PreferenceUtil.getString(getContext(), userName + "_alipay_school_code");
        institution_type = PreferenceUtil.getString(getContext(), userName + "_institution_type");
        alipay_uid = PreferenceUtil.getString(getContext(), userName + "_alipay_uid");
        access_token = PreferenceUtil.getString(getContext(), userName + "_access_token");
        access_token_time = PreferenceUtil.getString(getContext(), userName + "_access_token_time");
        refresh_token = PreferenceUtil.getString(getContext(), userName + "_refresh_token");
        refresh_token_time = PreferenceUtil.getString(getContext(), userName + "_refresh_token_time");
        get_access_token_time = PreferenceUtil.getString(getContext(), userName + "_get_access_token_time");

        textUserName.setText(PreferenceUtil.getString(getContext(), "USER_NAME", ""));
        String avatar = PreferenceUtil.getString(getContext(), "AVATAR_S_ID", "");
        // The avatar URL is loaded with Glide unless it is empty or equals a fixed URL that ends
        // in "/null"; in those cases the bundled default photo is used.
        if (!TextUtils.isEmpty(avatar) && !avatar.equals("https://portal.example/tp_up/null")) {
            Glide.with(getContext()).load(avatar).into(imagePayAvatarView);
        } else {
            imagePayAvatarView.setImageResource(R.mipmap.bg_photo_default);
        }
    }

    @Override
    protected void initEvent() {
        // Takes the cached path only when all eight stored values are non-empty; if any one is
        // missing, the whole handshake runs again.
        if (alipay_school_code != null && alipay_school_code.length() > 0 &&
                institution_type != null && institution_type.length() > 0 &&
                alipay_uid != null && alipay_uid.length() > 0 &&
                access_token != null && access_token.length() > 0 &&
                access_token_time != null && access_token_time.length() > 0 &&
                refresh_token != null && refresh_token.length() > 0 &&
                refresh_token_time != null && refresh_token_time.length() > 0 &&
                get_access_token_time != null && get_access_token_time.length() > 0) {
            long getTime = Long.parseLong(get_access_token_time);
            long accesstoken_time = Long.parseLong(access_token_time);
            long refreshtoken_time = Long.parseLong(refresh_token_time);
            long time = System.currentTimeMillis();
            LoadlingDialog.showDialogForLoading(getContext());
            // Expiry is the save time plus the lifetime, compared in milliseconds. With a save
            // time of 1,000,000, an access lifetime of 7,200,000 and now at 9,000,000, the access
            // token expired at 8,200,000. If the refresh lifetime is 86,400,000, the refresh token
            // is still good until 87,400,000, so the refresh branch runs.
            if (getTime + accesstoken_time < time) {
                if (getTime + refreshtoken_time < time) {
                    // 授权要用握手、票据换来的数据令牌：重新走完整流程
                    startRequest();
                } else {
                    // 刷新要用握手得到的session和密钥：先握手，握手成功后再刷新
                    refreshPending = true;
                    startRequest();
                }
            } else {
                // The access token is still valid, so a code is generated straight from the cached
                // values, with no server round trip.
                uniCodeGen(2);
            }
        } else {
            startRequest();
        }

        // Tapping the code or its frame requests a fresh code. Setting isRefresh first pauses
        // polling until the new code arrives or an error clears the flag.
        imageQRView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                uniCodeGen(2);
            }
        });

        layoutQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                uniCodeGen(2);
            }
        });
    }

    /**
     * Step 0 of the handshake: generates a fresh RSA key pair on every call, keeps it in
     * changeKeyEncrypt, and sends only the public key as {"key": ...}. The reply comes back to
     * requestSuccess as request type 0.
     */
    private void startRequest() {
        LoadlingDialog.showDialogForLoading(getContext());

        String pub = null;
        try {
            Map<String, Object> keyMap = RSAUtil.genKeyPair();
            String pri = RSAUtil.getPrivateKey(keyMap);
            pub = RSAUtil.getPublicKey(keyMap);
            changeKeyEncrypt = new ChangeKeyEncrypt(pub, pri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", pub);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        schoolCardPresenter.exchangeSecretkey(jsonString, 0);
    }

    /**
     * Encrypts {"refresh_token": ...} with the 3DES cipher and sends it with the session as
     * request type 5. The reply is handled exactly like a type 4 token reply.
     */
    private void refreshAccessToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("refresh_token", refresh_token);
            jsonObject.put("data", new String(tripleDESEncrypt.encrypt(jsonObjectData.toString().getBytes())));
            jsonObject.put("session", session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        schoolCardPresenter.getRefreshAlipayAccessToken(jsonString, 5);
    }

    @Override
    public void requestSuccess(String jsonString, int requestType) {
        // Type 0: the whole reply body is RSA-decrypted with the private key from startRequest and
        // then parsed as JSON. Any failure here, such as a decryption or parse error, is routed to
        // requestFail.
        if (requestType == 0) {
            try {
                String decrypted = new String(changeKeyEncrypt.decrypt(jsonString.getBytes()));
                JSONObject jsonObject = new JSONObject(decrypted);
                // A missing "session" or "key" is only printed here, and the flow goes on with
                // whatever values these fields held before.
                try {
                    session = (String) jsonObject.get("session");
                    key = (String) jsonObject.get("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On the refresh path the cipher is built here, because the ticket step at type 2
                // that normally builds it is skipped. The method then returns so the ticket flow
                // does not also start.
                if (refreshPending) {
                    refreshPending = false;
                    tripleDESEncrypt = new TripleDESEncrypt(key);
                    refreshAccessToken();
                    return;
                }
                String password = PreferenceUtil.getString(getContext(), "PASSWORD", "");
                // Starts the ticket chain with the stored password; the reply arrives as type 1.
                ticketsPresenter.getTicketsOne(userName, password, 1);
            } catch (Exception e) {
                e.printStackTrace();
                requestFail(0, e.getMessage(), requestType);
            }
        } else if (requestType == 1) {
            // The type 1 reply is passed through unchanged as the input of the second ticket
            // request, whose reply arrives as type 2.
            ticketsPresenter.getTicketsTwo(jsonString, 2);
        } else if (requestType == 2) {
            // The type 2 reply body is taken whole as the ticket id. It is sent encrypted together
            // with the session to fetch the data token as type 3.
            this.ticketdId = jsonString;
            tripleDESEncrypt = new TripleDESEncrypt(key);
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jsonObjectData = new JSONObject();
                jsonObjectData.put("ticketd_id", ticketdId);
                jsonObject.put("data", new String(tripleDESEncrypt.encrypt(jsonObjectData.toString().getBytes())));
                jsonObject.put("session", session);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String requestJson = jsonObject.toString();
            schoolCardPresenter.getAlipayDataToken(requestJson, 3);
        } else if (requestType == 3) {
            // Replies of types 3 to 5 share a format: JSON with "code_" and a Base64 "data" field
            // holding 3DES-encrypted JSON. Any "code_" other than "0" is reported through
            // requestFail with the raw reply.
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String code_ = jsonObject.get("code_").toString();
                if (code_.equals("0")) {
                    byte[] encrypted = Base64.decode(jsonObject.get("data").toString(), Base64.DEFAULT);
                    String decrypted = new String(tripleDESEncrypt.decrypt(encrypted));
                    JSONObject dataObject = new JSONObject(decrypted);
                    data_token = dataObject.get("data_token").toString();
                    // School code and institution type are saved at once under the user's prefix,
                    // because the cached path in initEvent needs them and saveResultParamter does
                    // not write them.
                    alipay_school_code = dataObject.get("alipay_school_code").toString();
                    institution_type = dataObject.get("institution_type").toString();
                    PreferenceUtil.putString(getContext(), userName + "_alipay_school_code", alipay_school_code); // 绑定用户名
                    PreferenceUtil.putString(getContext(), userName + "_institution_type", institution_type); // 绑定用户名
                    // With the data token in hand, authorization moves to the SDK and a
                    // confirmation dialog. Its result comes back to the handler as message 1.
                    uniCodeAuth();
                } else {
                    requestFail(0, jsonString, requestType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType == 4) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String code_ = jsonObject.get("code_").toString();
                if (code_.equals("0")) {
                    byte[] encrypted = Base64.decode(jsonObject.get("data").toString(), Base64.DEFAULT);
                    String decrypted = new String(tripleDESEncrypt.decrypt(encrypted));
                    JSONObject dataObject = new JSONObject(decrypted);
                    // Type 4 answers the oauth_code exchange from handler case 1. The five token
                    // fields are kept in memory, then saved along with the current time so that
                    // initEvent can later work out expiry.
                    alipay_uid = dataObject.get("alipay_uid").toString();
                    access_token = dataObject.get("access_token").toString();
                    access_token_time = dataObject.get("access_token_time").toString();
                    refresh_token = dataObject.get("refresh_token").toString();
                    refresh_token_time = dataObject.get("refresh_token_time").toString();
                    saveResultParamter();
                    uniCodeGen(2);
                } else {
                    requestFail(0, jsonString, requestType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType == 5) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String code_ = jsonObject.get("code_").toString();
                if (code_.equals("0")) {
                    byte[] encrypted = Base64.decode(jsonObject.get("data").toString(), Base64.DEFAULT);
                    String decrypted = new String(tripleDESEncrypt.decrypt(encrypted));
                    JSONObject dataObject = new JSONObject(decrypted);
                    alipay_uid = dataObject.get("alipay_uid").toString();
                    access_token = dataObject.get("access_token").toString();
                    access_token_time = dataObject.get("access_token_time").toString();
                    refresh_token = dataObject.get("refresh_token").toString();
                    refresh_token_time = dataObject.get("refresh_token_time").toString();
                    saveResultParamter();
                    uniCodeGen(2);
                } else {
                    requestFail(0, jsonString, requestType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(int code, String msg, int requestType) {
        // Every failure, whatever its request type or message, ends the same way: a fixed toast, a
        // log line and the loading dialog hidden. The flow stops and does not retry.
        ToastUtil.show("NoticeMessageisRead network error");
        LogUtil.d("SchoolCardActivity request fail");
        LoadlingDialog.hideDialogForLoading();
    }

    // 业务入参赋值
    public static void setBaseModel(BaseOpenAuthModel openAuthModel, String alipayUserId, String authToken) {
        // Fills the common SDK fields on any model. openAuth login with the given user id and
        // token is chosen only when both are non-empty. uniCodeAuth and logout pass empty strings,
        // so they always take the non-openAuth branch. Code generation and polling pass the cached
        // uid and access token.
        openAuthModel.setSid("");
        openAuthModel.setHavanaId("");
        openAuthModel.setAppKey(APP_ID);
        openAuthModel.setTrojan(false);
        openAuthModel.setPrisonBreak(false);

        Log.i("ContentValues", "setBaseModel: alipayUserId=" + alipayUserId);

        // 有 alipayUserId 和 authToken 时走 openAuth 登录流程
        if (!TextUtils.isEmpty(alipayUserId) && !TextUtils.isEmpty(authToken)) {
            openAuthModel.setThirdPartyApp(true);
            openAuthModel.setOpenAuthLogin(true);
            // 授权的alipayUserId
            openAuthModel.setAlipayUserId(alipayUserId);
            // 授权的authToken
            openAuthModel.setAuthToken(authToken);
        } else {
            openAuthModel.setThirdPartyApp(false);
            openAuthModel.setOpenAuthLogin(false);
        }
    }

    /**
     * 执行协议授权
     */
    public void uniCodeAuth() {
        // A dialog that cannot be cancelled asks for consent. The SDK call runs on a new thread
        // because startAction blocks. Results go to the handler: UniversalCode_9000 gives message
        // 1 with authCode, UniversalCode_8001 gives message 9 (restart the handshake), any other
        // code gives -1 with "code:memo", and a thrown error gives -5.
        new BaseDialog.Builder(this)
                .setTitle("提示")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setMessage("校园码未授权，确定是否授权？")
                .setDescribeHeight(160)
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 协议授权输入
                                UniCodeAuthModel uniCodeAuthModel = new UniCodeAuthModel();
                                // 公共参数赋值
                                setBaseModel(uniCodeAuthModel, "", "");
                                // 校园scope:auth_campusi
                                uniCodeAuthModel.setAuthBizData(DEFAULT_AUTH_BIZ_DATA);
                                // 机构code
                                uniCodeAuthModel.setInstitutionCode(alipay_school_code);
                                // 机构类型
                                uniCodeAuthModel.setInstitutionType(institution_type);
                                uniCodeAuthModel.setDataToken(data_token);
                                try {
                                    InsideOperationService insideOperationService
                                            = InsideOperationService.getInstance();
                                    OperationResult operationResult = insideOperationService.startAction(SchoolCardActivity.this, uniCodeAuthModel);
                                    if (operationResult.getCode().getValue().equals("UniversalCode_9000")) {
                                        JSONObject jsonObject = new JSONObject(operationResult.getResult());
                                        authCode = (String) jsonObject.get("authCode");
                                        Message msg = new Message();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    } else if (operationResult.getCode().getValue().equals("UniversalCode_8001")) {
                                        Message msg = new Message();
                                        msg.what = 9;
                                        handler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = -1;
                                        msg.obj = operationResult.getCode().getValue() + ":" + operationResult.getCode().getMemo();
                                        handler.sendMessage(msg);
                                    }
                                } catch (Throwable t) {
                                    Message msg = new Message();
                                    msg.what = -5;
                                    msg.obj = t.getMessage();
                                    handler.sendMessage(msg);
                                    t.printStackTrace();
                                }
                            }
                        }).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining leaves the flow stopped with no code shown; only the loading
                        // dialog is dismissed.
                        LoadlingDialog.hideDialogForLoading();
                    }
                })
                .create()
                .show();
    }


    /**
     * 生成二维码
     *
     * @param what 生成成功后发给 handler 的消息类型
     */
    public void uniCodeGen(final int what) {
        // Runs generation off the main thread, since startAction blocks. The refresh timer calls
        // uniCodeGenNoThread directly, because it already runs on a background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uniCodeGenNoThread(what);
            }
        }).start();
    }

    /**
     * Asks the SDK for a code using the cached uid, access token, school code and institution
     * type. On UniversalCode_7000 it stores codeValue and posts the caller's message, 2 for a
     * first or on-demand code and 8 for a timed renewal. UniversalCode_7001 posts 7 (authorize
     * again), UniversalCode_7003 posts 9 (full handshake), and anything else posts -2.
     */
    private void uniCodeGenNoThread(int what) {
        UniCodeGenModel uniCodeGenModel = new UniCodeGenModel();
        setBaseModel(uniCodeGenModel, alipay_uid, access_token);
        // 机构code
        uniCodeGenModel.setInstitutionCode(alipay_school_code);
        // 机构类型
        uniCodeGenModel.setInstitutionType(institution_type);
        Message msg = null;
        try {
            InsideOperationService insideOperationService = InsideOperationService.getInstance();
            OperationResult operationResult = insideOperationService.startAction(SchoolCardActivity.this, uniCodeGenModel);
            // Message -4 is posted after every completed startAction call, before the result code
            // is checked.
            Message delayMsg = new Message();
            delayMsg.what = -4;
            handler.sendMessage(delayMsg);
            if (operationResult.getCode().getValue().equals("UniversalCode_7000")) {
                JSONObject jsonObject = new JSONObject(operationResult.getResult());
                codeValue = (String) jsonObject.get("codeValue");
                msg = new Message();
                msg.what = what;
                handler.sendMessage(msg);
            } else if (operationResult.getCode().getValue().equals("UniversalCode_7001")) {
                msg = new Message();
                msg.what = 7;
                handler.sendMessage(msg);
            } else if (operationResult.getCode().getValue().equals("UniversalCode_7003")) {
                msg = new Message();
                msg.what = 9;
                handler.sendMessage(msg);
            } else {
                msg = new Message();
                msg.what = -2;
                msg.obj = operationResult.getCode().getValue() + ":" + operationResult.getCode().getMemo();
                handler.sendMessage(msg);
            }
        } catch (Throwable t) {
            msg = new Message();
            msg.what = -5;
            msg.obj = t.getMessage();
            handler.sendMessage(msg);
            // 吞掉异常，打印错误日志
            t.printStackTrace();
        }
    }

    /**
     * 获取二维码支付结果
     */
    public void uniCodePoll() {
        // Runs on the resultTimer thread, so it calls the SDK synchronously. UniversalCode_8000
        // forwards "sdkBizData" as message 3, UniversalCode_8007 posts 6 to regenerate the code,
        // and UniversalCode_8001 posts 7 to authorize again.
        UniCodePollModel uniCodePollModel = new UniCodePollModel();
        setBaseModel(uniCodePollModel, alipay_uid, access_token);
        // 机构code
        uniCodePollModel.setInstitutionCode(alipay_school_code);
        // 机构类型
        uniCodePollModel.setInstitutionType(institution_type);
        // 二维码
        uniCodePollModel.setCodeValue(codeValue);
        try {
            InsideOperationService insideOperationService = InsideOperationService.getInstance();
            OperationResult operationResult = insideOperationService.startAction(SchoolCardActivity.this, uniCodePollModel);
            if (operationResult.getCode().getValue().equals("UniversalCode_8000")) {
                JSONObject jsonObject = new JSONObject(operationResult.getResult());
                String sdkBizData = jsonObject.getString("sdkBizData");
                Message msg = new Message();
                msg.what = 3;
                msg.obj = sdkBizData;
                handler.sendMessage(msg);
            } else if (operationResult.getCode().getValue().equals("UniversalCode_8008")) {

            } else if (operationResult.getCode().getValue().equals("UniversalCode_8007")) {
                Message msg = new Message();
                msg.what = 6;
                msg.obj = operationResult.getCode().getValue() + ":" + operationResult.getCode().getMemo();
                handler.sendMessage(msg);
            } else if (operationResult.getCode().getValue().equals("UniversalCode_8001")) {
                Message msg = new Message();
                msg.what = 7;
                msg.obj = operationResult.getCode().getValue() + ":" + operationResult.getCode().getMemo();
                handler.sendMessage(msg);
            }
        } catch (Throwable t) {
            Message msg = new Message();
            msg.what = -5;
            msg.obj = t.getMessage();
            handler.sendMessage(msg);
            // 吞掉异常，打印错误日志
            t.printStackTrace();
        }
    }

    /**
     * Saves the five token values, then stamps the current time as the save time. initEvent adds
     * the lifetimes to this stamp, so it must be written on every token grant or refresh.
     */
    public void saveResultParamter() {
        PreferenceUtil.putString(getContext(), userName + "_alipay_uid", alipay_uid);
        PreferenceUtil.putString(getContext(), userName + "_access_token", access_token);
        PreferenceUtil.putString(getContext(), userName + "_refresh_token", refresh_token);
        PreferenceUtil.putString(getContext(), userName + "_access_token_time", access_token_time);
        PreferenceUtil.putString(getContext(), userName + "_refresh_token_time", refresh_token_time);
        PreferenceUtil.putString(getContext(), userName + "_get_access_token_time", "" + System.currentTimeMillis());
    }

    /**
     * Static so it can be called without this screen. It removes the same eight per-user keys that
     * obtainData reads, so the next visit runs the full handshake. It then runs the SDK account
     * logout on a background thread, where errors are only printed.
     */
    public static void logout(final Context context, String username) {
        PreferenceUtil.removeString(context, username + "_alipay_school_code");
        PreferenceUtil.removeString(context, username + "_institution_type");
        PreferenceUtil.removeString(context, username + "_alipay_uid");
        PreferenceUtil.removeString(context, username + "_access_token");
        PreferenceUtil.removeString(context, username + "_refresh_token");
        PreferenceUtil.removeString(context, username + "_access_token_time");
        PreferenceUtil.removeString(context, username + "_refresh_token_time");
        PreferenceUtil.removeString(context, username + "_get_access_token_time");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 账号登出
                AccountLogoutModel acctLogoutModel = new AccountLogoutModel();
                setBaseModel(acctLogoutModel, "", "");
                try {
                    InsideOperationService insideOperationService = InsideOperationService.getInstance();
                    insideOperationService.startAction(context, acctLogoutModel);
                } catch (Throwable t) {
                    // 吞掉异常，打印错误日志
                    t.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created while the activity is built, so it binds to the main looper; every case can
     * therefore touch views and start requests. Worker threads and timers talk to the UI only
     * through these message codes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Authorization succeeded: the SDK auth code is 3DES-encrypted as "oauth_code"
                // with the session and exchanged for tokens as request type 4.
                case 1: {
                    JSONObject jsonObjectAll = new JSONObject();
                    try {
                        JSONObject jsonObjectData = new JSONObject();
                        jsonObjectData.put("oauth_code", authCode);
                        jsonObjectAll.put("data", new String(tripleDESEncrypt.encrypt(jsonObjectData.toString().getBytes())));
                        jsonObjectAll.put("session", session);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonString = jsonObjectAll.toString();
                    schoolCardPresenter.getAlipayAccessToken(jsonString, 4);
                    break;
                }
                // A first or on-demand code is ready: the bitmap is drawn, polling is re-enabled
                // and isQR is set, which switches on startTimer and cancelTimer.
                case 2: {
                    LoadlingDialog.hideDialogForLoading();
                    isRefresh = false;
                    imageQRView.setImageBitmap(genQr(codeValue));
                    isQR = true;
                    // 离开界面后才生成完的码不开轮询，回到界面时 onResume 再开
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        startTimer();
                    }
                    break;
                }
                // A renewal from refreshTimer: the timers are already running, so only the image
                // is replaced and polling resumed.
                case 8: {
                    LoadlingDialog.hideDialogForLoading();
                    isRefresh = false;
                    imageQRView.setImageBitmap(genQr(codeValue));
                    break;
                }
                // The payment result is in: the timers are stopped so no more polls go out, the
                // result string is passed to the success screen, and this screen finishes.
                case 3: {
                    cancelTimer();
                    Intent intent = new Intent();
                    intent.setClass(SchoolCardActivity.this, QRPaySuccessActiity.class);
                    intent.putExtra("result", msg.obj.toString());
                    startActivity(intent);
                    finish();
                    break;
                }
                // Cases 6 and 7 set isRefresh so polling stays paused while the code is replaced
                // (6) or authorization is redone (7).
                case 6: {
                    isRefresh = true;
                    uniCodeGen(2);
                    break;
                }
                case 7: {
                    isRefresh = true;
                    uniCodeAuth();
                    break;
                }
                // The SDK rejected authorization or generation, so everything restarts from the
                // RSA key exchange.
                case 9: {
                    startRequest();
                    break;
                }
                case -1:
                case -2:
                // The error cases end the flow: the loading dialog is hidden, polling is
                // re-enabled and "code:memo" or the exception message is toasted.
                case -5: {
                    LoadlingDialog.hideDialogForLoading();
                    isRefresh = false;
                    ToastUtil.show(String.valueOf(msg.obj));
                    break;
                }
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });

    /**
     * 轮询获取二维码支付后结果
     */
    @Override
    protected void onResume() {
        // Restarts polling and renewal on return to the screen. Before the first code is drawn,
        // isQR keeps this a no-op.
        super.onResume();
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops both timers whenever the screen leaves the foreground, so no SDK polling runs in
        // the background.
        cancelTimer();
    }

    /**
     * The null checks keep repeated calls, from onResume and from handler case 2, from creating a
     * second pair of timers.
     */
    public void startTimer() {
        if (!isQR)
            return;
        if (resultTimer == null) {
            resultTimer = new Timer();
            // Polls right away and then every 2100 ms. Ticks that fall while isRefresh is set are
            // skipped, not queued.
            resultTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isRefresh) {
                        uniCodePoll();
                    }
                }
            }, 0, 2100);
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // First renewal after 60 s, then every 60 s. isRefresh is set on the timer thread
            // before generating, so polls stop until handler case 8 clears it.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isRefresh = true;
                    uniCodeGenNoThread(8);
                }
            }, 60000, 60000);
        }
    }

    /**
     * cancel and purge end the timers. The fields are nulled because a cancelled Timer cannot be
     * scheduled again, and startTimer only creates new ones when the fields are null.
     */
    public void cancelTimer() {
        if (!isQR)
            return;
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer.purge();
        }
        resultTimer = null;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
        refreshTimer = null;
    }

    /**
     * codeValue is Base64 text. The decoded bytes are rebuilt as an ISO-8859-1 string, so each
     * byte becomes a char of the same value (0–255) before ZXing encodes it.
     */
    private Bitmap genQr(String codeValue) {
        try {
            byte[] byteData = Base64.decode(codeValue.getBytes("ISO-8859-1"), Base64.NO_WRAP);
            String codeContent = new String(byteData, "ISO-8859-1");

            // 生成二维码相关设置
            MultiFormatWriter writer = new MultiFormatWriter();
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Margin 1 gives a quiet zone one module wide around the symbol inside the 500×500
            // matrix.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = writer.encode(codeContent, BarcodeFormat.QR_CODE, 500, 500, hints);
            // 二维矩阵转为一维像素数组
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Every pixel starts white and set modules become black. Row-major indexing puts
            // module (x=3, y=2) of a 500-wide matrix at 2*500+3 = 1003.
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = Color.WHITE;
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any encoding failure the method returns null, so the caller's setImageBitmap clears
        // the image.
        return null;
    }

    // 协议授权使用的 authBizData
    public static final String DEFAULT_AUTH_BIZ_DATA = "app_id=YOUR_ALIPAY_APP_ID&scope=auth_campusi";
}
