/*
 * Stand-in de la implementacion javax.usb de IBM (no publicada): la configuracion activa del pinpad,
 * con una interfaz CDC-data.
 */
package com.ibm.jusb;

import java.util.Collections;
import java.util.List;

import javax.usb.UsbConfiguration;
import javax.usb.UsbConfigurationDescriptor;
import javax.usb.UsbConst;
import javax.usb.UsbDevice;
import javax.usb.UsbInterface;

public class UsbConfigurationImp implements UsbConfiguration, UsbConfigurationDescriptor {

	private final UsbDeviceImp device;
	private final List interfaces;

	UsbConfigurationImp(UsbDeviceImp device) {
		this.device = device;
		this.interfaces = Collections.singletonList(new UsbInterfaceImp(this));
	}

	/**
	 * Always true in this stub; the javax.usb implementation compares the device's active
	 * configuration number with bConfigurationValue.
	 */
	public boolean isActive() { return true; }
	public List getUsbInterfaces() { return interfaces; }
	public UsbInterface getUsbInterface(byte number) { return containsUsbInterface(number) ? (UsbInterface) interfaces.get(0) : null; }
	public boolean containsUsbInterface(byte number) { return number == 0; }
	public UsbDevice getUsbDevice() { return device; }
	public UsbConfigurationDescriptor getUsbConfigurationDescriptor() { return this; }
	public String getConfigurationString() { return null; }

	public byte bLength() { return 9; }
	public byte bDescriptorType() { return UsbConst.DESCRIPTOR_TYPE_CONFIGURATION; }
	public short wTotalLength() { return 9 + 9 + 7 + 7; }
	public byte bNumInterfaces() { return 1; }
	public byte bConfigurationValue() { return 1; }
	public byte iConfiguration() { return 0; }
	public byte bmAttributes() { return (byte) 0x80; }
	public byte bMaxPower() { return 50; }
}
