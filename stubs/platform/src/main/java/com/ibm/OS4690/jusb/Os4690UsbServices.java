/*
 * Stand-in de los servicios javax.usb de IBM 4690 (no publicados): un bus cuyo hub raiz lleva un pinpad USB.
 * javax.usb.properties lo nombra para UsbHostManager.
 */
package com.ibm.OS4690.jusb;

import com.ibm.jusb.UsbDeviceImp;
import com.ibm.jusb.UsbHubImp;
import com.norvimex.stubs.pinpad.PinpadStandIn;

import javax.usb.UsbHub;
import javax.usb.UsbServices;
import javax.usb.event.UsbServicesListener;

public class Os4690UsbServices implements UsbServices {

	public static final int GET_EVENT_DATA_SIZE = 16;

	/** El pinpad del bus. */
	public static final short PINPAD_VENDOR = 0x0b00;
	public static final short PINPAD_PRODUCT = 0x0071;
	public static final String PINPAD_NAME = "VTOL Pinpad";

	private final UsbHubImp rootHub = new UsbHubImp();

	public Os4690UsbServices() {
		rootHub.attach(new UsbDeviceImp(PINPAD_VENDOR, PINPAD_PRODUCT, PINPAD_NAME, new PinpadStandIn()));
	}

	public UsbHub getRootUsbHub() {
		return rootHub;
	}

	public void addUsbServicesListener(UsbServicesListener listener) {
	}

	public void removeUsbServicesListener(UsbServicesListener listener) {
	}

	public String getApiVersion() {
		return "1.0.2";
	}

	public String getImpVersion() {
		return "1.0";
	}

	public String getImpDescription() {
		return "Stand-in del bus USB de IBM 4690";
	}
}
