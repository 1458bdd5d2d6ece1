/*
 * Runs a long-lived Android service that keeps one MQTT client connected to a broker, subscribes
 * to a per-device topic and hands each arriving message to a PushHandler, tagged with a language
 * code taken from the device locale. Start requests reach handleStart on a worker thread. There it
 * builds the client if needed, registers three broadcast receivers (network change, ping alarm,
 * reconnect alarm) and connects when data is available. The mqttClient and connectionStatus fields
 * are shared by the lifecycle methods, the receivers and the worker threads they spawn. After a
 * connect, AlarmManager alarms drive keep-alive pings every keepAliveSeconds. Failed connects
 * schedule reconnects whose delay grows and is kept in shared preferences. Restart alarms bring
 * the service back after it is destroyed or restarted with a null intent.
 */
package com.calnolix.push;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttAdvancedCallback;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttNotConnectedException;
import com.ibm.mqtt.MqttPersistence;
import com.ibm.mqtt.MqttPersistenceException;
import com.calnolix.push.common.AndroidUtil;
import com.calnolix.push.common.YWMLog;
import com.calnolix.push.common.YWMPreference;
import com.calnolix.push.common.YWMTools;
import com.calnolix.push.vo.PushMessageVo;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements MqttAdvancedCallback so that the client built in defineConnectionToBroker reports
 * lost connections, arriving publishes and acknowledgements back to this service instance.
 */
public class PushService extends Service implements
		MqttAdvancedCallback {
	private final YWMLog Log = new YWMLog(PushService.class);

	public static final String MQTT_MSG_RECEIVED_INTENT = "COM.CALNOLIX.MSGRECVD";
	public static final String MQTT_MSG_RECEIVED_TOPIC = "COM.CALNOLIX.MSGRECVD_TOPIC";
	public static final String MQTT_MSG_RECEIVED_MSG = "COM.CALNOLIX.MSGRECVD_MSGBODY";
	public static final String MQTT_STATUS_INTENT = "COM.CALNOLIX.STATUS";
	public static final String MQTT_STATUS_MSG = "COM.CALNOLIX.STATUS_MSG";
	/**
	 * Action of the broadcast the ping alarm sends and PingSender listens for; scheduleNextPing
	 * and the receiver filter in handleStart must use this same string or pings never fire.
	 */
	public static final String MQTT_PING_ACTION = "COM.CALNOLIX.PING";

	/**
	 * Used as the foreground notification id and as the id of the blank notification that
	 * onStartCommand posts and cancels.
	 */
	public static final int MQTT_NOTIFICATION_ID = 813498;
	public static final int MQTT_NOTIFICATION_ONGOING = 1;
	public static final int MQTT_NOTIFICATION_UPDATE = 2;

	/**
	 * Set on create and again on each failed connect, then passed to scheduleReconnect as the
	 * start point for measuring elapsed time.
	 */
	private long mStartTime;

	/**
	 * 300 seconds; sent to the broker as the keep-alive period on connect and also used by
	 * scheduleNextPing as the alarm delay, so while connected a ping goes out every five minutes.
	 */
	private short keepAliveSeconds = 60 * 5;

	/**
	 * Written by handleStart, connectToBroker, connectionLost, disconnect and the network
	 * receiver; rebroadcastStatus turns each value into log text.
	 */
	public enum MQTTConnectionStatus {
		INITIAL, // initial status
		CONNECTING, // attempting to connect
		CONNECTED, // connected
		NOTCONNECTED_WAITINGFORINTERNET, // can't connect because the phone does
											// not have Internet access
		NOTCONNECTED_USERDISCONNECT, // user has explicitly disconnected
		NOTCONNECTED_DATADISABLED, // can't connect because the user has
									// disabled data access
		NOTCONNECTED_UNKNOWNREASON
		// failed to connect for some reason
	}

	// MQTT constants
	private boolean cleanStart = false;
	/**
	 * Parallel to topics: makeTopic fills one QoS entry per topic and subscribeToTopic passes both
	 * arrays together, so they must keep the same length.
	 */
	private int[] qualitiesOfService;
	/**
	 * Built once in onCreate by createTopics; availableTopic matches incoming topic names against
	 * it and checkAndConnectToBroker subscribes to it.
	 */
	private String[] topics;

	private final String SERVICE_NAME = "EVERNAMECARD NOTIFICATION SERVICE";

	private MQTTConnectionStatus connectionStatus = MQTTConnectionStatus.INITIAL;
	/**
	 * Passed as the persistence argument to createMqttClient.
	 */
	private MqttPersistence usePersistence = null;

	// an intent receiver to deal with changes in network connectivity
	private NetworkConnectionIntentReceiver netConnReceiver;

	// an intent receiver to fire pings
	private PingSender pingSender;

	/**
	 * Cached by generateClientId so every reconnect during the service's life presents the same
	 * client id to the broker.
	 */
	private String mqttClientId = null;
	/**
	 * Null until defineConnectionToBroker succeeds and reset to null by disconnectFromBroker;
	 * several threads read it, so connectToBroker, subscribeToTopic and PingSender copy it to a
	 * local before using it.
	 */
	private IMqttClient mqttClient = null;

	// timing parameters
	private final int ALIVE_INTERVAL = 1000 * 15;

	public PushService() {
	}

	/**
	 * Created in onCreate with this service; publishArrived posts a PushMessageVo to it for each
	 * message it accepts.
	 */
	private PushHandler pushHandler;

	/**
	 * Cancels any pending restart alarm because the service is alive again. It builds the topic
	 * list before the client so availableTopic and subscribe have it, then defines the broker
	 * connection without opening it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		Log.e("PushService", "onCreate");
		mStartTime = System.currentTimeMillis();
		unregisterRestartAlarm();

		createTopics();

		connectionStatus = MQTTConnectionStatus.INITIAL;
		pushHandler = new PushHandler(this);
		defineConnectionToBroker("broker.example");
	}

	/**
	 * Moves the start work onto a separate named thread because handleStart may connect over the
	 * network, which must not block the main thread.
	 */
	@Override
	public void onStart(final Intent intent, final int startId) {
		Log.e("PushService -> onStart");
		new Thread(new Runnable() {

			@Override
			public void run() {
				handleStart(intent, startId);
			}
		}, "EVERNAMECARD NOTIFICATION SERVICE").start();
	}

	@Override
	public void onLowMemory() {
		Log.e("PushService", "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.e("PushService", "onReBind");
		super.onRebind(intent);
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Log.e("PushService", "onTaskRemove");
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.e("PushService", "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onTrimMemory(int level) {
		Log.e("PushService", "onTrimMemory");
		super.onTrimMemory(level);
	}

	public int startServiceForeground(Intent intent, int flags, int startId) {
		Intent notificationIntent = new Intent(this, PushService.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Notification notification = new NotificationCompat.Builder(this)
				.setContentTitle("File Observer Service")
				.setContentIntent(pendingIntent)
				.setOngoing(true)
				.setSmallIcon(android.R.drawable.btn_plus).build();

		startForeground(MQTT_NOTIFICATION_ID, notification);

		return START_STICKY;
	}

	/**
	 * Enters the foreground with an empty notification, then posts and cancels a blank one under
	 * MQTT_NOTIFICATION_ID. The result comes from the superclass call in finally; the default
	 * Service implementation delivers the intent to onStart, which runs handleStart on a worker
	 * thread.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		try {
			Log.e("PushService -> onStartCommand = " + new Date());
			// briefly post and cancel a blank notification while in the foreground
			startForeground(0, new Notification());
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification notification = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? new Notification.Builder(
					getApplicationContext()).setContentTitle("")
					.setContentText("").build() : new Notification(0, "",
					System.currentTimeMillis());
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				notification.setLatestEventInfo(getApplicationContext(), "",
						"", null);
			}
			nm.notify(MQTT_NOTIFICATION_ID, notification);
			// Blocks the calling thread, the main thread for onStartCommand, for half a second
			// between notify and cancel.
			SystemClock.sleep(500);
			nm.cancel(MQTT_NOTIFICATION_ID);

			// A null intent means the system restarted the service after killing it, so a restart
			// alarm is armed; the catch arms one too if any notification step throws.
			if (intent == null) {
				/** 处理sticky的情况 */
				registerRestartAlarm();
			}
		} catch (Exception ex) {
			registerRestartAlarm();

		} finally {
			return super.onStartCommand(intent, flags, startId);
		}

	}

	/**
	 * Synchronized so the start thread and network-receiver threads do not define the client or
	 * register receivers twice. Each receiver is registered only while its field is null, and
	 * disconnectFromBroker nulls the fields, so a later start can register them again.
	 */
	synchronized void handleStart(Intent intent, int startId) {
		if (mqttClient == null) {
			defineConnectionToBroker("broker.example");
		}

		if (netConnReceiver == null) {
			netConnReceiver = new NetworkConnectionIntentReceiver();
			registerReceiver(netConnReceiver, new IntentFilter(
					android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		}

		if (pingSender == null) {
			pingSender = new PingSender();
			registerReceiver(pingSender, new IntentFilter(MQTT_PING_ACTION));
		}

		if (reconnectReceiver == null) {
			reconnectReceiver = new ReconnectReceiver();
			registerReceiver(reconnectReceiver, new IntentFilter(
					MQTT_RECONNECT_ACTION));
		}

		// On API 14 and above, background data is judged by whether an active network exists and
		// is available; below that, by the legacy background-data setting. Either failure records
		// NOTCONNECTED_DATADISABLED and returns without connecting.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork == null || !activeNetwork.isAvailable()) {
				connectionStatus = MQTTConnectionStatus.NOTCONNECTED_DATADISABLED;
				displayServiceStatus("Not connected - background data disabled");
				return;
			}
		} else {
			if (!cm.getBackgroundDataSetting()) {
				connectionStatus = MQTTConnectionStatus.NOTCONNECTED_DATADISABLED;
				displayServiceStatus("Not connected - background data disabled");
				return;
			}
		}

		rebroadcastStatus();

		// A connect is attempted only when the client reports no live connection. With a network,
		// checkAndConnectToBroker connects and subscribes; without one, the status waits for a
		// connectivity broadcast to call handleStart again.
		if (!isAlreadyConnected()) {
			// set the connection status and attempt to start a clean connection
			connectionStatus = MQTTConnectionStatus.CONNECTING;

			if (Connection.isConnected(getApplicationContext())) {
				checkAndConnectToBroker();
			} else {
				connectionStatus = MQTTConnectionStatus.NOTCONNECTED_WAITINGFORINTERNET;
				displayServiceStatus("Waiting for network connection");
			}
		}
	}

	/**
	 * Disconnects on a new thread so the network call stays off the main thread. Passing false
	 * also unregisters the network receiver, and the restart alarm then brings the service back
	 * about 30 seconds later.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.e("PushService", "Push Service Destroy");
		new Thread(new Runnable() {
			@Override
			public void run() {
				disconnectFromBroker(false);
			}
		}).start();
		registerRestartAlarm();
	}

	// reports the status to the log
	private void displayServiceStatus(String statusDescription) {
		Log.i("displayServiceStatus --> " + statusDescription + "...");

	}

	@Override
	public IBinder onBind(Intent intent) {

		Log.e("PushServce", "onBind");

		// binding is not supported
		return null;
	}

	public MQTTConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}

	/**
	 * Maps the current status to a text; displayServiceStatus only logs it, so this has no effect
	 * beyond the log.
	 */
	public void rebroadcastStatus() {
		String status = "";

		switch (connectionStatus) {
		case INITIAL:
			status = "Please wait";
			break;
		case CONNECTING:
			status = "Connecting...";
			break;
		case CONNECTED:
			status = "Connected";
			break;
		case NOTCONNECTED_UNKNOWNREASON:
			status = "Not connected - waiting for network connection";
			break;
		case NOTCONNECTED_USERDISCONNECT:
			status = "Disconnected";
			break;
		case NOTCONNECTED_DATADISABLED:
			status = "Not connected - background data disabled";
			break;
		case NOTCONNECTED_WAITINGFORINTERNET:
			status = "Unable to connect";
			break;
		}

		displayServiceStatus(status);
	}

	// connect and disconnect from the broker
	public void disconnect() {
		// Passing false unregisters all three receivers and drops the client, so nothing
		// reconnects until a new start runs handleStart.
		disconnectFromBroker(false);
		connectionStatus = MQTTConnectionStatus.NOTCONNECTED_USERDISCONNECT;
		displayServiceStatus("Disconnected");
	}

	/**
	 * Called by the MQTT client. A CPU wake lock is held so the device cannot sleep mid-reconnect.
	 * With a network present it reconnects and resubscribes at once; otherwise it only records the
	 * status and leaves recovery to the connectivity receiver.
	 */
	@Override
	public void connectionLost() throws Exception {
		// keep the CPU running until we've finished
		PushWakeLock pushWakeLock = new PushWakeLock(PushService.this,
				PushService.class.getCanonicalName());
		pushWakeLock.acquireCpuWakeLock();
		if (!Connection.isConnected(getApplicationContext())) {
			connectionStatus = MQTTConnectionStatus.NOTCONNECTED_WAITINGFORINTERNET;
			displayServiceStatus("Connection lost - no network connection");
		} else {
			connectionStatus = MQTTConnectionStatus.NOTCONNECTED_UNKNOWNREASON;
			displayServiceStatus("Connection lost - reconnecting...");
			checkAndConnectToBroker();
		}
		pushWakeLock.releaseCpuLock();
	}

	@Override
	public void published(int arg0) {
		Log.e("arg0->" + arg0);
	}

	/**
	 * Holds a wake lock for the whole callback. Only non-empty payloads on a topic listed in
	 * topics are handled, so an empty payload, like the one clearRetainedMessage publishes, is
	 * skipped by the length check.
	 */
	@Override
	public void publishArrived(String topic, byte[] payloadbytes, int qos,
			boolean retained) {

		/*
		 * Keep the CPU running until we've finished
		 */

		PushWakeLock pushWakeLock = new PushWakeLock(PushService.this,
				PushService.class.getCanonicalName());
		pushWakeLock.acquireCpuWakeLock();

		Log.e("publishArrived..[" + topic + "]" + qos + "/" + retained
				+ "/len:" + payloadbytes.length);

		if (payloadbytes.length > 0) {
			if (availableTopic(topic)) {
				// Replaces the broker's retained copy with an empty one, since under MQTT retain
				// rules a retained message is delivered again on each new subscribe.
				clearRetainedMessage(topic);

				// Decodes the payload with the platform default charset.
				String messageBody = new String(payloadbytes);
				if(!YWMTools.isNull(messageBody)){
					// Maps the locale language to a three-letter mode: zh gives chn, ja gives jpn,
					// ko gives kor, anything else eng; for example a ko_KR locale yields "kor".
					Locale locale = getResources().getConfiguration().locale;
					String lanMode = "";
					String lancode = locale.getLanguage();
					if (lancode.equalsIgnoreCase("zh")) {
						lanMode = "chn";
					} else if (lancode.equalsIgnoreCase("ja")) {
						lanMode = "jpn";
					} else if (lancode.equalsIgnoreCase("ko")) {
						lanMode = "kor";
					} else {
						lanMode = "eng";
					}
					PushMessageVo pushMessageVo = new PushMessageVo(lanMode, messageBody);
					if (pushMessageVo != null) {
						try {
							// obtainMessage takes a pooled Message bound to pushHandler and
							// sendMessage queues it, so the value object is processed by the
							// handler, not on this callback thread; a failure is only logged.
							Message msg = pushHandler.obtainMessage();
							msg.obj = pushMessageVo;
							pushHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("publishArrived->" + e.getMessage());
						}
					}
				}
				// An arriving message shows the link is alive, so the ping is pushed a full
				// keep-alive period ahead; the matching PendingIntent makes this alarm replace the
				// pending one.
				scheduleNextPing();
			}

		}
		pushWakeLock.releaseCpuLock();
	}
	
	private void publishToTopic(final Bundle b) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!isAlreadyConnected()) {
						// quick sanity check - don't try and publish if we don't
						// have an active broker connection
						Log.e("publishToTopic - No connection to public to");
					} else {
						final String message = b.getString("message");
						final String topic = b.getString("topic");
						Log.e("PUSH_SEND_CHAT_READ_OK topic-->" + topic);
						Log.e("PUSH_SEND_CHAT_READ_OK message-->" + message);
						
						mqttClient.publish(topic, message.getBytes(), PushConstants.QOS_0, MQTT_RETAINED_PUBLISH);
					}

				} catch (MqttNotConnectedException ex) {
					Log.e("subscribe failed - MQTT not connected", ex);
				} catch (IllegalArgumentException ex) {
					Log.e("subscribe failed - illegal argument", ex);
				} catch (MqttException ex) {
					Log.e("subscribe failed - MQTT exception", ex);
				} finally {
				}
			}
		}).start();
	}

	private void publishToTopic(final String topic, final String message) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!isAlreadyConnected()) {
						// quick sanity check - don't try and publish if we don't
						// have an active broker connection
						Log.e("publishToTopic - No connection to public to");
					} else {
						mqttClient.publish(topic, message.getBytes(), PushConstants.QOS_0, MQTT_RETAINED_PUBLISH);
					}

				} catch (MqttNotConnectedException ex) {
					Log.e("subscribe failed - MQTT not connected", ex);
				} catch (IllegalArgumentException ex) {
					Log.e("subscribe failed - illegal argument", ex);
				} catch (MqttException ex) {
					Log.e("subscribe failed - MQTT exception", ex);
				}
			}
		}).start();
	}

	// methods to establish and close connections and subscribe to the topic //
	/*************************************************************************/

	// sets up the MQTT connection but does not actual connect to the broker
	private void defineConnectionToBroker(String brokerHostName) {

		String mqttConnSpec = "tcp://" + brokerHostName + "@" + PushConstants.brokerPortNumber;
		try {
			// define the connection to the broker
			mqttClient = MqttClient.createMqttClient(mqttConnSpec,
					usePersistence);
			// The handler is registered before any connect so connectionLost and publishArrived
			// reach this service from the first session.
			mqttClient.registerAdvancedHandler(this);
		} catch (MqttException e) {
			// With the client left null, the next handleStart sees null and tries to define it
			// again.
			mqttClient = null;
			connectionStatus = MQTTConnectionStatus.NOTCONNECTED_UNKNOWNREASON;
			displayServiceStatus("Invalid connection parameters");
		}
	}

	// negotiates a connection with the broker - must be called off
	// the main thread
	private boolean connectToBroker() {
		// Must run off the main thread because connect blocks on the network. On success it resets
		// the stored retry interval to 10 seconds, arms the first ping and cancels any pending
		// reconnect. On failure it arms a ping and a backed-off reconnect and returns false, so no
		// subscribe follows.
		IMqttClient client = mqttClient;
		if (client == null) {
			return false;
		}
		try {
			// try and connect to the broker
			client.connect(generateClientId(), cleanStart, keepAliveSeconds);
			YWMPreference.putSharedLongData(this, "PREF_RETRY", INITIAL_RETRY_INTERVAL);
			displayServiceStatus("Connected");
			connectionStatus = MQTTConnectionStatus.CONNECTED;
			scheduleNextPing();
			cancelReconnect();
			return true;
		} catch (MqttException e) {
			e.printStackTrace();
			// something went wrong!
			connectionStatus = MQTTConnectionStatus.NOTCONNECTED_UNKNOWNREASON;
			displayServiceStatus("Unable to connect");

			scheduleNextPing();

			// mStartTime is reset just before scheduleReconnect, so elapsed there is close to zero
			// and the stored interval is normally quadrupled.
			mStartTime = System.currentTimeMillis();
			scheduleReconnect(mStartTime);
		}
		return false;
	}

	// subscribes to a topic on the broker
	// always uses QoS 0 (at most once delivery)
	// the alternatives are 1 (at least once) or 2 (exactly once) but this
	// requires more overhead
	private void subscribeToTopic(String[] topicNames) {
		// Subscribes every topic in one call with the matching qualitiesOfService array. A failure
		// is only logged and reported; the connection stays up and nothing retries the subscribe
		// here.
		boolean subscribed = false;
		IMqttClient client = mqttClient;

		if (client == null || !client.isConnected()) {
			// quick sanity check - don't try and subscribe if we don't have
			// a connection
			Log.e("Unable to subscribe as we are not connected");
		} else {
			try {
				// try to subscribe
				int result = client.subscribe(topicNames, qualitiesOfService);
				Log.e("subscribe->" + "result" + result);
				// if we get to here then subscription worked
				subscribed = true;
			} catch (MqttNotConnectedException ex) {
				Log.e("subscribe failed - MQTT not connected", ex);
			} catch (IllegalArgumentException ex) {
				Log.e("subscribe failed - illegal argument", ex);
			} catch (MqttException ex) {
				Log.e("subscribe failed - MQTT exception", ex);
			}
		}

		if (!subscribed) {
			// subscribing failed for some reason - reflect this in the status
			displayServiceStatus("Unable to subscribe");
		}
	}

	/**
	 * With stopService true the network receiver stays registered, so a later connectivity
	 * broadcast can rebuild the connection; with false all three receivers are removed. The
	 * finally nulls mqttClient even when disconnect throws, so the next start defines a fresh
	 * client.
	 */
	private void disconnectFromBroker(boolean stopService) {
		// unregister the receivers; the network receiver is kept when
		// disconnecting because of a network change
		try {
			if (!stopService && netConnReceiver != null) {
				unregisterReceiver(netConnReceiver);
				netConnReceiver = null;
			}

			if (pingSender != null) {
				unregisterReceiver(pingSender);
				pingSender = null;
			}
			if (reconnectReceiver != null) {
				unregisterReceiver(reconnectReceiver);
				reconnectReceiver = null;
			}

		} catch (Exception eee) {
			Log.e("unregister failed", eee);
		}

		// try and disconnect from the broker
		try {
			if (mqttClient != null) {
				mqttClient.disconnect();
			}
		} catch (MqttPersistenceException ex) {
			Log.e("disconnect failed - persistence exception", ex);
		} finally {
			mqttClient = null;
		}
	}

	// checks if the MQTT client thinks it has an active connection
	private boolean isAlreadyConnected() {
		// True only when a client exists and the library reports it connected; checked before
		// every connect attempt and every publish.
		return ((mqttClient != null) && (mqttClient.isConnected() == true));
	}

	private void test() {
	}

	/**
	 * Arms a one-shot RTC_WAKEUP alarm keepAliveSeconds from now, 300 seconds. Request code 0, the
	 * same action and FLAG_UPDATE_CURRENT make each call replace the pending ping instead of
	 * adding one. PingSender calls this after every ping, which keeps the chain going.
	 */
	private void scheduleNextPing() {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(MQTT_PING_ACTION),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar wakeUpTime = Calendar.getInstance();
		wakeUpTime.add(Calendar.SECOND, keepAliveSeconds);
		AlarmManager aMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		aMgr.set(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(),
				pendingIntent);
	}

	// connects and subscribes, off the main thread
	private void checkAndConnectToBroker() {

		// Connect blocks on the network, so on the main thread the work moves to a new thread;
		// callers already on a worker thread run it inline. The subscribe runs only after a
		// successful connect.
		if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {

			new Thread(new Runnable() {
				@Override
				public void run() {
					if (connectToBroker()) {
						subscribeToTopic(topics);
					}
				}
			}).start();
		} else {
			if (connectToBroker()) {
				subscribeToTopic(topics);
			}
		}

	}

	/**
	 * Each ping alarm pings on a new thread. If the ping fails, it disconnects the same client
	 * object and reconnects through checkAndConnectToBroker, which reuses that object because the
	 * field is not cleared. The next ping is scheduled either way.
	 */
	public class PingSender extends BroadcastReceiver {

		// called when an alarm is raised (i.e. when it's time to try and send
		// a ping); a failed ping forces a reconnect
		@Override
		public void onReceive(Context context, Intent intent) {
			new Thread() {
				@Override
				public void run() {
					// A null client means disconnectFromBroker has run; returning here skips
					// scheduleNextPing, so the ping chain ends until a new connect.
					IMqttClient client = mqttClient;
					if (client == null) {
						return;
					}
					try {
						// try and ping the MQTT broker
						client.ping();
					} catch (MqttException ex) {
						Log.e("ping failed - MQTT exception", ex);

						// try to disconnect first
						try {
							client.disconnect();
						} catch (MqttPersistenceException ex2) {
							Log.e("disconnect failed - persistence exception",
									ex2);
						}

						// try and reconnect
						checkAndConnectToBroker();
					}
					// schedule the next ping
					scheduleNextPing();
				}
			}.start();
		}
	}

	// intent receiver that notifies the system when the user changes the
	// state of their network connection
	private class NetworkConnectionIntentReceiver extends BroadcastReceiver {

		/**
		 * Work runs on a new thread under a wake lock. When the network is usable and no
		 * connection is live, it redefines the client and calls handleStart, whose null check then
		 * skips defining again. When the network or background data goes away, hasChanged leads to
		 * a disconnect.
		 */
		@Override
		public void onReceive(final Context context, final Intent intent) {

			new Thread() {
				@Override
				public void run() {
					try {
						// keep the CPU running until we've finished the work
						PushWakeLock pushWakeLock = new PushWakeLock(
								PushService.this,
								PushService.class.getCanonicalName());
						pushWakeLock.acquireCpuWakeLock();

						boolean hasChanged = false;

						if (intent
								.getAction()
								.equals("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED")) {
							ConnectivityManager cm = (ConnectivityManager) context
									.getSystemService(CONNECTIVITY_SERVICE);
							if (cm != null) {
								@SuppressWarnings("deprecation")
								boolean isBackgroundEnabled = cm
										.getBackgroundDataSetting();

								if (isBackgroundEnabled
										&& Connection
												.isConnected(context
														.getApplicationContext())) {
									if (!isAlreadyConnected()) {
										defineConnectionToBroker("broker.example");
										handleStart(intent, 0);
									}
								} else {
									hasChanged = true;
									displayServiceStatus("Not connected - background data disabled");
								}
							}
						} else if (intent
								.getAction()
								.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
							// EXTRA_NO_CONNECTIVITY true means no network at all; any other
							// connectivity change is treated as a chance to reconnect if not
							// already connected.
							if (intent
									.getBooleanExtra(
											android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY,
											false)) {
								hasChanged = true;
								displayServiceStatus("Not connected - no network connection...");
							} else if (!isAlreadyConnected()) {
								defineConnectionToBroker("broker.example");
								handleStart(intent, 0);
							}
						}

						// Disconnects with stopService true, so this receiver stays registered and
						// can react when the network returns.
						if (hasChanged) {
							connectionStatus = MQTTConnectionStatus.NOTCONNECTED_DATADISABLED;
							disconnectFromBroker(true);
							Log.d("NetworkConnectionIntentReceiver stop..");
						} else {
							Log.d("NetworkConnectionIntentReceiver connected..");
						}

						// release the wake on lock
						pushWakeLock.releaseCpuLock();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Concatenates the current time in milliseconds with the device's android_id and cuts the
	 * result to PushConstants.MAX_MQTT_CLIENTID_LENGTH. With a limit of 22, a 13-digit timestamp
	 * plus a 16-character id (29 characters) keeps the timestamp and the first 9 id characters.
	 */
	private String generateClientId() {
		// build a client id from the time and the device id if not already set,
		// limited to 22 characters

		if (mqttClientId == null) {
			String timestamp = "" + new Date().getTime();
			String android_id = Settings.System.getString(getContentResolver(), "android_id");

			mqttClientId = timestamp + android_id;
			if (mqttClientId.length() > PushConstants.MAX_MQTT_CLIENTID_LENGTH) {
				mqttClientId = mqttClientId.substring(0, PushConstants.MAX_MQTT_CLIENTID_LENGTH);
			}

		}

		return mqttClientId;
	}

	@Override
	public void subscribed(int arg0, byte[] arg1) {
	}

	@Override
	public void unsubscribed(int arg0) {
	}

	/**
	 * True means publishes ask the broker to retain them; clearRetainedMessage relies on this,
	 * since a retained empty payload removes the stored message under MQTT rules.
	 */
	private static boolean MQTT_RETAINED_PUBLISH = true;

	// overwrites the retained message on the topic with an empty one
	private void clearRetainedMessage(final String topicName) {

		// Publishes on its own thread so publishArrived does not block on the network; nothing is
		// sent when no connection is live, and errors are only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!isAlreadyConnected()) {
						// quick sanity check - don't try and publish if we don't
						// have an active broker connection
						Log.e("clearRetainedMessage - No connection to public to");
					} else {
						int result = mqttClient.publish(topicName, "".getBytes(), PushConstants.QOS_0, MQTT_RETAINED_PUBLISH);
						Log.e("clearRetainedMessage result --> " + result);
					}

				} catch (MqttNotConnectedException ex) {
					Log.e("subscribe failed - MQTT not connected", ex);
				} catch (IllegalArgumentException ex) {
					Log.e("subscribe failed - illegal argument", ex);
				} catch (MqttException ex) {
					Log.e("subscribe failed - MQTT exception", ex);
				} finally {
				}
			}
		}).start();
	}

	/**
	 * Builds a single topic made of a fixed prefix, the device id and "/chat_message", and gives
	 * it QoS 0. Incoming topics must equal this string exactly to pass availableTopic.
	 */
	private String[] makeTopic(String deviceId, int userNo) {
		String topics[] = new String[1];
		topics[0] = "ZiYouGou/" + deviceId + "/chat_message";

		qualitiesOfService = new int[topics.length];
		for (int i = 0; i < topics.length; i++) {
			qualitiesOfService[i] = PushConstants.QOS_0;
		}
		return topics;
	}


	/**
	 * Uses the Android id from AndroidUtil, so each device subscribes to its own topic; it runs in
	 * onCreate before the client exists.
	 */
	private void createTopics() {
		String androidId = AndroidUtil.getAndroidId(this);
		int userNo = 101;
		topics = this.makeTopic(androidId, userNo);
	}

	/**
	 * Linear, case-sensitive exact match against topics; depends on topics being non-null, which
	 * onCreate ensures before any message can arrive.
	 */
	public boolean availableTopic(String topicName) {
		boolean available = false;
		for (int i = 0; i < topics.length; i++) {
			if (topics[i].equals(topicName)) {
				available = true;
				break;
			}
		}
		return available;
	}

	/**
	 * Arms a one-shot ELAPSED_REALTIME_WAKEUP alarm for AlarmReceiver. 15 seconds is added to
	 * firstime and 15 more in set, so it fires 30 seconds from now. Elapsed realtime ignores
	 * wall-clock changes and counts during sleep.
	 */
	private void registerRestartAlarm() {
		Log.e("RegisterRestartAlarm");
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.setAction("ACTION.RESTART.PersistentService");
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);

		long firstime = SystemClock.elapsedRealtime();
		firstime += 15 * 1000;
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime + 15 * 1000, sender);
	}

	/**
	 * Builds a PendingIntent with the same component, action and request code as
	 * registerRestartAlarm, so cancel matches and removes that alarm.
	 */
	private void unregisterRestartAlarm() {
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.setAction("ACTION.RESTART.PersistentService");
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	private ReconnectReceiver reconnectReceiver;
	/**
	 * Shared by scheduleReconnect, cancelReconnect and the ReconnectReceiver filter; all three
	 * must agree for the alarm to reach the receiver and be cancellable.
	 */
	private static final String MQTT_RECONNECT_ACTION = "COM.CALNOLIX.RECONNECT";
	// 10 seconds
	private static final long INITIAL_RETRY_INTERVAL = 1000 * 10;
	// 30 minutes
	private static final long MAXIMUM_RETRY_INTERVAL = 1000 * 60 * 30;

	/**
	 * When a reconnect alarm fires, it connects and subscribes on a new thread under a wake lock,
	 * but only if a network exists and no connection is live.
	 */
	public class ReconnectReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			new Thread() {
				@Override
				public void run() {

					PushWakeLock pushWakeLock = new PushWakeLock(PushService.this,
							PushService.class.getCanonicalName());
					pushWakeLock.acquireCpuWakeLock();

					if (Connection.isConnected(context.getApplicationContext())
							&& !isAlreadyConnected()) {
						checkAndConnectToBroker();
					}
					
					pushWakeLock.releaseCpuLock();
				}
			}.start();
		}
	}

	/**
	 * The interval stored under PREF_RETRY sets the delay. If the time since startTime is shorter
	 * than that interval, the delay is quadrupled up to 30 minutes; otherwise it drops back to 10
	 * seconds. From 10000 ms, repeated quick failures give 40000, 160000, 640000, then 2560000
	 * capped to 1800000. Storing it in preferences keeps the backoff across service restarts.
	 */
	public void scheduleReconnect(long startTime) {
		// the last keep-alive interval
		long interval = YWMPreference.getSharedLongData(this,
				"PREF_RETRY", INITIAL_RETRY_INTERVAL);

		// Calculate the elapsed time since the start
		long now = System.currentTimeMillis();
		long elapsed = now - startTime;

		// Set an appropriate interval based on the elapsed time since start
		if (elapsed < interval) {
			interval = Math.min(interval * 4, MAXIMUM_RETRY_INTERVAL);
		} else {
			interval = INITIAL_RETRY_INTERVAL;
		}

		Log.e("Rescheduling connection in " + interval + "ms.");
		// Save the new interval

		YWMPreference.putSharedLongData(this, "PREF_RETRY", interval);

		// Schedule a reconnect using the alarm manager.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(MQTT_RECONNECT_ACTION),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP wakes the device at now plus the delay; the same action, request code 0 and
		// FLAG_UPDATE_CURRENT make a new schedule replace a pending reconnect alarm.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pendingIntent);
	}

	/**
	 * Rebuilds the PendingIntent with the same action and request code as scheduleReconnect, so
	 * cancel removes the pending reconnect alarm after a successful connect.
	 */
	public void cancelReconnect() {
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(
				MQTT_RECONNECT_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
		if (pi != null) {
			Date now = new Date();
			Log.e("cancelReconnect Alarm... " + " " + now);

			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmMgr.cancel(pi);
		}
	}

}
