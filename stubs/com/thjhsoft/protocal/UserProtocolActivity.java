package com.thjhsoft.protocal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Small replacement for the com.thjhsoft.protocal library's agreement screen: with the
 * isAgreement extra true it shows the user agreement, otherwise the privacy policy.
 */
public class UserProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setPadding(32, 32, 32, 32);
        if (getIntent().getBooleanExtra("isAgreement", false)) {
            tv.setText("用户协议\n\n本应用供娱乐和学习使用，谜语内容不得用于商业用途。使用本应用即表示您同意本协议。");
        } else {
            tv.setText("隐私政策\n\n本应用不要求注册，不收集您的个人信息；谜语数据保存在本机。");
        }
        setContentView(tv);
    }
}
