/*
 * Stand-in del pinpad (dispositivo): recibe tramas STX datos ETX LRC (LRC = XOR de los bytes despues
 * de STX hasta ETX inclusive) y contesta ACK, o NAK si la trama o su LRC estan mal.
 * Como programa, atiende un extremo de un par de pty (socat):  PinpadStandIn <dispositivo>
 */
package com.norvimex.stubs.pinpad;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PinpadStandIn {

	public static final byte STX = 2;
	public static final byte ETX = 3;
	public static final byte ACK = 6;
	public static final byte NAK = 21;

	private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
	private boolean etxRead;

	/** Recibe bytes; devuelve la respuesta (ACK/NAK) de cada trama completada. */
	public synchronized byte[] receive(byte[] data, int length) {
		ByteArrayOutputStream replies = new ByteArrayOutputStream();
		for (int i = 0; i < length; i++) {
			if (frame.size() == 0 && data[i] != STX) {
				replies.write(NAK);
				continue;
			}
			frame.write(data[i]);
			if (etxRead) {
				byte[] bytes = frame.toByteArray();
				replies.write(lrc(bytes, 1, bytes.length - 1) == bytes[bytes.length - 1] ? ACK : NAK);
				frame.reset();
				etxRead = false;
			} else if (data[i] == ETX) {
				etxRead = true;
			}
		}
		return replies.toByteArray();
	}

	private static byte lrc(byte[] data, int from, int to) {
		byte lrc = 0;
		for (int i = from; i < to; i++) {
			lrc ^= data[i];
		}
		return lrc;
	}

	/** Arma la trama STX datos ETX LRC. */
	public static byte[] frame(String text) {
		byte[] data = text.getBytes();
		byte[] frame = new byte[data.length + 3];
		frame[0] = STX;
		System.arraycopy(data, 0, frame, 1, data.length);
		frame[data.length + 1] = ETX;
		frame[data.length + 2] = lrc(frame, 1, data.length + 2);
		return frame;
	}

	public static void main(String[] args) throws Exception {
		InputStream in = new FileInputStream(args[0]);
		OutputStream out = new FileOutputStream(args[0]);
		PinpadStandIn pinpad = new PinpadStandIn();
		byte[] buffer = new byte[256];
		System.out.println("Pinpad atendiendo " + args[0]);
		int read;
		while ((read = in.read(buffer)) > 0) {
			byte[] reply = pinpad.receive(buffer, read);
			System.out.println("Pinpad recibio " + read + " bytes, responde " + reply.length);
			out.write(reply);
			out.flush();
		}
	}
}
