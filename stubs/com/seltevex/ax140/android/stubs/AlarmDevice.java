/*
 * Stand-in for the alarm device, a host that can't be had here: it sends the app an SMS from a
 * given number with a given text, as the phone delivers one (an SMS_RECEIVED broadcast carrying a
 * GSM SMS-DELIVER PDU). Test compile only.
 */
package com.seltevex.ax140.android.stubs;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;

public class AlarmDevice {
	public static void sendSms(Context context, String from, String text) {
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		intent.putExtra("pdus", new Object[] { deliverPdu(from, text) });
		intent.putExtra("format", "3gpp");
		context.sendBroadcast(intent);
	}

	/** SMS-DELIVER: no SMSC, the sender as an international number, GSM 7-bit text. */
	private static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00);
		pdu.write(0x04);
		pdu.write(from.length());
		pdu.write(0x81);
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00);
		pdu.write(0x00);
		pdu.writeBytes(new byte[7]);
		try {
			pdu.writeBytes(GsmAlphabet.stringToGsm7BitPacked(text));
		} catch (EncodeException e) {
			throw new IllegalArgumentException(text, e);
		}
		return pdu.toByteArray();
	}
}
