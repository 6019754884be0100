/*
 * Passes the text typed into TextActivity's input to GenerCodeSuccActivity as the "imgtext" extra
 * when clicked.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class TextGenerateClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextGenerateClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String content = this.activity.contentInput.getText().toString();
        // Empty input only shows a toast, and no screen is started.
        if (content == "" || content.length() <= 0) {
            Toast.makeText(this.activity, "内容不能为空，请输入内容！", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this.activity, GenerCodeSuccActivity.class);
        intent.putExtra("imgtext", content);
        this.activity.startActivity(intent);
    }
}
