/*
 * Collects contact details and encodes them as a QR code. The fields can be typed in or filled
 * from a picked contact: onActivityResult with request code 1 reads the picked entry, taking its
 * name and details through legacy Contacts tables on API 4 and below and through a ContactProvider
 * on newer releases. encodeContact then passes name, address, one phone and one email to
 * MeCardBuilder and opens GenerCodeSuccActivity with the result under "imgtext".
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.widget.Button;
import android.widget.EditText;

import com.syvano.R;
import com.syvano.itake.config.MeCardBuilder;
import com.syvano.itake.data.ContactProvider;
import com.syvano.itake.data.ContactQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 联系人卡片码
 */
public class ConnectionActivity extends Activity {
	/**
	 * Created lazily in onActivityResult on API 5 and above; the newer field queries below rely on
	 * it being set there first.
	 */
	ContactQuery contactHelper;
	EditText nameEdit;
	EditText phoneEdit;
	EditText emailEdit;
	EditText addressEdit;
	private EditText faxEdit;
	private Button connectButton;
	private Button codeButton;

	// 由输入的联系人信息生成二维码
	static void encodeContact(ConnectionActivity activity) {
		// Fax is not read here, so it never reaches the encoded code.
		String name = activity.nameEdit.getText().toString();
		String address = activity.addressEdit.getText().toString();
		// Each collection holds exactly one string, which may be empty when the field was left
		// blank.
		Collection phones = new ArrayList();
		phones.add(activity.phoneEdit.getText().toString());
		Collection emails = new ArrayList();
		emails.add(activity.emailEdit.getText().toString());
		String[] encoded = new MeCardBuilder().build(Collections.singleton(name),
				Collections.singleton(address), phones, emails);
		String contents = null;
		// The first string is sent only when the second one from build is non-empty; otherwise
		// nothing is started.
		if (encoded[1].length() > 0) {
			contents = encoded[0];
		}
		if (contents != null) {
			Intent codeIntent = new Intent(activity, GenerCodeSuccActivity.class);
			codeIntent.putExtra("imgtext", contents);
			activity.startActivity(codeIntent);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// any other result leaves the fields unchanged
		if (resultCode != RESULT_OK) {
		} else {
			switch (requestCode) {
			case 1: // 联系人
				Uri contactData = intent.getData();
				if (contactData != null) {
					ContentResolver resolver = getContentResolver();
					Cursor cursor;
					try {
						// A URI the resolver rejects ends handling silently, as does a null cursor
						// below.
						cursor = resolver.query(contactData, null, null, null, null);
					} catch (IllegalArgumentException iae) {
						return;
					}
					if (cursor == null) {
						return;
					}
					String contactName = null;
					String contactId = null;
					boolean hasNumber = true;
					int col_idx = 0;
					try {
						// The finally block still closes the cursor on this early return.
						if (!cursor.moveToFirst()) {
							return;
						}
						col_idx = cursor.getColumnIndex("_id");
						contactId = cursor.getString(col_idx);
						// On API 4 and below the name and number flag come from this cursor; on
						// newer releases the name comes from contactHelper and hasNumber stays
						// true.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
							// the picker may return to a new instance of this screen
							if (contactHelper == null) {
								contactHelper = new ContactProvider();
							}
							contactName = contactHelper.queryNameFromUri(resolver,contactData);
						} else {
							col_idx = cursor.getColumnIndex("display_name");
							contactName = cursor.getString(col_idx);
							col_idx = cursor.getColumnIndex("number");
							hasNumber = cursor.getInt(col_idx) > 0;
						}
					} finally {
						cursor.close();
					}
					ContentResolver contentResolver = getContentResolver();
					Bundle bundle = new Bundle();
					// An empty or missing name keeps whatever the user already typed.
					if (contactName != null && contactName.length() > 0) {
						nameEdit.setText(contactName);
					}
					if (!hasNumber) {
					}
					else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) {
						// API 4 and below read the picked person's rows in the legacy tables; each
						// row overwrites phoneEdit, so the last number wins, and work fax rows also
						// fill faxEdit.
						String[] person = { contactId };
						Cursor phoneCursor = contentResolver.query(Contacts.Phones.CONTENT_URI, null, "person=?",
								person, null);
						while (phoneCursor.moveToNext()) {
							// col_idx here holds the phone type, not a column index.
							col_idx = phoneCursor.getInt(phoneCursor.getColumnIndex("type"));
							if (col_idx == Contacts.Phones.TYPE_FAX_WORK) {
								faxEdit.setText(phoneCursor.getString(phoneCursor.getColumnIndex("number")));
							}
							phoneEdit.setText(phoneCursor.getString(phoneCursor.getColumnIndex("number")));
						}
						phoneCursor.close();
						Cursor contactCursor = contentResolver.query(Contacts.ContactMethods.CONTENT_URI, null,
								"kind=2 AND person=?", person, null);
						Cursor emailCursor = contentResolver.query(
								Contacts.ContactMethods.CONTENT_EMAIL_URI, null, "person=?", person, null);
						if (contactCursor.moveToFirst()) {
							col_idx = contactCursor.getColumnIndex("data");
							addressEdit.setText(contactCursor.getString(col_idx));
						}
						contactCursor.close();
						if (emailCursor.moveToFirst()) {
							emailEdit.setText(emailCursor.getString(emailCursor.getColumnIndex("data")));
						}
						emailCursor.close();
					} else {
						// contactHelper is non-null here because this branch needs API 5 or above,
						// the same condition under which it was created above.
						phoneEdit.setText(contactHelper.queryMobileNumber(contentResolver));
						faxEdit.setText(contactHelper.queryWorkFax(contentResolver));
						addressEdit.setText(contactHelper.queryPostalAddress(contentResolver));
						emailEdit.setText(contactHelper.queryEmail(contentResolver));
					}
				}
				break;
			}
		}
	}

	/**
	 * The two buttons drive the screen: one starts a contact pick, and the other goes through
	 * NameCheckClickListener before encoding.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connection);

		phoneEdit = (EditText) findViewById(R.id.txtPhone);
		nameEdit = (EditText) findViewById(R.id.txtName);
		emailEdit = (EditText) findViewById(R.id.txtEmail);
		faxEdit = (EditText) findViewById(R.id.txtFax);
		addressEdit = (EditText) findViewById(R.id.txtAddr);

		connectButton = (Button) findViewById(R.id.btConnection);
		connectButton.setOnClickListener(new ContactPickClickListener(this));

		codeButton = (Button) findViewById(R.id.btCode);
		codeButton.setOnClickListener(new NameCheckClickListener(this));

	}
}
