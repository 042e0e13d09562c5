/*
 * Turns incoming push payloads into tray notifications. handlePushPayload parses the raw JSON and
 * decrypts an AES-GCM body when one is present, using a generic fallback payload whenever
 * decryption cannot finish. It then filters by user, open thread, dedupe results and recently seen
 * pushes before calling showNotificationWithImage. That method posts at once, posts with a cached
 * bitmap, or queues an image load before postNotification runs. postNotification builds the
 * notification through buildNotification, adds buttons, posts it under the payload tag and may
 * post or cancel a group summary. messageThreads is shared by all of these: buildNotification
 * appends to it, the summary reads it and an open thread clears its entry.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;

import androidx.core.graphics.drawable.IconCompat;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import ultra.lite.mod.NotificationProxyActivity;
import ultra.lite.mod.R;
import ultra.lite.mod.common.AndroidDeviceUtil;
import ultra.lite.mod.notification.NotificationLogObject;
import ultra.lite.mod.service.NotificationLoggingService;
import ultra.lite.mod.service.SnoozeNotificationService;

/**
 * Every member is static, so its state is process-wide and shared by every caller and thread that
 * posts notifications.
 */
public final class ShortcutCache {
	
	/**
	 * Post time of the last message that kept priority 2 in buildNotification. The throttle there
	 * compares against it so that two different threads cannot both alert inside the flag 1751
	 * gap.
	 */
	public static long lastMessageWhen;
	
	/**
	 * Created lazily by getBitmapCache under the class lock and never replaced afterwards.
	 */
	private static BitmapCache bitmapCache;
	
	/**
	 * Single-thread scheduled pool. showNotificationWithImage schedules each ImageLoadTask on it
	 * with a delay, in seconds, read from flag 97.
	 */
	public static final DecodeQueue trayExecutor = TaskQueueFactory.create("NOTIFICATION-TRAY", Executors.newScheduledThreadPool(1));
	
	/**
	 * Bit 0x1 sends filtered receive events, and bit 0x2 sends image cache events, through
	 * logWithPriority instead of the plain log call.
	 */
	private static final NotificationCategory notificationFlags;
	
	// Message history per thread, keyed by the notification tag
	public static final Map messageThreads;
	
	static {
		// Read once at class load, so later changes to flag 1173 do not reach notificationFlags
		// until the process restarts.
		int flags = FeatureFlags.getInt(1173);
		notificationFlags = new NotificationCategory(flags);
		// A concurrent map, so that putIfAbsent in buildNotification settles a race between two
		// first messages for the same tag on one shared history.
		messageThreads = new ConcurrentHashMap<>();
	}
	
	/**
	 * The broadcast goes only to the app's own package and carries the log object. The tag extra
	 * is added only for message notifications, and the summary marker only for the group summary.
	 * With flags 0, a later call with the same request code and an equal intent returns the
	 * existing PendingIntent, whose extras are not updated.
	 */
	private static PendingIntent createDismissIntent(Context context, NotificationLogObject logObject, int requestCode, String tag, boolean isGrouped) {
		Intent dismissIntent = new Intent("ultra.lite.mod.NOTIFICATION_DISMISS");
		dismissIntent.setPackage("ultra.lite.mod");
		dismissIntent.putExtra("notification_log", logObject);
		if(tag != null)
			dismissIntent.putExtra("msg-notif-tag", tag);
		if(isGrouped)
			dismissIntent.putExtra("is-msg-summary-notif", true);
		return PendingIntent.getBroadcast(context, requestCode, dismissIntent, 0);
	}
	
	/**
	 * The request code is json.hashCode() >> 1, so a hash of 10 gives 5 and -7 gives -4. The
	 * open_app button in postNotification targets the same service with json.hashCode() itself, so
	 * the two do not match and FLAG_CANCEL_CURRENT does not cancel one for the other. json must be
	 * non-null because its hash is taken.
	 */
	public static PendingIntent createSnoozeIntent(Context context, String json, String tag, int trayId) {
		Intent intent = new Intent(context, SnoozeNotificationService.class);
		intent.putExtra("snooze_notification", true);
		intent.putExtra("notif_json", json);
		intent.putExtra("tray_id", trayId);
		intent.putExtra("tray_tag", tag);
		intent.putExtra("snooze_notification_duration", 120);
		return PendingIntent.getService(context, json.hashCode() >> 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * The intent action is the payload type name. Only the decryption-fallback type is turned into
	 * a VIEW of a fixed notifications deep link. The button source and logging data are null for a
	 * plain tap and set for action buttons. The "d" extra is added only when the payload has a log
	 * object.
	 */
	public static Intent createContentIntent(PushPayload payload, String buttonSource, String loggingData) {
		Intent intent = createLaunchIntent(FeatureFlags.isEnabled(1700));
		intent.putExtra("fb-push-json", payload.json);
		intent.putExtra("fb-push-time", System.currentTimeMillis());
		intent.putExtra("fb-push-id", payload.getPushId());
		intent.putExtra("fb-push-source-button", buttonSource);
		intent.putExtra("fb-push-tag", payload.getMeta().tag);
		intent.putExtra("fb-push-tray-id", payload.getMeta().trayId);
		intent.putExtra("logging_data", loggingData);
		intent.setAction(payload.typeName);
		if(PushType.DECRYPTION_FAIL_FALLBACK.name().equals(payload.typeName)) {
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse("fblite://notifications/"));
		}
		if(payload.getLogObject() != null)
			intent.putExtra("d", payload.getLogObject().getData());
		return intent;
	}
	
	/**
	 * The proxy activity starts in a new task on every tap. The launcher activity is instead
	 * brought forward, with CLEAR_TOP and SINGLE_TOP reusing an existing instance.
	 */
	private static Intent createLaunchIntent(boolean useProxy) {
		Intent intent = useProxy ? new Intent(AppContext.get(), NotificationProxyActivity.class) : new Intent(AppContext.get(), AppInfo.getInstance().getLauncherActivity());
		intent.setFlags(useProxy ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}
	
	/**
	 * Assembles the base notification shared by pushes and local notifications. When isMessage and
	 * a thread tag are given, it also records the message in that tag's history, chooses an inbox
	 * or big-text style, and works out the alert priority. The caller's priority is used only when
	 * the message path does not overwrite it.
	 */
	private static NotificationCompatBuilder buildNotification(Context context, String threadTag, Intent intent, int icon, Bitmap largeIcon, long when, int requestCode, CharSequence title, String text, String channelId, Integer priority, PendingIntent deleteIntent, boolean isMessage) {
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code.
		// Without it, an older intent with stale extras could stay attached to the tap.
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompatBuilder builder = new NotificationCompatBuilder(context, channelId);
		builder.notification.icon = icon;
		builder.setLargeIcon(largeIcon);
		Notification notification = builder.notification;
		notification.tickerText = NotificationCompatBuilder.limitLength(text);
		notification.when = when;
		builder.contentText = NotificationCompatBuilder.limitLength(text);
		builder.contentIntent = contentIntent;
		// 16 is Notification.FLAG_AUTO_CANCEL, so tapping the notification removes it from the
		// tray.
		builder.notification.flags = builder.notification.flags | 16;
		// Non-message notifications alert only on their first post under a given tag and id.
		// Messages may alert again, although the priority step below can switch this back on.
		builder.setOnlyAlertOnce(!isMessage);
		notification.deleteIntent = deleteIntent;
		NotificationStyle messageStyle = null;
		if(isMessage && threadTag != null) {
			if(FeatureFlags.getBoolean(1539, false)) {
				SpannableString spannable = new SpannableString(title);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				title = spannable;
			}
			// The window and the maximum (defaults 4000 and 15) are passed only when a tag gets
			// its first history. An existing history keeps the values it was created with.
			if(FeatureFlags.getBoolean(1538, false)) {
				int configMsgWindow = FeatureFlags.getInt(1752, 4000);
				int configMsgMax = FeatureFlags.getInt(1753, 15);
				ThreadMessageHistory target = (ThreadMessageHistory) messageThreads.get(threadTag);
				if(target == null) {
					target = new ThreadMessageHistory(configMsgWindow, configMsgMax);
					// If another thread put a history in first, this one is dropped and the
					// winner's is used, so neither message is lost.
					ThreadMessageHistory existing = (ThreadMessageHistory) ((ConcurrentHashMap) messageThreads).putIfAbsent(threadTag, target);
					if(existing != null)
						target = existing;
				}
				QueuedMessage now = new QueuedMessage(text);
				// Both the history object and its lock are held, always in that order. Any other
				// code that takes both must keep the same order to avoid deadlock.
				synchronized(target) {
					synchronized(target.lock) {
						target.title = title;
						// Holds the deque at flag 1541 (default 7) by dropping the oldest entry.
						// count is never capped, so it keeps the total number of messages since
						// the history was created.
						if(target.messages.size() == FeatureFlags.getInt(1541, 7))
							target.messages.removeFirst();
						target.messages.add(now);
						target.count++;
					}
				}
				// With a cap of 7 and a count of 10, the inbox shows the seven retained lines and
				// the summary text reads "+3". A single message gets big text instead.
				if(target.getCount() > 1) {
					InboxStyle style = new InboxStyle();
					messageStyle = style;
					synchronized(target.lock) {
						for(QueuedMessage message : (LinkedList<QueuedMessage>) target.messages)
							style.lines.add(NotificationCompatBuilder.limitLength(message.text));
					}
					int configStackSize = FeatureFlags.getInt(1541, 7);
					if(target.getCount() > configStackSize) {
						style.summaryText = NotificationCompatBuilder.limitLength("+" + (target.getCount() - configStackSize));
						style.summaryTextSet = true;
					}
				} else {
					BigTextStyle style = new BigTextStyle();
					messageStyle = style;
					style.bigText = NotificationCompatBuilder.limitLength(text);
				}
				// Config 1754 picks the priority mode: 0 throttles alerts per thread, 1 keeps messages at minimum priority
				priority = 2;
				Byte modeValue = FeatureFlags.store.getByte(1754);
				byte mode = 2;
				if(modeValue != null)
					mode = modeValue;
				if(mode != 0) {
					if(mode != 1) {
						priority = 0;
					} else {
						priority = -2;
					}
				} else if(FeatureFlags.getBoolean(1750, false)) {
					boolean recentlyCreated;
					synchronized(target.lock) {
						// The check needs at least alertInterval since this thread last alerted
						// and a message count no higher than maxAlertCount. For example,
						// lastAlertTime 10000, when 13000 and an interval of 4000 fail, because
						// 3000 < 4000.
						recentlyCreated = when - target.lastAlertTime >= target.alertInterval && target.count <= target.maxAlertCount;
					}
					// There is also a gap across all threads since lastMessageWhen, default 1500
					// ms. lastAlertTime moves only when the alert is allowed, so demoted messages
					// do not restart the thread's interval.
					if(recentlyCreated && when - lastMessageWhen >= FeatureFlags.getInt(1751, 1500)) {
						synchronized(target.lock) {
							target.lastAlertTime = when;
						}
					} else {
						priority = -2;
					}
				}
				// Every message notification joins the same fixed group, and postNotification's
				// summary later posts under that group.
				builder.group = "fblite_messaging";
				builder.groupChild = true;
				int limit = priority;
				// A demoted message (-2) alerts only once, so updates to its tray entry stay
				// silent. Only priority 2 sets the "msg" category and moves lastMessageWhen
				// forward.
				builder.setOnlyAlertOnce(-2 == limit);
				builder.category = 2 == limit ? "msg" : null;
				if(2 == limit)
					lastMessageWhen = when;
			}
			FeatureFlags.getBoolean(1540, false);
		}
		// The title is set here so that it includes the bold span added above when flag 1539 is
		// on.
		builder.contentTitle = NotificationCompatBuilder.limitLength(title);
		builder.color = context.getResources().getColor(R.color.fb_blue_60);
		// Flag 1030 gives big-text style to any notification that has no style yet, including
		// local ones.
		if(messageStyle == null && FeatureFlags.getBoolean(1030, false)) {
			BigTextStyle style = new BigTextStyle();
			messageStyle = style;
			style.bigText = NotificationCompatBuilder.limitLength(text);
		}
		if(messageStyle != null)
			builder.setStyle(messageStyle);
		// postNotification passes null here, so the builder's own default priority stays unless
		// the message path set one.
		if(priority != null)
			builder.priority = priority.intValue();
		return builder;
	}
	
	/**
	 * Synchronized, so concurrent first calls create only one cache, stored in the cache directory
	 * path reported by storage.
	 */
	public static synchronized BitmapCache getBitmapCache() {
		if(bitmapCache == null)
			bitmapCache = new BitmapCache(Analytics.externalStorage.getCacheDirPath());
		return bitmapCache;
	}
	
	public static JSONObject createFallbackPayload() {
		String json = String.format(Locale.getDefault(), "{\"n\":\"Other Notifications\",\"i\":\"h\",\"o\":18,\"unread_count\":0,\"target_uid\":%d,\"time\":%d,\"title\":\"\",\"message\":\"%s\",\"is_logged_out_push\":false,\"type\":\"DECRYPTION_FAIL_FALLBACK\",\"params\":{\"nc\":\"comments\",\"PushNotifID\":\"fjdfkgjhdkfjdk\"}}", Preferences.getLong("current_user_id", 0L), System.currentTimeMillis(), "You have a new notification");
		try {
			return new JSONObject(json);
		} catch(JSONException e) {
			return null;
		}
	}
	
	/**
	 * Shows a notification raised by the app itself, not by a push. It posts under tag = type and
	 * id 0, so a later call with the same type replaces the earlier one.
	 */
	public static void showLocalNotification(Context context, NotificationOptions options, String channel, String type, String notifText, PushType pushType, String title, boolean silent) {
		// A user id of 0 means no one is logged in, and then nothing is shown.
		if(Preferences.getLong("current_user_id", 0L) == 0)
			return;
		int icon = NotificationPriority.DEFAULT.icon;
		Intent contentIntent = createLaunchIntent(false);
		long when = System.currentTimeMillis();
		contentIntent.putExtra("fb-push-time", when);
		contentIntent.setAction(type);
		String resolvedTitle = title != null ? title : context.getString(R.string.app_full_name);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
		// On devices with channel support, a missing or empty channel is warned about and
		// reported, and the notification is dropped.
		if(ChannelSupport.isSupported() && (channel == null || channel.isEmpty())) {
			String message = "notification: " + type + " sent without a channel. ";
			DebugLog.warn("NotificationChannelsLogger", message);
			ErrorReporter3.reporter.report((short) 2, (short) 524, message);
			return;
		}
		int requestCode = pushType.requestCode;
		Intent dismissIntent = new Intent("ultra.lite.mod.LOCAL_NOTIFICATION_DISMISS");
		dismissIntent.setPackage("ultra.lite.mod");
		dismissIntent.putExtra("type", type);
		// The dismiss broadcast carries the type and is keyed by the push type's request code,
		// which buildNotification also uses for the tap intent.
		PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, requestCode, dismissIntent, 0);
		NotificationCompatBuilder builder = buildNotification(context, null, contentIntent, icon, null, when, requestCode, resolvedTitle, notifText, channel, Integer.valueOf(0), dismissPendingIntent, false);
		Notification deprecatedNotification = new NotificationBuilderWrapper(builder).build();
		// Bit 1 is Notification.DEFAULT_SOUND. It is added only when neither the call nor the
		// options silence it. applyAlertOptions then ORs in vibration and lights, so the sound bit
		// is kept.
		if(!silent && !options.soundDisabled) {
			deprecatedNotification.defaults |= 1;
		}
		applyAlertOptions(options, deprecatedNotification);
		notificationManager.notify(type, 0, deprecatedNotification);
	}
	
	/**
	 * Flag 90 turns on picture notifications. Without it, the push is posted at once with no
	 * image.
	 */
	public static void showNotificationWithImage(Context context, PushPayload pushPayload, NotificationOptions options) {
		if(FeatureFlags.getBoolean(90, false)) {
			String largeUrl = pushPayload.getLargeImageUrl();
			String mediumUrl = pushPayload.getMediumImageUrl();
			String smallUrl = pushPayload.getSmallImageUrl();
			String xsmallUrl = pushPayload.getXsmallImageUrl();
			int densityDpi = AppContext.get().getResources().getDisplayMetrics().densityDpi;
			// Pick the first available image url in an order that depends on the screen density
			String bestUrl = null;
			// For example, densityDpi 320 falls in the middle band, so the small URL is tried
			// first, then extra-small, then medium. The large URL is used only when all three are
			// absent.
			if(densityDpi < 240) {
				bestUrl = mediumUrl != null ? mediumUrl : smallUrl != null ? smallUrl : xsmallUrl;
			} else if(densityDpi < 480) {
				bestUrl = smallUrl != null ? smallUrl : xsmallUrl != null ? xsmallUrl : mediumUrl;
			} else {
				bestUrl = xsmallUrl != null ? xsmallUrl : smallUrl != null ? smallUrl : mediumUrl;
			}
			if(bestUrl == null)
				bestUrl = largeUrl;
			// With no image URL at all, the notification is posted without a picture.
			if(bestUrl == null) {
				postNotification(context, pushPayload, options, null);
				if(FeatureFlags.getBoolean(1533, false)) {
					return;
				}
			}
			AnalyticsEventBuilder cacheEvent = new AnalyticsEventBuilder("fblite_notification_image_cache");
			// On a cache hit, the notification is posted with the cached bitmap and the hit is
			// logged. A miss logs the URL and starts an asynchronous load.
			Bitmap b = getBitmapCache().get(bestUrl);
			if(b != null) {
				postNotification(context, pushPayload, options, b);
				cacheEvent.putBoolean("cache_hit", true);
				logNotificationEvent(cacheEvent);
				return;
			}
			cacheEvent.putBoolean("cache_hit", false);
			if(bestUrl != null)
				cacheEvent.putString("url", bestUrl);
			logNotificationEvent(cacheEvent);
			ImageLoadTask task = new ImageLoadTask(context, pushPayload, options, bestUrl);
			int configTimeout = FeatureFlags.getInt(97, 30);
			// The task runs after the flag 97 delay (default 30 s). The callback receives the
			// returned future together with the URL, so both paths refer to the same load.
			ImageFuture then = trayExecutor.schedule(task, configTimeout, TimeUnit.SECONDS);
			ImageLoadCallback callback = new ImageLoadCallback(bestUrl, then, context, pushPayload, options);
			// Flag 1043 sends the callback to ImageLoader2's queue. Otherwise it goes to a shared
			// pool that is built once under the ProfileFetchPool class lock.
			if(FeatureFlags.isEnabled(1043)) {
				ImageLoader2.queue.execute(callback);
			} else {
				ThreadPoolExecutor pool;
				synchronized(ProfileFetchPool.class) {
					if(ProfileFetchPool.executor == null) {
						// Core size 1, a maximum from flag 168, keep-alive from flag 175 seconds,
						// and a fair bounded queue from flag 177 (default 20). A
						// ThreadPoolExecutor starts threads beyond the core only once that queue
						// is full. Tasks that cannot be queued go to RejectedTaskHandler.
						ThreadPoolExecutor e = new ThreadPoolExecutor(1, FeatureFlags.getInt(168, 1), FeatureFlags.getLongOrDefault(175, 10L), TimeUnit.SECONDS, new ArrayBlockingQueue(FeatureFlags.getInt(177, 20), true));
						// Allows even the core thread to time out, so an idle pool shrinks to no
						// threads.
						e.allowCoreThreadTimeOut(true);
						e.setRejectedExecutionHandler(new RejectedTaskHandler(e));
						ProfileFetchPool.executor = e;
					}
					pool = ProfileFetchPool.executor;
				}
				TaskQueueFactory.create("PROFILE-FETCHER", pool).execute(callback);
			}
		} else {
			postNotification(context, pushPayload, options, null);
		}
	}
	
	/**
	 * Posts one push notification, with an optional image, and then keeps the message group
	 * summary up to date. A missing channel on channel-capable devices ends the call before
	 * anything is posted.
	 */
	public static void postNotification(Context context, PushPayload payload, NotificationOptions options, Bitmap image) {
		NotificationLogObject logObject = payload.getLogObject();
		// The push id's hash is the request code for both the tap and dismiss intents, so each
		// push id gets its own pair.
		int requestCode = payload.getPushId().hashCode();
		String id = null;
		Intent contentIntent = createContentIntent(payload, null, null);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
		// The payload title is used only when it is non-empty and the push is a message or flag 90
		// is on. Otherwise the app's name is used.
		String title = !StringUtil.isNullOrEmpty(payload.title) && (PushType.MSG.equals(payload.type) || FeatureFlags.getBoolean(90, false)) ? payload.title
				: context.getString(R.string.app_full_name);
		if(image != null) {
			logObject.hasImage = true;
		}
		if(ChannelSupport.isSupported()) {
			Object channel = payload.getChannelId();
			if(channel == null || channel.toString().isEmpty()) {
				String message = "Push notification: " + payload.typeName + " sent without a channel. ";
				DebugLog.warn("NotificationChannelsLogger", message);
				ErrorReporter3.reporter.report((short) 2, (short) 438, message);
				return;
			}
			id = channel.toString();
		}
		int icon = payload.getIcon();
		long when = System.currentTimeMillis();
		boolean isMessage = PushType.MSG.equals(payload.type);
		String tag = payload.getMeta().tag;
		// The tag is attached to the dismiss broadcast only for messages, matching the keys of the
		// per-tag histories in messageThreads.
		PendingIntent dismissIntent = createDismissIntent(context, logObject, requestCode, isMessage ? tag : null, false);
		NotificationCompatBuilder builder = buildNotification(context, tag, contentIntent, icon, image, when, requestCode, title, payload.message, id, null, dismissIntent, isMessage);
		List actions = payload.getActions();
		if(actions != null) {
			// The three built-in ids (offline_snooze, open_app, dismiss) get service intents. A
			// reply action gets an activity intent with a text input. Any other id opens the app
			// with that id as the button source.
			for(PushAction pushAct : (List<PushAction>) actions) {
				String action = pushAct.id;
				PendingIntent intent;
				if("offline_snooze".equals(action) || "open_app".equals(action) || "dismiss".equals(action)) {
					switch(action) {
						case "offline_snooze":
							if(builder instanceof NotificationCompatBuilder) {
								builder.actions.add(new NotificationAction(0, Preferences.localize("Snooze"), createSnoozeIntent(context, payload.json, payload.getMeta().tag, payload.getMeta().trayId)));
							} else if(Build.VERSION.SDK_INT >= 20 && ((Object) builder instanceof Notification.Builder)) {
								((Notification.Builder) (Object) builder).addAction(new Notification.Action(0, Preferences.localize("Snooze"), createSnoozeIntent(context, payload.json, payload.getMeta().tag, payload.getMeta().trayId)));
							}
							// continue skips the shared add at the end of the loop, because this
							// case has already added its own Snooze button.
							continue;
						case "open_app": {
							String json = payload.json;
							String tag2 = payload.getMeta().tag;
							int trayId = payload.getMeta().trayId;
							Intent openTrigger = new Intent(context, SnoozeNotificationService.class);
							openTrigger.putExtra("open_app", true);
							openTrigger.putExtra("notif_json", json);
							openTrigger.putExtra("tray_id", trayId);
							openTrigger.putExtra("tray_tag", tag2);
							// The same service is started in open-app mode and asked to remove the
							// notification once the app opens.
							openTrigger.putExtra("open_app_dismiss_notificatoin", true);
							// The request code is the full json hash, while snooze uses hash >> 1,
							// so the two buttons keep separate PendingIntents.
							PendingIntent openIntent = PendingIntent.getService(context, json.hashCode(), openTrigger, PendingIntent.FLAG_CANCEL_CURRENT);
							if(builder instanceof NotificationCompatBuilder) {
								builder.actions.add(new NotificationAction(0, Preferences.localize("Open App"), openIntent));
							} else if(Build.VERSION.SDK_INT >= 20 && ((Object) builder instanceof Notification.Builder)) {
								((Notification.Builder) (Object) builder).addAction(new Notification.Action(0, Preferences.localize("Open App"), openIntent));
							}
							continue;
						}
						case "dismiss": {
							String json = payload.json;
							String tag2 = payload.getMeta().tag;
							int trayId = payload.getMeta().trayId;
							Intent log = new Intent(context, NotificationLoggingService.class);
							log.putExtra("tray_id", trayId);
							log.putExtra("notif_json", json);
							log.putExtra("tray_tag", tag2);
							log.putExtra("logging_data", pushAct.loggingData);
							// Uses the same json hash as open_app, but the target service class
							// differs. Android compares components when matching PendingIntents,
							// so the two do not replace each other. break falls through to the
							// shared add below.
							intent = PendingIntent.getService(context, json.hashCode(), log, PendingIntent.FLAG_CANCEL_CURRENT);
							break;
						}
						default:
							continue;
					}
				} else {
					if(pushAct.isReply) {
						String replyLabel = pushAct.replyLabel;
						Intent replyIntent = createContentIntent(payload, action, pushAct.loggingData);
						// Hashing pushId plus the action id gives each button of each push its own
						// PendingIntent, so one button does not replace another's extras.
						PendingIntent activity = PendingIntent.getActivity(context, (payload.getPushId() + pushAct.id).hashCode(), replyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
						if(builder instanceof NotificationCompatBuilder) {
							HashSet set = new HashSet<>();
							Bundle bundle = new Bundle();
							MessageSender sender = new MessageSender(replyLabel, bundle, set);
							int actionIcon = pushAct.icon;
							String actionTitle = pushAct.title;
							IconCompat compat = null;
							// An icon id of 0 means the action has no icon.
							if(actionIcon != 0)
								compat = IconCompat.createWithResource(context, actionIcon);
							Bundle extras = new Bundle();
							CharSequence actionText = NotificationCompatBuilder.limitLength(actionTitle);
							ArrayList senders = new ArrayList<>();
							senders.add(sender);
							List dataOnlyInputs = new ArrayList<>();
							List textInputs = new ArrayList<>();
							// The single sender built above becomes the only text input, and the
							// data-only array stays null because nothing is added to it.
							for(MessageSender input : (ArrayList<MessageSender>) senders) {
								textInputs.add(input);
							}
							MessageSender[] inputs = null;
							MessageSender[] dataOnly = dataOnlyInputs.isEmpty() ? null : (MessageSender[]) dataOnlyInputs.toArray(new MessageSender[dataOnlyInputs.size()]);
							if(!textInputs.isEmpty())
								inputs = (MessageSender[]) textInputs.toArray(new MessageSender[textInputs.size()]);
							builder.actions.add(new NotificationAction(compat, actionText, activity, extras, inputs, dataOnly));
						} else if(Build.VERSION.SDK_INT >= 20 && ((Object) builder instanceof Notification.Builder)) {
							// On the framework builder path, the reply text is attached under the
							// key "reply_input_key".
							RemoteInput input = new RemoteInput.Builder("reply_input_key").setLabel(replyLabel).build();
							Notification.Action replyAction = new Notification.Action.Builder(pushAct.icon, pushAct.title, activity)
								.addRemoteInput(input)
								.build();
							((Notification.Builder) (Object) builder).addAction(replyAction);
						}
						continue;
					}
					// A plain button opens the app with the content intent, recording the action
					// id as the button source and the action's logging data.
					Intent actionIntent = createContentIntent(payload, action, pushAct.loggingData);
					intent = PendingIntent.getActivity(context, (payload.getPushId() + pushAct.id).hashCode(), actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				}
				if(builder instanceof NotificationCompatBuilder) {
					builder.actions.add(new NotificationAction(pushAct.icon, pushAct.title, intent));
				} else if(Build.VERSION.SDK_INT >= 20 && ((Object) builder instanceof Notification.Builder)) {
					((Notification.Builder) (Object) builder).addAction(new Notification.Action(pushAct.icon, pushAct.title, intent));
				}
			}
		}
		Notification notification = new NotificationBuilderWrapper(builder).build();
		// DEFAULT_SOUND is added unless the options disable sound.
		if(!options.soundDisabled) {
			notification.defaults |= 1;
		}
		int badgeCount = payload.badgeCount;
		applyAlertOptions(options, notification);
		NotificationCounters.getInstance().displayed.add(1);
		LVPushMeta notifMeta = payload.getMeta();
		// An extension is applied only if the registry returns one, and it receives the badge
		// count from the payload.
		NotificationExtension extensionBase = NotificationExtensionRegistry.get(NotificationExtensionRegistry.getDefault(), context);
		if(extensionBase != null) {
			extensionBase.apply(context, notification, badgeCount);
		}
		// Analytics marks notifications built from the decryption fallback. A missing push id is
		// logged as the string "null".
		boolean isDefault = payload.type == PushType.DECRYPTION_FAIL_FALLBACK;
		Integer enc = payload.encryptionType;
		String pnId = payload.getLogObject().pushNotifId;
		AnalyticsEvent pnidEvent = new AnalyticsEventBuilder("push_notif_displayed");
		pnidEvent.putBoolean("is_default_shown", isDefault);
		pnidEvent.putString("pnid", pnId == null ? "null" : pnId);
		pnidEvent.putString("encryption_type", EncryptionTypes.toName(enc));
		Analytics.log(pnidEvent);
		// Messages in one thread share a tag, so each post replaces that thread's single tray
		// entry. This is why buildNotification keeps a per-tag history.
		notificationManager.notify(notifMeta.tag, 0, notification);
		boolean aggregate = FeatureFlags.getBoolean(1578, false);
		// The summary is managed only when flag 1578 is on and either the device runs API 24 or
		// later or flag 1579 is off.
		if(aggregate && (Build.VERSION.SDK_INT >= 24 || !FeatureFlags.getBoolean(1579, false))) {
			// Two or more thread histories lead to a summary post. With one or none, any existing
			// summary is cancelled at the end of the method.
			if(messageThreads.size() > 1) {
				int requestCode2 = "fblite_messaging".hashCode();
				NotificationCompatBuilder extensionBuilder = new NotificationCompatBuilder(context, id);
				extensionBuilder.notification.icon = payload.getIcon();
				extensionBuilder.group = "fblite_messaging";
				extensionBuilder.groupSummary = true;
				extensionBuilder.notification.flags |= 16;
				extensionBuilder.contentIntent = PendingIntent.getActivity(context, requestCode2, new Intent("android.intent.action.VIEW", Uri.parse("fblite://messages/")), PendingIntent.FLAG_CANCEL_CURRENT);
				CharSequence appName = context.getString(R.string.app_full_name);
				SpannableString spannable = new SpannableString(appName);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				extensionBuilder.contentTitle = NotificationCompatBuilder.limitLength(spannable);
				PendingIntent summaryDismissIntent = createDismissIntent(context, logObject, requestCode2, null, true);
				Notification stashNotification = extensionBuilder.notification;
				stashNotification.deleteIntent = summaryDismissIntent;
				// -1 is Notification.DEFAULT_ALL, and flag bit 1 is FLAG_SHOW_LIGHTS.
				stashNotification.defaults = -1;
				stashNotification.flags = stashNotification.flags | 1;
				extensionBuilder.groupAlertBehavior = 2;
				extensionBuilder.priority = 1;
				extensionBuilder.color = context.getResources().getColor(R.color.fb_blue_60);
				String newMessagesText = Preferences.localize("New messages");
				// On API 24 and later only a subtext is set. Older versions instead get one inbox
				// line per thread, built from the thread title and its newest message.
				if(Build.VERSION.SDK_INT >= 24) {
					extensionBuilder.subText = NotificationCompatBuilder.limitLength(newMessagesText);
				} else {
					extensionBuilder.contentText = NotificationCompatBuilder.limitLength(newMessagesText);
					InboxStyle style = new InboxStyle();
					for(ThreadMessageHistory t : (Collection<ThreadMessageHistory>) messageThreads.values()) {
						CharSequence threadTitle;
						synchronized(t.lock) {
							threadTitle = t.title;
						}
						QueuedMessage last;
						synchronized(t.lock) {
							last = (QueuedMessage) t.messages.getLast();
						}
						style.lines.add(NotificationCompatBuilder.limitLength(TextUtils.concat(threadTitle, " ", last.text)));
					}
					extensionBuilder.setStyle(style);
				}
				// A fixed tag and id 0 mean each post replaces the previous summary. return skips
				// the cancel below.
				notificationManager.notify("fblite_messaging", 0, new NotificationBuilderWrapper(extensionBuilder).build());
				return;
			}
			notificationManager.cancel("fblite_messaging", 0);
		}
	}
	
	/**
	 * Entry point for a raw push string. It logs a receive event on every path, and only a payload
	 * that survives decryption and every filter reaches showNotificationWithImage.
	 */
	public static void handlePushPayload(Context context, String rawPayload) {
		NotificationCounters.getInstance().received.add(1);
		AnalyticsEventBuilder receivedEvent = new AnalyticsEventBuilder("ema_push_notification_received");
		// With push disabled, nothing is parsed and the event is logged at the end with
		// show_notification false.
		if(DeviceState.pushDisabled) {
			receivedEvent.putBoolean("push_disabled", true);
		} else {
			receivedEvent.putBoolean("push_disabled", false);
			PushPayload pushPayload = null;
			if(TextUtils.isEmpty(rawPayload)) {
				receivedEvent.putBoolean("missing_payload", true);
			} else {
				receivedEvent.putBoolean("missing_payload", false);
				JSONObject json;
				try {
					// Malformed JSON logs an invalid arrival and leaves json null, so no
					// notification is shown.
					json = new JSONObject(rawPayload);
				} catch(JSONException e) {
					Integer invalidType = LogEventType.INVALID;
					json = null;
					logPushArrived(invalidType, null);
					PushTracker.log(invalidType, "Invalid Payload", "invalid payload json format", null);
				}
				if(json != null) {
					Integer logEventType = LogEventType.UNENCRYPTED;
					// An "ep" field marks an encrypted body. Decryption runs under the class lock,
					// so concurrent pushes take turns on key lookup, the retry counters and the
					// preference writes.
					if(json.has("ep")) {
						logEventType = LogEventType.ENCRYPTED;
						synchronized(ShortcutCache.class) {
							String pnId = null;
							try {
								if(json.has("pnid"))
									pnId = json.getString("pnid");
								logPushArrived(logEventType, pnId);
								if(json.has("ki")) {
									String keyId = json.getString("ki");
									if(keyId != null && keyId.length() != 0) {
										String keyIv = PayloadDecryptor.findKey(keyId, pnId, true);
										if(keyIv == null) {
											// When no key is found and flag 1590 is on, a
											// re-registration may be started. It needs the attempt
											// count to differ from flag 1589 and at least flag
											// 1619 ms since the last retry. For example, with
											// limit 3, one attempt so far and enough time passed,
											// the stored registration id is cleared, registration
											// runs again, and the count becomes 2.
											if(FeatureFlags.getBoolean(1590, false)) {
												int attempts = Preferences.getInt("push_encryption_retry_attempts", 0);
												if(attempts != FeatureFlags.getInt(1589, 0)) {
													long lastRetryTimestamp = Preferences.getLong("push_encryption_retry_timestamp", 0L);
													long now = System.currentTimeMillis();
													if(now - lastRetryTimestamp >= FeatureFlags.getInt(1619, 0)) {
														Preferences.putString("fcm_registration_id", null);
														DeviceState.register(context);
														int newAttempts = attempts + 1;
														Preferences.putInt("push_encryption_retry_attempts", newAttempts);
														Preferences.putLong("push_encryption_retry_timestamp", now);
														PushTracker.log(logEventType, "Retry", "Retry attempt: " + newAttempts, pnId);
													}
												}
											}
											// A missing key still ends in the fallback payload,
											// whether or not a retry was started.
											PushTracker.log(logEventType, "Failure", "failed to locate encryption key", pnId);
											json = createFallbackPayload();
										} else {
											String ep = json.getString("ep");
											if(ep != null && !ep.isEmpty()) {
												// Both strings use Base64 DEFAULT decoding. The body
												// is laid out as a 12-byte IV followed by ciphertext
												// with a 16-byte GCM tag. For example, 60 decoded
												// bytes give a 12-byte IV and 48 cipher bytes, which
												// decrypt to 32 bytes of plaintext.
												byte[] decode = Base64.decode(ep, 0);
												byte[] decode2 = Base64.decode(keyIv, 0);
												byte[] iv = new byte[12];
												byte[] decrypted = null;
												boolean failed = false;
												try {
													SecretKeySpec key = new SecretKeySpec(decode2, "AES");
													ByteBuffer bb = ByteBuffer.wrap(decode);
													bb.get(iv);
													byte[] arr = new byte[bb.remaining()];
													bb.get(arr);
													Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
													// Above API 19, a 128-bit GCM tag spec is used.
													// Older versions pass the IV through
													// IvParameterSpec.
													if(Build.VERSION.SDK_INT > 19) {
														cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
													} else {
														cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
													}
													decrypted = cipher.doFinal(arr);
												} catch(NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | IllegalStateException e) {
													String message = e.getMessage();
													PushTracker.log(logEventType, "Failure", message == null ? e.toString() : message, pnId);
													failed = true;
												} finally {
													// The key bytes and the IV are zeroed on both the
													// success and failure paths.
													Arrays.fill(decode2, (byte) 0);
													Arrays.fill(iv, (byte) 0);
												}
												String plainPayload = null;
												if(!failed) {
													if(decrypted != null) {
														plainPayload = new String(decrypted);
													} else {
														PushTracker.log(logEventType, "Failure", "decrypted payload null", pnId);
													}
												}
												if(plainPayload == null) {
													json = createFallbackPayload();
												} else {
													// A plaintext that is not valid JSON throws into the
													// catch below and becomes the fallback payload.
													// Success stores the key id and key, and resets the
													// retry counter when flag 1590 is on.
													json = new JSONObject(plainPayload);
													Preferences.putString("push_encryption_last_successful_key_id", keyId);
													Preferences.putString("push_encryption_last_successful_key", keyIv);
													if(FeatureFlags.getBoolean(1590, false)) {
														Preferences.putInt("push_encryption_retry_attempts", 0);
													}
													PushTracker.log(logEventType, "Success", null, pnId);
												}
											} else {
												PushTracker.log(logEventType, "Failure", "encrypted payload is null or empty", pnId);
												json = createFallbackPayload();
											}
										}
									} else {
										PushTracker.log(logEventType, "Failure", "key id exist, but is null or empty", pnId);
										json = createFallbackPayload();
									}
								} else {
									PushTracker.log(logEventType, "Failure", "no key id in the payload", pnId);
									json = createFallbackPayload();
								}
							} catch(JSONException e) {
								PushTracker.log(logEventType, "Invalid Payload", e.getMessage(), pnId);
								json = createFallbackPayload();
							}
						}
					} else {
						logPushArrived(logEventType, null);
					}
					if(json != null) {
						// The parsed payload's type, target user, logged-out state and params are
						// added to the receive event. A missing message on anything other than a
						// badge update is flagged.
						pushPayload = PushPayload.parse(json, rawPayload, logEventType);
						receivedEvent.putLong("notification_id", rawPayload.hashCode());
						receivedEvent.putString("notification_type", pushPayload.typeName);
						receivedEvent.putLong("time_received", System.currentTimeMillis());
						receivedEvent.putLong("current_user_id", Preferences.getLong("current_user_id", 0L));
						receivedEvent.putLong("target_user_id", pushPayload.targetUserId);
						receivedEvent.putBoolean("logged_out_push", pushPayload.loggedOutPush);
						receivedEvent.putString("params", pushPayload.getParams().toString());
						PushType pushType = pushPayload.type;
						if(TextUtils.isEmpty(pushPayload.message) && pushType != PushType.BADGE_UPDATE)
							receivedEvent.putBoolean("warn_empty_message_no_badge", true);
					}
				}
			}
			if(pushPayload != null) {
				PushType pushType = pushPayload.type;
				long currentUser = Preferences.getLong("current_user_id", 0L);
				boolean loggedOutPush = pushPayload.loggedOutPush;
				long targetUserId = pushPayload.targetUserId;
				// A whitelisted payload passes only if its target id appears in the comma list
				// from flag 1851. Any other payload is dropped in three cases: no user is logged
				// in and the push is not a logged-out push; a user is logged in and it is a
				// logged-out push; or it targets another user. For example, current user 5, target
				// 7 and not logged-out means it is dropped. A target of -1 matches any user.
				if(pushPayload instanceof WhitelistedPushPayload
					? !Arrays.asList(FeatureFlags.getString(1851, "").split(",")).contains(Long.toString(targetUserId))
					: (currentUser == 0 && !loggedOutPush)
						|| (currentUser != 0 && loggedOutPush)
						|| (targetUserId != -1 && targetUserId != currentUser && !loggedOutPush)) {
					receivedEvent.putBoolean("show_notification", false);
					logFilteredEvent(receivedEvent, pushType);
					return;
				}
				// One shared options instance is reset and reused for every push, and the show
				// path later reads it.
				NotificationOptions options = Shared.instance;
				options.reset();
				PushType type = pushPayload.type;
				long userId = Preferences.getLong("current_user_id", 0L);
				boolean show = false;
				boolean suppressed = false;
				if(PushType.MSG.equals(type)) {
					// Skip messages for the thread that is open on screen
					ClientSession session = ClientSession.current;
					boolean viewingThread = false;
					// A message is suppressed when the screen is on and the open screen's
					// parameter 185 equals "t_" plus the thread id. A conversation id starting
					// with "cid.g." selects the group thread id, and any other id selects the
					// one-to-one id.
					if(session != null && AndroidDeviceUtil.isScreenOn()) {
						String groupTag = "t_" + pushPayload.getGroupThreadId();
						String oneToOneTag = "t_" + pushPayload.getOneToOneThreadId();
						String conversationId = pushPayload.getConversationId();
						boolean isGroup = conversationId != null && conversationId.startsWith("cid.g.");
						String openThread = session.window.currentScreen.params.getString(185);
						if(openThread != null && (isGroup ? openThread.equals(groupTag) : openThread.equals(oneToOneTag))) {
							viewingThread = true;
						}
					}
					if(viewingThread) {
						String notificationId = pushPayload.getMeta().tag;
						// Removing the history means the next message in this thread starts a
						// fresh count and style.
						messageThreads.remove(notificationId);
						suppressed = true;
					} else {
						boolean duplicate;
						// The first dedupe check is skipped entirely when flag 209 is off and flag
						// 210 is 0. Otherwise its result is cached per user for 10 s of uptime.
						// When flag 209 is off, the check still runs and may record
						// dedupe_user_id, but false is cached as the result.
						if(!FeatureFlags.getBoolean(209, false) && FeatureFlags.getInt(210, 0) == 0) {
							duplicate = false;
						} else {
							Long key = userId;
							CachedDedupeResult cached = (CachedDedupeResult) MessageDedupe.primaryResults.get(key);
							if(cached != null && SystemClock.uptimeMillis() - cached.timestamp <= 10000L) {
								duplicate = cached.result;
							} else {
								duplicate = MessageDedupe.isDuplicate(context, userId, LogEventType.UNENCRYPTED);
								if(duplicate)
									Preferences.putLong("dedupe_user_id", userId);
								if(!FeatureFlags.getBoolean(209, false))
									duplicate = false;
								MessageDedupe.primaryResults.put(key, new CachedDedupeResult(duplicate));
							}
						}
						// The second check is reached only when the first did not find a duplicate
						// and flag 1115 is on. It keeps its own 10-second cache per user.
						if(!duplicate && FeatureFlags.getBoolean(1115, false)) {
							Long key = userId;
							CachedDedupeResult cached = (CachedDedupeResult) MessageDedupe.secondaryResults.get(key);
							if(cached != null && SystemClock.uptimeMillis() - cached.timestamp <= 10000L) {
								duplicate = cached.result;
							} else {
								duplicate = MessageDedupe.isDuplicate(context, userId, LogEventType.ENCRYPTED);
								if(duplicate)
									Preferences.putLong("dedupe_user_id", userId);
								MessageDedupe.secondaryResults.put(key, new CachedDedupeResult(duplicate));
							}
						}
						if(duplicate)
							suppressed = true;
					}
				}
				if(!suppressed) {
					// A removal push cancels a tray entry instead of showing one. Thread type 1
					// cancels by the one-to-one thread id, and any other value cancels by the
					// group id. A non-numeric value is logged and treated as 0.
					if(PushType.MESSENGER_REMOVE_MESSAGE.equals(type)) {
						NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
						Integer threadType = 0;
						try {
							String threadTypeValue = pushPayload.getThreadType();
							if(threadTypeValue != null)
								threadType = Integer.parseInt(threadTypeValue);
						} catch(NumberFormatException e) {
							DebugLog.error("SystemTrayNotificationUtil", e, "Illigal (non-null) value for thread-type parameter: %s", pushPayload.getThreadType());
						}
						notificationManager.cancel(threadType.intValue() == 1 ? pushPayload.getOneToOneThreadId() : pushPayload.getGroupThreadId(), 0);
					} else if(!options.messagesMuted || !PushType.MSG.equals(type)) {
						int trayId = pushPayload.badgeCount;
						NotificationExtensionRegistry.setBadgeCount(NotificationExtensionRegistry.getDefault(), context, trayId, false);
						// Badge updates and pushes with an empty message only set the badge, so
						// show stays false.
						if(type != PushType.BADGE_UPDATE && !TextUtils.isEmpty(pushPayload.message)) {
							if(SeenPushCache.instance == null)
								SeenPushCache.instance = new SeenPushCache();
							SeenPushCache seenCache = SeenPushCache.instance;
							String pushUniqueIdentifier = pushPayload.getUniqueId();
							boolean notSeen = true;
							// Drop pushes that were already shown recently
							if(FeatureFlags.isEnabled(1469)) {
								// Entries are trimmed to the newest 132 once there are 200 or
								// more. For example, 205 entries keep indexes 73 to 204. Entries
								// older than maxAge are then cut by dropping everything before the
								// first entry newer than the cutoff, which relies on entries being
								// appended in time order. If no entry is newer, the list is
								// cleared.
								synchronized(SeenPushCache.lock) {
									SeenPushEntry pushid = new SeenPushEntry(pushUniqueIdentifier, System.currentTimeMillis());
									int count = seenCache.entries.size();
									if(count >= 200)
										seenCache.entries = seenCache.entries.subList(count - 132, count);
									long cutoff = System.currentTimeMillis() - seenCache.maxAge;
									int index = 0;
									while(true) {
										if(index >= seenCache.entries.size()) {
											seenCache.entries.clear();
											break;
										}
										if(cutoff < ((SeenPushEntry) seenCache.entries.get(index)).time) {
											List list = seenCache.entries;
											seenCache.entries = list.subList(index, list.size());
											break;
										}
										index++;
									}
									// A push already present counts as seen and is not shown.
									// Otherwise it is appended and the list is saved to
									// preferences as "id||time" strings.
									if(seenCache.entries.contains(pushid)) {
										notSeen = false;
									} else {
										seenCache.entries.add(pushid);
										List arrayList = new LinkedList<>();
										for(SeenPushEntry next : (List<SeenPushEntry>) seenCache.entries) {
											arrayList.add(next.id + "||" + next.time);
										}
										Preferences.putString("seen_push_notifications", Preferences.joinEntries((String[]) arrayList.toArray(new String[arrayList.size()])));
									}
								}
							}
							// When flag 1469 is off, notSeen stays true and every remaining push
							// with a message is shown.
							show = notSeen;
						}
					}
				}
				receivedEvent.putBoolean("show_notification", show);
				logFilteredEvent(receivedEvent, pushType);
				if(show) {
					showNotificationWithImage(context, pushPayload, options);
				}
				return;
			}
		}
		// Reached only when push is disabled or the payload is missing or unreadable. These events
		// always go through the priority path.
		receivedEvent.putBoolean("show_notification", false);
		Analytics.logWithPriority(receivedEvent, LogEventType.INVALID);
	}
	
	/**
	 * Bit 0x2 of flag 1173 sends this event through the priority path instead of the plain log
	 * call.
	 */
	public static void logNotificationEvent(AnalyticsEventBuilder event) {
		if((notificationFlags.flags & 0x2) != 0) {
			Analytics.logWithPriority(event, LogEventType.INVALID);
		} else {
			Analytics.log(event);
		}
	}
	
	/**
	 * Push types listed in flag 917 are not logged here at all. Other types are logged plainly, or
	 * through the priority path when bit 0x1 is set.
	 */
	private static void logFilteredEvent(AnalyticsEventBuilder event, PushType pushType) {
		String[] whitelistedPushTypes = FeatureFlags.store.getStringArray(917);
		if(!Arrays.asList(whitelistedPushTypes != null ? whitelistedPushTypes : new String[0]).contains(pushType.name())) {
			if((notificationFlags.flags & 0x1) == 0) {
				Analytics.log(event);
			} else {
				Analytics.logWithPriority(event, LogEventType.INVALID);
			}
		}
	}
	
	/**
	 * Bit 2 is Notification.DEFAULT_VIBRATE. When lights are enabled, the LED blinks blue 500 ms
	 * on and 500 ms off, with FLAG_SHOW_LIGHTS (bit 1) added. Every bit is ORed in, so any sound
	 * default set earlier is kept.
	 */
	private static void applyAlertOptions(NotificationOptions options, Notification deprecatedNotification) {
		if(!options.vibrationDisabled) {
			deprecatedNotification.defaults |= 2;
		}
		if(!options.lightDisabled) {
			deprecatedNotification.ledARGB = Color.BLUE;
			deprecatedNotification.ledOnMS = 500;
			deprecatedNotification.ledOffMS = 500;
			deprecatedNotification.flags |= 1;
		}
	}
	
	/**
	 * Logs every push that reaches parsing, with its encryption type name. A missing push id is
	 * sent as the string "null".
	 */
	public static void logPushArrived(Integer encryptionType, String pnId) {
		AnalyticsEvent event = new AnalyticsEventBuilder("push_notif_arrived");
		event.putString("encryption_type", EncryptionTypes.toName(encryptionType));
		event.putString("pnid", pnId == null ? "null" : pnId);
		Analytics.log(event);
	}
}
