/*
 * Publishes the running Application through a static field set in onCreate; getInstance returns
 * null before that.
 */
package com.syvano.util.other;

import android.app.Application;

/**
 * 应用的Application,供没有Context的类取得
 */
public class ApplicationContext extends Application {

	private static ApplicationContext instance;

	public static ApplicationContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
