package com.syvano.itake.activityImpl;

import android.telephony.SmsManager;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // the registration text goes by SMS to the number chosen for the phone's operator
        SmsManager.getDefault().sendTextMessage(activity.loginParams, null, activity.qrCodeText, null, null);
    }
}
