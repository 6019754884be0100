/*
 * Collects a message and contact text and hands them to a SubmitClickListener given this activity.
 * submitMessage runs a SubmitMessageTask with the given strings in the background, so submission
 * does not block the UI thread.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.syvano.R;

/**
 * 留言
 */
public class LeavemessageActivity extends Activity {
	private Button submitButton;
	/**
	 * The dialogs and saved strings are package-private so the listener and the task in this
	 * package can use them.
	 */
	AlertDialog progressDialog;
	AlertDialog errorDialog;
	EditText contentEdit;
	EditText contactEdit;
	/**
	 * Start empty rather than null, so code reading them before a submission gets a string.
	 */
	String savedContent = "";
	String savedContact = "";

	// 后台提交留言
	static void submitMessage(LeavemessageActivity activity, String content, String contact) {
		new SubmitMessageTask(activity, content, contact).execute(new Void[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leavemessage);

		submitButton = (Button) findViewById(R.id.mButton);
		contentEdit = (EditText) findViewById(R.id.mContent);
		contactEdit = (EditText) findViewById(R.id.mContact);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
}
