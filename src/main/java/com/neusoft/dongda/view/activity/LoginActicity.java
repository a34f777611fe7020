/*
 * Login screen. initView shows a verification-code image and keeps its code. The login button
 * validates username and password, derives a device id, reads the app version name, shows a
 * loading dialog and calls login. login DES-encodes a query string for LoginPresenter with type 4.
 * The presenter answers via loginSuccess or loginFail. A non-empty ERROR shows a dialog; otherwise
 * the user data is saved to preferences and MainActivity replaces this screen. The fields marked
 * BindView are assigned by LoginActicity_ViewBinding.
 */
package com.neusoft.dongda.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.model.entity.UserEntity;
import com.neusoft.dongda.presenter.LoginPresenter;
import com.neusoft.dongda.presenter.iview.ILoginView;
import com.neusoft.dongda.util.AppUtils;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.MD5Util;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.StringUtils;
import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.util.VerificationCodeUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity;
import com.neusoft.dongda.view.widget.BaseDialog;
import com.neusoft.dongda.view.widget.loadlayout.LoadlingDialog;

import java.net.URLEncoder;

/**
 * 描述：用户登陆
 */
public class LoginActicity extends ToolbarBaseActivity implements ILoginView, View.OnClickListener {
    private static final int MY_PERMISSIONS_REQUEST_IMEI = 26;
    private String TAG = LoginActicity.class.getSimpleName();
    /**
     * Left non-private so LoginActicity_ViewBinding can assign and clear these fields directly.
     */
    @BindView(R.id.username_et)
    EditText mUsernameET;
    @BindView(R.id.password_et)
    EditText mPasswordET;
    @BindView(R.id.login_btn)
    TextView mLoginBTN;
    @BindView(R.id.vc_image)
    ImageView vc_image;
    @BindView(R.id.code_et)
    EditText vc_code;
    private LoginPresenter mLoginPresenter;
    /**
     * Text of the code currently drawn in vc_image. It is read right after getBitmap, here and in
     * onClick, so the image and the stored code come from the same VerificationCodeUtil state.
     */
    String mVerificationCode = null;

    @Override
    protected void setContentLayout() {
        this.setContentView(R.layout.activity_login);
    }


    @Override
    protected void initView() {
        this.setToolbarCenterTitle("登录");

        //初始化presenter
        mLoginPresenter = new LoginPresenter(this);
        vc_image.setImageBitmap(VerificationCodeUtil.getInstance().getBitmap());
        mVerificationCode = VerificationCodeUtil.getInstance().getCode();


    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initEvent() {
        vc_image.setOnClickListener(this);
        mLoginBTN.setOnClickListener(this);
    }

    @Override
    public void loginSuccess(UserEntity userEntity, int type) {
        // A non-empty ERROR means the server answered but refused the login. The loading dialog
        // stays up until the user presses 确定. An empty or null ERROR goes to the success branch.
        if (userEntity.getERROR() != null && !userEntity.getERROR().isEmpty()) {
            new BaseDialog.Builder(this)
                    .setTitle("提示")
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setMessage(userEntity.getERROR())
                    .setDescribeHeight(300)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LoadlingDialog.hideDialogForLoading();
                        }
                    }).create().show();
        } else {
            /*注册 umeng alias*/
            ((MyApplication) getApplication()).addUMengAlias(userEntity.getID_NUMBER());

            LoadlingDialog.hideDialogForLoading();
            // Saving happens before MainActivity starts, so the stored values, including the
            // PASSWORD that EditPasswordActivity compares against, are in place first.
            saveUserInfo(userEntity);

            startActivity(new Intent(LoginActicity.this, MainActivity.class));
            //销毁登录页面
            this.finish();


        }

    }

    @Override
    public void loginFail(int ajaxStatusCode, String errorMessage, int type) {
        // Shows a fixed message; errorMessage is not displayed. The dialog opened in onClick is
        // closed here.
        ToastUtil.show("登陆失败,请重试");
        LoadlingDialog.hideDialogForLoading();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                String code = vc_code.getText().toString().trim();

                String userName = mUsernameET.getText().toString();
                // Device id is the MD5 of userName + release + model with "-Android" appended. The
                // same user on the same device and OS release always gets the same id, and an OS
                // update changes it.
                String pUuid = MD5Util.MD5(userName + AppUtils.getTem_Release() + AppUtils.getTem_Model()) +  "-Android";
                String pwd = mPasswordET.getText().toString();
                // The emptiness check below runs on the encoded value, which is empty only when
                // pwd is empty. For example, "a b" encodes to "a+b".
                String encodePwd = URLEncoder.encode(pwd);
                // Validation failures return before the loading dialog is shown, so no dialog is
                // left open.
                if (StringUtils.isEmpty(userName)) {
                    ToastUtil.show(getString(R.string.username_null));
                    return;
                }
                if (StringUtils.isEmpty(encodePwd)) {
                    ToastUtil.show(getString(R.string.pwd_null));
                    return;
                }

                /**获取版本名称**/
                PackageManager manager = this.getContext().getPackageManager();
                String version;
                try {
                    // versionName of this package. It falls back to "" if the lookup throws.
                    version = manager.getPackageInfo(this.getContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    version = "";
                }
                // Hidden again by loginSuccess (or its error dialog) or by loginFail.
                LoadlingDialog.showDialogForLoading(this, "请稍候");
                login(userName, encodePwd, pUuid, version);
                break;
            case R.id.vc_image:
                // Tapping the image replaces both the picture and mVerificationCode.
                vc_image.setImageBitmap(VerificationCodeUtil.getInstance().getBitmap());
                mVerificationCode = VerificationCodeUtil.getInstance().getCode();
                break;
            default:
                break;
        }
    }


    private void login(String userName, String pwd, String pUuid, String version) {
        String str = null;
        try {
            // pwd arrives already URL-encoded from onClick, while userName and version are
            // inserted raw.
            str =
                    "method=userLogin&id_number=" + userName + "&pwd=" + pwd + "&mobile_device_uuid=" + pUuid
                            + "&version=" + version;
            LogUtil.d("login:id_number=" + userName + "&version=" + version);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If DES encoding throws, the plain query string is passed on.
            str = DESCoderUtils.desEncode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 4 is echoed back in loginSuccess and loginFail.
        mLoginPresenter.login(str, 4);
    }

    /* 保存用户信息 */
    private void saveUserInfo(UserEntity userEntity) {
        if (userEntity != null) {
            // Stores the raw typed password as it reads at callback time, not the URL-encoded form
            // that was sent.
            String pwd = mPasswordET.getText().toString();
            PreferenceUtil.putString(this, "AVATAR_S_ID", userEntity.getAVATAR_S_ID());
            PreferenceUtil.putString(this, "UNIT_NAME", userEntity.getUNIT_NAME());
            PreferenceUtil.putString(this, "ID_NUMBER", userEntity.getID_NUMBER());
            PreferenceUtil.putString(this, "AVATAR_M_ID", userEntity.getAVATAR_M_ID());
            PreferenceUtil.putString(this, "AVATAR_P_ID", userEntity.getAVATAR_P_ID());
            PreferenceUtil.putString(this, "USER_NAME", userEntity.getUSER_NAME());
            PreferenceUtil.putString(this, "UNIT_UID", userEntity.getUNIT_UID());
            PreferenceUtil.putString(this, "ID_TYPE", userEntity.getID_TYPE());
            PreferenceUtil.putString(this, "CODENAME", userEntity.getCODENAME());
            PreferenceUtil.putString(this, "WORKING_PLACE", userEntity.getWORKING_PLACE());
            PreferenceUtil.putString(this, "PASSWORD", pwd);

        }
    }


}
