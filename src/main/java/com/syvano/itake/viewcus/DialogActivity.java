/*
 * Shows the dialog layout as an activity and fills its title view with the "title" string extra of
 * the starting intent.
 */
package com.syvano.itake.viewcus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvano.R;

public class DialogActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);

        // Callers put the title text under the key "title" when they build the intent.
        Intent resultIntent = getIntent();
        //获取提示标题文字
        ((TextView)findViewById(R.id.dialog_title)).setText(resultIntent.getStringExtra("title"));

        //查找提示信息控件
        findViewById(R.id.dialog_msg);
    }

}
