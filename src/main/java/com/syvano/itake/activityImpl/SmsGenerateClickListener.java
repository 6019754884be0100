/*
 * Joins the phone number and message typed into SmsActivity into one "imgtext" extra for
 * GenerCodeSuccActivity. A toast refuses the click unless both fields have text.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SmsGenerateClickListener implements View.OnClickListener {
    final SmsActivity activity;

    SmsGenerateClickListener(SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String content = this.activity.contentInput.getText().toString();
        String phone = this.activity.phoneInput.getText().toString();
        if (phone == "" || phone.length() <= 0 || content == "" || content.length() <= 0) {
            Toast.makeText(this.activity, "手机号和内容都不能为空，请输入！", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this.activity, GenerCodeSuccActivity.class);
        // The number comes first, then a newline, then the message, so phone "138" and content
        // "hi" give "138\nhi".
        intent.putExtra("imgtext", phone + "\n" + content);
        this.activity.startActivity(intent);
    }
}
