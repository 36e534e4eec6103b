// Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging (GCM client): no
// push service is contacted. register() returns a registration id computed from the app's package name
// and the sender ids (a SHA-256 hash, stable per app + senders); getMessageType() reads the intent's
// "message_type" extra, "gcm" when it is absent. Message type constants have the real values.
package com.google.android.gms.gcm;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private final String packageName;

	private GoogleCloudMessaging(Context context) {
		packageName = context.getPackageName();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No senderIds");
		}
		StringBuilder key = new StringBuilder(packageName);
		for (String senderId : senderIds) {
			key.append('|').append(senderId);
		}
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.toString().getBytes("UTF-8"));
			StringBuilder id = new StringBuilder("APA91b");
			for (byte b : hash) {
				id.append(String.format("%02x", b & 0xff));
			}
			return id.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException("SERVICE_NOT_AVAILABLE", e);
		}
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
