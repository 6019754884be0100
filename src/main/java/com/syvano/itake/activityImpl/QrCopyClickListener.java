/*
 * Copies the contents of the generated code from GenerCodeSuccActivity to the clipboard on click
 * and confirms with a short toast, using the legacy text clipboard API.
 */
package com.syvano.itake.activityImpl;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class QrCopyClickListener implements View.OnClickListener {
    final GenerCodeSuccActivity activity;

    QrCopyClickListener(GenerCodeSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onClick(View v) {
        ClipboardManager cm = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(this.activity.contents);
        Toast.makeText(this.activity, "复制内容到剪贴板成功！", Toast.LENGTH_SHORT).show();
    }
}
