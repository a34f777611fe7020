/*
 * Shows the receipt of a completed QR payment from a JSON string passed in the "result" extra.
 * initView finds the views, obtainData turns the JSON into one flat record through getBean and
 * fills the text fields, and initEvent lets the finish button close the screen like the back
 * button. If parsing throws or yields nothing, only an error message is shown, in the amount
 * field.
 */
package com.neusoft.dongda.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.AlipaySuccessData;
import com.neusoft.dongda.model.entity.AlipaySuccessInsideData;
import com.neusoft.dongda.util.log.LogUtil;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class QRPaySuccessActiity extends ToolbarBaseActivity {

    private ImageView imgPayResult;
    private TextView textPayResult;
    private TextView textPayBusiness;
    private TextView textPayAmount;
    private TextView textPayType;
    private TextView textPayTime;
    private TextView textPayTradeNo;
    private Button btnFinish;


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_qrpay_success);
    }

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

        imgPayResult = findViewById(R.id.img_pay_result);
        textPayResult = findViewById(R.id.text_pay_result);
        textPayBusiness = findViewById(R.id.text_pay_business);
        textPayAmount = findViewById(R.id.text_pay_amount);
        textPayType = findViewById(R.id.text_pay_type);
        textPayTime = findViewById(R.id.text_pay_time);
        textPayTradeNo = findViewById(R.id.text_pay_tradeNo);

        btnFinish = findViewById(R.id.btn_finish);
    }

    @Override
    protected void obtainData() {
        String result = getIntent().getStringExtra("result");
        AlipaySuccessInsideData dataBean = null;
        // Any exception from getBean is caught here, so a malformed result leads to the error
        // message instead of a crash.
        try {
            dataBean = getBean(result);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        if(dataBean != null){
            textPayBusiness.setText(dataBean.getShopName());
            // The amount is prefixed with the ￥ sign, e.g. "12.50" shows as "￥12.50".
            textPayAmount.setText("￥"+dataBean.getRealAmount());
            textPayType.setText(dataBean.getType());
            textPayTradeNo.setText(dataBean.getTradeNo());
            textPayTime.setText(dataBean.getPaySuccessDate());
        }else {
            textPayAmount.setText(R.string.pay_success_exception);
        }

    }

    @Override
    protected void initEvent() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private AlipaySuccessInsideData getBean(String result){
        AlipaySuccessData parse = JSON.parseObject(result, AlipaySuccessData.class);
        AlipaySuccessInsideData dataBean = null;
        // Without a nested data object the same JSON is read as a flat record; an empty realAmount
        // means there is no usable receipt, so null is returned.
        if(parse.getData() == null){
            dataBean = JSON.parseObject(result, AlipaySuccessInsideData.class);
            if(TextUtils.isEmpty(dataBean.getRealAmount())){
                return null;
            }
            // The trade number is the text after "tradeNO=" in guideAction, e.g. "pay?tradeNO=123"
            // splits into "pay?" and "123", giving "123"; code is then set to 0.
            if(dataBean.getGuideAction().contains("tradeNO=")){
                String parts[] = dataBean.getGuideAction().split("tradeNO=");
                LogUtil.d("轮询 获取tradeNO=：",parts[1]);
                dataBean.setTradeNo(parts[1]);
                dataBean.setCode(0);
            }
        }else {
            // With a nested data object a new record is filled from its modules; the payment time
            // is the device's current time in yyyy-MM-dd HH:mm:ss rather than a value from the
            // result, and the type is the name of the first payment detail entry.
            dataBean = new AlipaySuccessInsideData(0,"");
            dataBean.setPaySuccessDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
            dataBean.setRealAmount(parse.getData().getModules().getSummary().getData().getAmount());
            dataBean.setShopName(parse.getData().getModules().getPayee().getData().getName());
            dataBean.setTradeNo(parse.getData().getTradeNo());
            dataBean.setType(parse.getData().getModules().getPayment().getData().getDetail().get(0).getName());
        }
        return dataBean;
    }
}
