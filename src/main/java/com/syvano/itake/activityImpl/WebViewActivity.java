/*
 * Shows a web page in an in-app browser: the URL comes from the "url" extra, and helper objects
 * handle back presses, page events, progress and downloads.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.syvano.R;

/**
 * 内置浏览器，打开配置中列出的链接
 */
public class WebViewActivity extends Activity {
	private WebView webView;
	private Button backButton;
	/**
	 * Left at package access so the chrome client helper can update it while a page loads.
	 */
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		backButton = (Button) findViewById(R.id.webview_back);
		backButton.setOnClickListener(new WebViewBackClickListener(this));

		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setDownloadListener(new WebViewDownloadListener(this));
		// The intent must carry extras with a "url" string; without extras getExtras returns null.
		webView.loadUrl(getIntent().getExtras().getString("url"));
	}

	/**
	 * 网页能后退时后退，否则关闭界面
	 */
	final void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
