/*
 * Queues video preload requests onto one background thread, which is started lazily once a proxy
 * cache server in the app's cache directory has been created. A caller passes a task to preload,
 * which takes a message from a small recycle pool and adds it to the pending queue. The thread,
 * woken by notify, copies each pending task's URL, key and size into the message, moves it to the
 * ready queue and acts on it by its type code. Handled messages go back to the pool. Startup sets
 * static fields on i_2 and starts the thread before handing the server to i_2.f.
 */
package belreno;

import android.text.TextUtils;

import com.bykv.vk.openvk.bg.bg.IL.IL.eqN;
import com.bykv.vk.openvk.bg.bg.IL.IL.h;
import com.bykv.vk.openvk.bg.bg.IL.IL.i_2;
import com.bykv.vk.openvk.bg.bg.bg.bX.bX;

import appholder.AppHolder;
import config.BuildConfig;
import proxycache.ProxyCache;
import proxycache.ProxyCacheServer;
import urlcheck.UrlValidator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoCachePreloader {

	public static final boolean DEBUG = BuildConfig.DEBUG;


	public PreloadThread preloadThread;

	public HashMap<String, Boolean> preloadedKeys;

	/**
	 * Trying to start here means the singleton attempts startup when it is first created; if that
	 * fails, preloadThread stays null and each later preload call retries.
	 */
	public VideoCachePreloader() {
		preloadedKeys = new HashMap<>();

		ensurePreloaderStarted();
	}

	public static VideoCachePreloader getInstance() {

		return SingletonHolder.getInstance();
	}


	/**
	 * Returns false without queueing when startup fails; otherwise the task is queued and handled
	 * later on the preload thread.
	 */
	public boolean preload(bX task) {
		if (ensurePreloaderStarted()) {
			preloadThread.preload(task);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Once preloadThread is set, every later call returns true at once without rebuilding
	 * anything.
	 */
	public boolean ensurePreloaderStarted() {
		if (preloadThread != null) {
			return true;
		}

		// A null server means the ProxyCacheServer constructor threw IOException, so startup stops
		// here and can be retried later.
		ProxyCacheServer stocksProxyCacheServer = createProxyCache();

		if (stocksProxyCacheServer == null) {
			return false;
		} else {
			i_2.g(true);
			i_2.h_3 = true;
			i_2.i = 1;
			h.k().s();
			try {
				preloadThread = new PreloadThread();
				preloadThread.setName("csj_video_cache_preloader");
				preloadThread.start();
				i_2.f(stocksProxyCacheServer, AppHolder.context);
				eqN.c();
			} catch (Exception e) {
				return false;
			}
			eqN.c().g(10485759);
			return true;
		}
	}

	/**
	 * Uses the task's yDt() as the key when it is non-empty, otherwise Ta(). For example, an empty
	 * yDt() and a Ta() of "u" give l(false, false, "u", "u"). A null task gives null.
	 */
	public String buildCacheUrl(bX task) {
		if (task == null) {
			return null;
		}

		boolean hasKey = !TextUtils.isEmpty(task.yDt());
		String price = hasKey ? task.yDt() : task.Ta();

		String cacheUrl = h.k().l(false, hasKey, price, task.Ta());
		return cacheUrl;
	}

	/**
	 * Creates proxy_cache under the app cache directory and sets a max size of 100 * 1024 * 1024 =
	 * 104,857,600. Returns null if the server constructor throws IOException.
	 */
	public static ProxyCacheServer createProxyCache() {
		ProxyCacheServer proxyCache = null;
		File cacheDir = new File(AppHolder.context.getCacheDir(), "proxy_cache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		try {
			proxyCache = new ProxyCacheServer(cacheDir);
			proxyCache.setMaxSize(100 * 1024 * 1024);
		} catch (IOException e) {

		}
		return proxyCache;
	}

	/**
	 * INSTANCE is built when this holder class is first initialised, so the JVM's class-init
	 * locking ensures the constructor runs once.
	 */
	public static class SingletonHolder {
		public static final VideoCachePreloader INSTANCE = new VideoCachePreloader();

		public static VideoCachePreloader getInstance() {
			return INSTANCE;
		}
	}

	public class PreloadThread extends Thread {

		public final Queue<PreloadMessage> recycledMessages;
		public boolean running;
		public Queue<PreloadMessage> readyMessages;
		public Queue<PreloadMessage> pendingMessages;

		public PreloadThread() {
			// The recycle pool holds at most 10 messages; offer drops any extra, and obtainMessage
			// allocates a new one when the pool is empty.
			recycledMessages = new ArrayBlockingQueue<>(10);
			readyMessages = new LinkedBlockingQueue<>();
			running = true;
			pendingMessages = new LinkedBlockingQueue<>();
		}

		/**
		 * Every request queued through here has type 0.
		 */
		public void preload(bX task) {
			PreloadMessage msg = obtainMessage(0, task);
			enqueuePending(msg);
		}

		/**
		 * Synchronized because notify needs the monitor. Since run holds the same monitor until it
		 * calls wait, a notify cannot slip in between run's queue checks and its wait.
		 */
		public final synchronized void enqueuePending(PreloadMessage msg) {
			pendingMessages.add(msg);
			notify();
		}

		public final void dispatchReady(PreloadMessage msg) {
			if (msg == null) {
				return;
			}
			readyMessages.offer(msg);
			notify();
		}

		public final PreloadMessage obtainMessage(int type, bX task) {
			int size = recycledMessages.size();
			PreloadMessage msg = recycledMessages.poll();
			if (msg == null) {
				msg = new PreloadMessage();
			}
			msg.type = type;
			msg.task = task;
			return msg;
		}

		/**
		 * Runs inside run's synchronized block. It falls back to bX() when bg() is not positive,
		 * and replaces url with the key when the key is non-empty while urls keeps Ta(). For
		 * example, key "k" and Ta() "u" give url "k" and urls ["u"]. The task reference is cleared
		 * before the message is moved to the ready queue.
		 */
		public final void processPending() {
			PreloadMessage msg;
			while ((msg = pendingMessages.poll()) != null) {
				bX task = msg.task;
				msg.url = task.Ta();
				String[] urls = new String[]{task.Ta()};
				msg.urls = urls;
				int size = task.bg();
				if (size <= 0) {
					size = task.bX();
				}
				msg.size = size;
				msg.key = task.yDt();
				if (!TextUtils.isEmpty(task.yDt())) {
					msg.url = task.yDt();
				}
				msg.task = null;
				dispatchReady(msg);
			}

		}

		/**
		 * key and size are not reset here; processPending overwrites both before the message is
		 * used again.
		 */
		public final void recycleMessage(PreloadMessage msg) {
			msg.urls = null;
			msg.url = null;
			msg.type = -1;
			msg.task = null;
			recycledMessages.offer(msg);
		}

		@Override
		public void run() {

			// Each pass runs under the monitor: drain pending, handle every ready message, then
			// wait for the next notify.
			while (running) {
				synchronized (this) {
					// prepare data
					if (!pendingMessages.isEmpty()) {
						processPending();
					}

					PreloadMessage msg;
					while (!readyMessages.isEmpty() && (msg = readyMessages.poll()) != null) {
						switch (msg.type) {
							case 0: {
								// URLs that fail UrlValidator are dropped. The filtered array is
								// still passed on even when it ends up empty.
								if (msg.urls != null && msg.urls.length > 0) {
									ArrayList<String> urls = new ArrayList<String>();
									for (String url : msg.urls) {
										if (UrlValidator.isValid(url)) {
											urls.add(url);
										}
									}
									String[] preloadUrls = urls.toArray(new String[urls.size()]);
									boolean hasKey = !TextUtils.isEmpty(msg.key);

									eqN.c().m(false, hasKey, msg.size, msg.url, preloadUrls);
								}

								break;
							}
							case 1: {
								eqN.c().j(msg.url);
								break;
							}
							case 2:

								eqN.c().o();
								break;

							case 3:
								eqN.c().o();
								if (i_2.c() != null) {
									ProxyCache proxyCache = i_2.a;
									throw null;
								}
								if (i_2.b != null) {
									i_2.b.k();
								}
								break;

							// Clears running so the outer loop ends the next time it checks the
							// flag.
							case 4:
								eqN.c().o();
								running = false;
								break;
						}
						// Every handled message returns to the pool whatever its type.
						recycleMessage(msg);
					}
					try {
						wait();
					} catch (InterruptedException e) {

					}
				}
			}
		}

		/**
		 * A reusable request record. type selects the branch in run, url is the key or Ta(), and
		 * urls is the candidate list.
		 */
		public class PreloadMessage {

			public int type;

			public String[] urls;

			public String url;

			public String key;

			public int size;

			public bX task;


		}
	}



}
