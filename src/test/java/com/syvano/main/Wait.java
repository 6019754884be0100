package com.syvano.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Idles the main looper until a condition holds (background threads post to it). */
final class Wait {
	static boolean until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Points the proxy at a closed port: the servers are away. StandInServer.start() points it back. */
	static void serverAway() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		}
	}

	/** Runs action and lists the addresses that the main thread opened meanwhile (each connection asks the proxy selector). */
	static List<String> mainThreadRequests(Runnable action) {
		ProxySelector plain = ProxySelector.getDefault();
		List<String> asked = new CopyOnWriteArrayList<>();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (Looper.getMainLooper().isCurrentThread())
					asked.add(uri.toString());
				return plain.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				plain.connectFailed(uri, address, e);
			}
		});
		try {
			action.run();
		} finally {
			ProxySelector.setDefault(plain);
		}
		return asked;
	}
}
