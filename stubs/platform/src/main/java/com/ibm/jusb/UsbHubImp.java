/*
 * Stand-in de la implementacion javax.usb de IBM (no publicada): el hub raiz del bus.
 */
package com.ibm.jusb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.usb.UsbDevice;
import javax.usb.UsbHub;
import javax.usb.UsbPort;

public class UsbHubImp extends UsbDeviceImp implements UsbHub {

	private final List devices = new ArrayList();

	public UsbHubImp() {
		super((short) 0, (short) 0, "Root hub", null);
	}

	public void attach(UsbDevice device) {
		devices.add(device);
	}

	public byte getNumberOfPorts() { return (byte) devices.size(); }
	/**
	 * No ports here, unlike javax.usb hubs, whose devices each sit on one.
	 */
	public List getUsbPorts() { return Collections.EMPTY_LIST; }
	public UsbPort getUsbPort(byte number) { return null; }
	public List getAttachedUsbDevices() { return devices; }
	public boolean isRootUsbHub() { return true; }
}
