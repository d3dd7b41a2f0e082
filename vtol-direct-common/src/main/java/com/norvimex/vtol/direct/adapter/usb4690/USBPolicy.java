/*
 * Interface policy that makes javax.usb force the claim of every interface.
 */
package com.norvimex.vtol.direct.adapter.usb4690;

import javax.usb.UsbInterface;
import javax.usb.UsbInterfacePolicy;

public class USBPolicy implements UsbInterfacePolicy {
	
	public boolean forceClaim(UsbInterface usbInterface) {
		return true;
	}	
}
