/*
 * Checks for a connected active network through ConnectivityManager. isNetworkAvailable also shows
 * the no-network toast through MyService when there is none, while isNetworkAvailablewithoutalert
 * stays silent.
 */
package com.zallalio.dalnoria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalnoria.lookandcookarabicapp.R;

/**
 * Tells whether the device is online.
 */
public class NetworkStatus {

	/**
	 * Tells the user when there is no network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean available = isNetworkAvailablewithoutalert(context);
		if (!available) {
			MyService.displayMessageToast(context,
					context.getResources().getString(R.string.label_no_network));
		}
		return available;
	}

	public static boolean isNetworkAvailablewithoutalert(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, so the check returns false before
		// isConnected is called.
		return info != null && info.isConnected();
	}
}
