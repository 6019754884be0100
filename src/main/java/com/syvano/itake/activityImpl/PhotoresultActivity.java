/*
 * Shows the text of a scanned code and decides what actionButton does from the shape of that text.
 * Contact cards get a save-contact action. A market search link opens at once. A fixed marker
 * string is replaced by a device report. All-digit text may start a lookup thread. Any other text
 * is checked against stored preference JSON, which can open WebViewActivity or LoginActivity, or
 * fall back to an open-link or copy action. onCreate drives every case; the setup helpers only
 * rebind actionButton, and saveHistory stores resultText as it stands at the moment it is called,
 * so it runs after any rewriting. lookupCourier changes resultText through the activity passed to
 * it, which works because resultText is package-private.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.URLSpan;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syvano.R;
import com.syvano.itake.config.AppSettings;
import com.syvano.itake.device.DeviceInfoReader;
import com.syvano.itake.data.MessageItem;
import com.syvano.itake.data.MessageResponse;
import com.syvano.itake.data.ParamsItem;
import com.syvano.itake.data.PreferenceItem;
import com.syvano.itake.data.PreferenceResponse;
import com.syvano.itake.ui.builder.DialogBuilder;
import com.syvano.itake.ui.builder.IntentBuilder;
import com.syvano.util.FileListStore;
import com.syvano.util.net.HttpJsonClient;
import com.syvano.util.storage.DatabaseHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoresultActivity extends Activity {

	private Button actionButton;
	private Button shareButton;
	private Button backButton;
	/**
	 * Read from the "history" extra in onCreate, with true as the default. It gates the lookup
	 * thread for digit codes and the "com" domain check for links, but not saveHistory, which
	 * follows AppSettings.
	 */
	private boolean showHistory = true;
	private String[] courierCodes = { "yuantong", "yunda", "zhongtong",
			"lianbangkuaidi", "zhaijisong", "tiantian"};
	
	/**
	 * The scanned text. onCreate rewrites it in place for contact cards and the device report, and
	 * lookupCourier can add a prefix and tracking steps, so the share, copy and history actions
	 * see whichever version exists when they are bound or run.
	 */
	String resultText;

	private final String emptyFirst = "";
	private final String emptySecond = "";
	Handler handler = new Handler();

	private DatabaseHelper dbHelper;
	private String content;
	private JSONObject historyEntry;

	private SharedPreferences preferences;

	private String preferenceJson;

	/**
	 * Stays null when the stored preference JSON fails to parse, which sends the link branch of
	 * onCreate straight to the copy action.
	 */
	private PreferenceResponse appConfig = null;
	/**
	 * Its link spans from getUrls() decide whether the scan counts as a single link, and
	 * setupOpenLinkAction reads the first span.
	 */
	TextView qrcodeView;

	/* 配置值带协议时按前缀匹配且主机名须相同,否则按域名匹配链接的主机名 */
	private static boolean urlMatchesDomain(String url, String value) {
		// Null or empty config values never match any URL.
		if (value == null || value.length() == 0) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (value.contains("://")) {
			return url.startsWith(value) && host != null && host.equalsIgnoreCase(Uri.parse(value).getHost());
		}
		if (host == null) {
			return false;
		}
		// Without a scheme, value "a.com" matches host "a.com" or "m.a.com" but not "ba.com",
		// because a suffix counts only after a dot. Case is ignored on both sides.
		host = host.toLowerCase();
		String domain = value.toLowerCase();
		return host.equals(domain) || host.endsWith("." + domain);
	}

	/**
	 * Returns the tracking steps for courier code com and number num. The result is an empty
	 * string when connect() fails, the status is not "1" or there are no steps, and callers read
	 * the empty string as no result. Two steps give "t1\nc1\nt2\nc2\n".
	 */
	static String queryCourier(String com, String num) {
		String result = "";
		String url = "http://api.kuaidi100.com/api?id=KUAIDI100_APP_ID&com="+ com + "&nu=" + num + "&muti=1";
		HttpJsonClient httpJsonClient = new HttpJsonClient(url);

		MessageResponse tracking = null;

		if (httpJsonClient.connect())
			tracking = new MessageResponse(httpJsonClient.getResult());

		if (tracking == null) {
			return result;
		}

		if (tracking.status.equals("1") && tracking.messages.size() > 0) {
			result = "";
     		for (MessageItem step : (ArrayList<MessageItem>) tracking.messages) {
				result += step.time + "\n" + step.content + "\n";
			}

		}

		return result;
	}

	/**
	 * Does nothing unless history is enabled. It stores the current resultText with a timestamp.
	 * Once the stored list holds 20 or more entries, item 0 is removed before saving.
	 */
	final void saveHistory() {
		
		if (AppSettings.getInstance().getHistoryEnabled()) {
			/* 保存历史记录 */
			content = resultText;
			// 创建数据库操作对象
			dbHelper = new DatabaseHelper(this);
			// 获得二维码扫描时间
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy/MM/dd  HH:mm:ss     "); // 设置日期格式
			Date nowTime = new Date(System.currentTimeMillis());
			String scanTime = format.format(nowTime);
			// If a put throws, historyEntry keeps only the fields added before the failure and is
			// still saved below.
			try {
				historyEntry = new JSONObject();
				historyEntry.put("content", content);
				historyEntry.put("date", scanTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 添加到列表
			ArrayList<JSONObject> entries = new ArrayList<JSONObject>();
			entries.add(historyEntry);
			// 保存到历史记录,最多保留20条
			if (FileListStore.loadList("history").size() < 20) {
				FileListStore.saveList("history", entries);
			} else {
				FileListStore.removeHistoryItem(0);
				FileListStore.saveList("history", entries);
			}
		}
	}

	/* 分享文本 */
	static void shareText(PhotoresultActivity activity, String subject, String text) {
		// Sends plain text through ACTION_SEND from the given activity, so the user picks the
		// receiving app.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.setType("text/plain");
		activity.startActivity(intent);
	}

	private void setupContactAction(String res) {
		// Splitting on ';' or a newline turns both MECARD fields and one-per-line vCard fields
		// into separate entries for ContactSaveClickListener.
		final String[] contact = res.split(";|\\n");
		actionButton.setText("添加联系人");
		actionButton.setOnClickListener(new ContactSaveClickListener(this,
				contact));
	}

	/* 根据字段名把联系人字段放入添加联系人的Intent */
	static void fillContactExtra(String[] field, Intent intent) {
		// field[0] is the key and field[1] the value. The first matching branch wins, and a
		// one-element field adds nothing. Keys are tested in this order: name (exactly "N" or 姓名),
		// phone, mail, address, company, title, URL. For example, {"TEL","123"} on a newer SDK
		// puts mimetype 3 and phone "123".
		if ((field[0].equals("N") || field[0].equals("姓名")) && field.length > 1) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
				intent.putExtra("name", field[1]);
			} else {
				intent.putExtra("name", field[1]);
			}
		} else if ((field[0].equals("TEL") || field[0].indexOf("电话") >= 0)
				&& field.length > 1) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
				intent.putExtra("mimetype", 3);
				intent.putExtra("phone", field[1]);
			} else {
				intent.putExtra("type", 3);
				intent.putExtra("phone", field[1]);
			}
		} else if ((field[0].indexOf("MAIL") >= 0 || field[0].indexOf("邮箱") >= 0)
				&& field.length > 1) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
				intent.putExtra("mimetype", 2);
				intent.putExtra("email", field[1]);
			} else {
				intent.putExtra("vnd.android.cursor.dir/email", 2);
				intent.putExtra("email", field[1]);
			}
		} else if ((field[0].contains("ADR") || field[0].contains("地址"))
				&& field.length > 1) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
				intent.putExtra("mimetype", 2);
				intent.putExtra("postal", field[1]);
			} else {
				intent.putExtra("type", 1);
				intent.putExtra("postal", field[1]);
			}
		} else if ((field[0].contains("公司") || field[0].contains("ORG"))
				&& field.length > 1) {
			// On SDK DONUT or lower the company branch adds no extras.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
				intent.putExtra("mimetype", 5);
				intent.putExtra("company", field[1]);
			}
		} else if ((field[0].contains("职位") || field[0].contains("职务")
				|| field[0].contains("TITLE")) && field.length > 1) {
			intent.putExtra("mimetype", 5);
			intent.putExtra("job_title", field[1]);
		} else if (field[0].contains("URL") && field.length > 1) {
			intent.putExtra("mimetype", "vnd.android.cursor.item/website");
			intent.putExtra("data2", 5);
			intent.putExtra("data1", field[1]);
		}
	}

	final void setupOpenLinkAction() {
		actionButton.setText("打开链接");
		// Callers reach this only when a first link span exists: either the text starts with
		// http(s) and matches that span's length, or urlStr is non-empty.
		String urlStr = qrcodeView.getUrls()[0].getURL();
		actionButton.setOnClickListener(new OpenUrlClickListener(this, urlStr));

	}

	private void setupCopyAction(String res) {
		actionButton.setText("复制");
		actionButton.setOnClickListener(new CopyTextClickListener(this, res));
	}

	/* 按条码长度查询快递信息,查到后追加到扫描结果中 */
	static boolean lookupCourier(PhotoresultActivity activity, String num) {
		String result = "";
		// The courier is chosen by length: 9 is yuantong, 10 tries zhaijisong then tiantian until
		// one answers, 12 is zhongtong and 13 is yunda. Any other length sends no request and
		// returns false.
		switch (num.length()) {
		case 9:
			result = queryCourier("yuantong", num);
			break;
		case 10: {
			String[] coms = { "zhaijisong", "tiantian" };
			for (String com : coms) {
				result = queryCourier(com, num);
				if (!result.equals("")) {
					break;
				}
			}
			break;
		}
		case 12:
			result = queryCourier("zhongtong", num);
			break;
		case 13:
			result = queryCourier("yunda", num);
			break;
		default:
			break;
		}
		// resultText stays unchanged when no courier answered. On success, "123456789" becomes
		// "快递条码:123456789\n" followed by the steps and a source line.
		if (result.equals("")) {
			return false;
		}
		activity.resultText = "快递条码:" + activity.resultText;
		activity.resultText = activity.resultText + "\n" + result
				+ "\n\n数据由快递100提供";
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photoresult);

		// The intent must carry extras with a "qrCode" string, because the branches below call
		// contains and startsWith on it directly.
		Bundle extras = getIntent().getExtras();
		/* 获得扫描结果 */
		resultText = extras.getString("qrCode");
		showHistory = extras.getBoolean("history", true);

		qrcodeView = (TextView) findViewById(R.id.qrcode);
		qrcodeView.setTextColor(Color.BLACK);
		qrcodeView.setText(resultText);
		shareButton = (Button) findViewById(R.id.sharemessgebutton);
		shareButton.setOnClickListener(new ShareClickListener(this));
		backButton = (Button) findViewById(R.id.backmainbutton);
		backButton.setOnClickListener(new BackClickListener(this));

		actionButton = (Button) findViewById(R.id.bt_action);

		// Branch order matters: text containing VCARD is handled here even if it would also pass
		// the MECARD test below.
		if (resultText.contains("VCARD")) {
			// 处理vCard
			resultText = resultText.replace("BEGIN:VCARD:", "");
			resultText = resultText.replace("END:VCARD", "");

			if (resultText.indexOf("FN") != -1)
				resultText = resultText.replace("FN", "姓名");

			if (resultText.indexOf("TEL") != -1)
				resultText = resultText.replace("TEL", "电话");
			if (resultText.indexOf("TITLE") != -1)
				resultText = resultText.replace("TITLE", "职务");
			if (resultText.indexOf("EMAIL") != -1)
				resultText = resultText.replace("EMAIL", "邮箱");
			if (resultText.indexOf("ADR") != -1)
				resultText = resultText.replace("ADR", "地址");
			if (resultText.indexOf("ORG") != -1)
				resultText = resultText.replace("ORG", "公司");

			qrcodeView.setText(resultText);

			setupContactAction(resultText);
			saveHistory();
		} else if (resultText.startsWith("MECARD")
				|| (resultText.contains("CARD") && resultText.contains(";"))) {
			// This runs before the rewriting below, so the contact action gets the original MECARD
			// keys rather than the display labels.
			setupContactAction(resultText);
			if (resultText.indexOf("MECARD") != -1)
				resultText = resultText.replace("MECARD:", "");
			if (resultText.indexOf("CARD") != -1)
				resultText = resultText.replace("CARD:", "");

			// mecard 的分隔符为';'
			resultText = resultText.replace(";", "\n");
			// Each replace acts on the whole text and sees the result of the earlier ones. EM is
			// checked after EMAIL, so only leftover EM keys change, and the M: test then replaces
			// every M still present.
			if (resultText.indexOf("N") != -1)
				resultText = resultText.replace("N", "姓名");
			if (resultText.indexOf("TEL") != -1)
				resultText = resultText.replace("TEL", "电话");
			if (resultText.indexOf("EMAIL") != -1)
				resultText = resultText.replace("EMAIL", "邮箱");
			if (resultText.indexOf("EM") != -1)
				resultText = resultText.replace("EM", "邮箱");
			if (resultText.indexOf("M:") != -1)
				resultText = resultText.replace("M", "电话");
			if (resultText.indexOf("ADR") != -1)
				resultText = resultText.replace("ADR", "地址");

			qrcodeView.setText(resultText);

			saveHistory();
		} else if (resultText.contains("market://search?q=pname:")) {
			// The market link opens at once while this screen stays, and no action is bound to
			// actionButton.
			Uri uri = Uri.parse(resultText);
			IntentBuilder builder = new IntentBuilder(this,
					Intent.ACTION_VIEW, uri);
			builder.start();

			saveHistory();
		} else if (resultText
				.contains("syvano_for_checkchannel_2b6199b1-d1d3-4d7a-bb63-4dd8f61b054d")) {
			/*
			 * 检查渠道与版本号
			 */
			resultText = "版本名:" + DeviceInfoReader.getVersionName() + "\n版本号:"
					+ DeviceInfoReader.getVersionCode() + "\n分辨率:"
					+ DeviceInfoReader.getScreenResolutionCode() + "\nISP:"
					+ DeviceInfoReader.getSimOperatorName() + "\n系统语言:"
					+ DeviceInfoReader.getLocaleName() + "\nIMEI:"
					+ DeviceInfoReader.getImei() + "\n手机名:"
					+ DeviceInfoReader.getModel() + "\n网络类型:"
					+ DeviceInfoReader.getNetworkType() + "\n渠道:"
					+ DeviceInfoReader.getChannelId();

			// The device report replaces the scan, so the copy action and history hold the report
			// rather than the marker.
			qrcodeView.setText(resultText);
			setupCopyAction(resultText);
			saveHistory();
		}

		else {
			// matches() requires the whole text to be digits, so the empty string also passes.
			// This branch binds copy and may start ProductLookupThread, but it does not call
			// saveHistory itself.
			Pattern p = Pattern.compile("[0-9]*");
			Matcher m = p.matcher(resultText);
			if (m.matches()) {
				setupCopyAction(resultText);
				Toast.makeText(this, "正在获取网络数据,请稍等", Toast.LENGTH_SHORT).show();
				// When showHistory is false the toast still appears but no lookup thread starts.
				if (showHistory) {
					Thread thread = new ProductLookupThread(this);
					thread.start();
				}
			}

			else {

				preferences = getSharedPreferences("com.syvano.preference",
						Context.MODE_PRIVATE);
				// When the stored JSON is missing or invalid, the parse below fails and appConfig
				// stays null.
				preferenceJson = preferences.getString("preference", "");

				try {
					appConfig = new PreferenceResponse(new JSONObject(
							preferenceJson));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				/*
				 * 判断是否是com 前缀的 http，https 并且 分享链接和扫描内容一致
				 * 如果是前缀，则开启webviewactivity,否则交给浏览器判断
				 */
				String urlStr;
				// urlStr is the first detected link, or empty when the view found none.
				URLSpan[] urls = qrcodeView.getUrls();
				if (urls.length == 0)
					urlStr = "";
				else {
					urlStr = qrcodeView.getUrls()[0].getURL();
				}

				if (appConfig != null) {
					if ((resultText.startsWith("http://") || resultText
							.startsWith("https://"))
							&& resultText.length() == urlStr.length()) {
						for (PreferenceItem item : (ArrayList<PreferenceItem>) appConfig.preferences) {
							// Domain items apply only while showHistory is true. The first param
							// that matches opens WebViewActivity and ends onCreate.
							if (showHistory && item.forWhat.equals("com")) {
								for (ParamsItem i : (ArrayList<ParamsItem>) item.contents) {
									if (urlMatchesDomain(resultText, i.params)) {
										finish();
										IntentBuilder builder = new IntentBuilder(this,
												WebViewActivity.class);
										Bundle b = new Bundle();
										b.putString("url", resultText);
										builder.setExtras(b);
										builder.start();
										// saveHistory runs here because the return skips the
										// shared call at the end.
										saveHistory();
										return;
									}
								}
							}
						}
						// No configured domain matched, so the link gets an open-link button.
						setupOpenLinkAction();
					} else if (resultText.indexOf("jingwei_app") > 0) {

						for (PreferenceItem item : (ArrayList<PreferenceItem>) appConfig.preferences) {
							// Only the first jingwei_app item is searched; the break below stops
							// the loop after it, whether or not a param matched.
							if (item.forWhat.equals("jingwei_app")) {
								for (ParamsItem i : (ArrayList<ParamsItem>) item.contents) {
									if (resultText.indexOf(i.params) >= 0) {
										// The entry needs at least two params. The second one's
										// value is split on ',' into "name:number" parts. For
										// example, "a:1,b:2" gives 1 when the SIM operator name
										// ends with 移动 and 2 when it ends with 联通 or 电信, and this screen
										// closes. Any other operator only shows a dialog on this screen.
										String info = ((ParamsItem) item.contents.get(1)).params;

										IntentBuilder builder = new IntentBuilder(this,
												LoginActivity.class);
										builder.getExtras().putString("qrCode", "样例药店注册");
										String[] parts = info.split(",");
										String operatorName = DeviceInfoReader
												.getSimOperatorName();
										String number;

										if (operatorName.endsWith("移动")) {
											String param = parts[0];
											number = param.split(":")[1];
											builder.getExtras().putString("params2",
													number);
											builder.start();
											finish();

										} else if (operatorName.endsWith("联通")
												|| operatorName.endsWith("电信")) {
											String param = parts[1];
											number = param.split(":")[1];
											builder.getExtras().putString("params2",
													number);
											builder.start();
											finish();

										} else {
											AlertDialog alertDialog = (AlertDialog) new DialogBuilder(
													this, "温馨提示", operatorName)
													.getDialog();
											alertDialog.show();
										}
										// This return skips saveHistory for every jingwei_app
										// match, including the dialog case.
										return;
									}
								}
								break;
							}
						}
						// No param matched, so the text is offered for copying.
						setupCopyAction(resultText);
					} else if (!urlStr.equals("")) {
						setupOpenLinkAction();

					} else {
						setupCopyAction(resultText);
					}
				} else {
					setupCopyAction(resultText);
				}
				// Shared by the open-link and copy outcomes of this branch.
				saveHistory();
			}
		}
	}

}
