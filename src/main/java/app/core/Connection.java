/*
 * Declares the contract for a connection object: connected and ready checks, closing, listener
 * registration, and sending acks, packets, requests, events and messages. It also covers feeding
 * in raw data, changing state, posting work, and access to config, session, device and a
 * timestamp.
 */
package app.core;

import java.util.Map;

public interface Connection {
	
	boolean isConnected();

	boolean isReady();

	void close();

	void registerListener(ListenerHolder listener);

	void sendAck(int id, int offset, int length);

	void sendPacket(int channel, byte type, int seq, int subject, int context);

	void request(int channel, String path, Map headers, ResultCallback callback);

	void sendEvent(String name, Map params);

	/**
	 * The boxed Integer and Short parameters can take null, unlike the primitive ones.
	 */
	void sendMessage(int channel, int id, boolean compressed, Integer type, boolean priority, boolean flush, NavigationPolicy navPolicy, Short timeout);

	boolean handleData(byte[] data, ViewNode node);

	void setState(int newState);

	void post(Runnable r);

	ErrorReporter2 getConfig();

	PropertyReadable getSession();

	RegexFilter getDevice();

	long getTimestamp();

}
