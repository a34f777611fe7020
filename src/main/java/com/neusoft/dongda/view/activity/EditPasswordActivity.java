/*
 * Lets a logged-in user change the password. initView reads the stored ID number and login
 * password from preferences and wires the toolbar buttons; the right "完成" text runs checkInput and
 * then modifyPwd. modifyPwd builds a query string, DES-encodes it and hands it to
 * ModifyPwdPresenter, which answers through modifyPwdSuccess or modifyPwdFail. checkInput has to
 * run first because it fills newpass, the value modifyPwd sends.
 */
package com.neusoft.dongda.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.dongda.R;
import com.neusoft.dongda.presenter.ModifyPwdPresenter;
import com.neusoft.dongda.presenter.iview.IModifyPwdView;
import com.neusoft.dongda.util.DESCoderUtils;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.base.CommonAction;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity;

import java.net.URLEncoder;

/**
 * 修改密码
 */
public class EditPasswordActivity extends ToolbarBaseActivity implements IModifyPwdView {

    /**
     * Found with findViewById in initView and null until then, so checkInput depends on initView
     * having run.
     */
    EditText et_OriginText;
    EditText et_NewPasswordText;
    EditText et_TwicePasswordText;
    /**
     * These three hold the trimmed texts from the latest checkInput call. newpass is what the
     * toolbar click sends, so it is only meaningful after checkInput returned true.
     */
    private String originPass = "";
    private String newpass = "";
    private String twicepass = "";
    /**
     * mIdNumber and mPwd are read from preferences. Both become "0" when the key is absent.
     */
    private String mIdNumber;
    private String mPwd;
    private ModifyPwdPresenter mModifyPwdPresenter;

    @Override
    protected void setContentLayout() {
        this.setContentView(R.layout.edit_password);
    }

    @Override
    protected void initView() {
        // "ID_NUMBER" and "PASSWORD" are the keys LoginActicity.saveUserInfo writes, so this
        // screen sees the values from the last successful login.
        mIdNumber = PreferenceUtil.getString(getContext(), "ID_NUMBER", "0");
        //原始密码是登陆时的密码
        mPwd = PreferenceUtil.getString(getContext(), "PASSWORD", "0");
        //初始化presenter
        mModifyPwdPresenter = new ModifyPwdPresenter(this);

        this.setToolbarCenterTitle("修改密码");
        this.setToolbarBackButtonState(View.VISIBLE);
        this.setToolbarRightButtonState("完成", View.VISIBLE, View.GONE, R.mipmap.ic_logo);

        getToolbarBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPasswordActivity.this.onBackPressed();
            }
        });

        // Submit path. It sends mPwd rather than originPass, and the two are equal once checkInput
        // has passed.
        getToolbarRighTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkInput()) {
                    // Type 1 passes through the presenter and comes back unchanged in the success
                    // or fail callback.
                    modifyPwd(mIdNumber, mPwd, newpass, 1);
                }
            }
        });

        et_OriginText = findViewById(R.id.edit_password_origin);
        et_OriginText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_NewPasswordText = findViewById(R.id.edit_password_new);
        et_TwicePasswordText = findViewById(R.id.edit_password_twice);
    }

    // 修改登录密码
    public void modifyPwd(String id_number, String pwd, String newPwd, int type) {
        String str = null;
        try {
            // pwd and newPwd are URL-encoded but id_number is not. For example, a password "a&b"
            // becomes "a%26b", so it cannot split the query into an extra parameter.
            str =
                    "method=updateUserPwd&id_number=" + id_number + "&pwd=" + URLEncoder.encode(pwd) + "&newPwd=" + URLEncoder.encode(newPwd);
            // Only the ID is logged, not the passwords.
            LogUtil.d("modifyPwd:id_number=" + id_number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The whole query is DES-encoded. If encoding throws, the exception is printed and str
            // keeps the plain query.
            str = DESCoderUtils.desEncode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mModifyPwdPresenter.modifyPwd(str, type);
    }

    //输入校验
    public boolean checkInput() {
        // Trimming makes input of only spaces count as empty. Surrounding spaces are also dropped
        // before any comparison.
        originPass = et_OriginText.getText().toString().trim();
        newpass = et_NewPasswordText.getText().toString()
                .trim();
        twicepass = et_TwicePasswordText.getText().toString()
                .trim();
        // Checks run in a fixed order: each empty field from top to bottom, then the current
        // password, then the confirmation. The first failure shows a toast, focuses the relevant
        // field and returns false.
        if (originPass.equals("")) {
            et_OriginText.requestFocus();
            Toast.makeText(EditPasswordActivity.this, "请输入当前密码", Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (newpass.equals("")) {
            et_NewPasswordText.requestFocus();
            Toast.makeText(EditPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (twicepass.equals("")) {
            et_TwicePasswordText.requestFocus();
            Toast.makeText(EditPasswordActivity.this, "请确认新密码",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (!originPass.equals(mPwd)) {
            Toast.makeText(EditPasswordActivity.this, "当前密码输入错误",
                    Toast.LENGTH_SHORT).show();
            et_OriginText.requestFocus();
            return false;
        } else if (!newpass.equals(twicepass)) {
            Toast.makeText(
                    EditPasswordActivity.this,
                    "两次输入新密码不一致!",
                    Toast.LENGTH_SHORT).show();
            et_NewPasswordText.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    public void modifyPwdSuccess(String s, int type) {
        LogUtil.d("modifyPwdSuccess:");
        // On success the stored data is cleared and the login screen is opened, so the user signs
        // in again with the new password. CommonAction.OutSign is then called.
        clearAllSharepreference();
        startActivity(new Intent(EditPasswordActivity.this, LoginActicity.class));
        CommonAction.getInstance().OutSign();
    }

    @Override
    public void modifyPwdFail(int ajaxStatusCode, String errorMessage, int type) {
        LogUtil.d("modifyPwdFail:");
        // Shows the message passed back from the presenter as is.
        Toast.makeText(EditPasswordActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
