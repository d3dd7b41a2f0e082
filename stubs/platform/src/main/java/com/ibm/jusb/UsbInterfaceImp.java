/*
 * Stand-in de la implementacion javax.usb de IBM (no publicada): la interfaz CDC-data (clase 10) del
 * pinpad, con un endpoint bulk IN y uno bulk OUT. Se reclama y se libera.
 */
package com.ibm.jusb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.usb.UsbClaimException;
import javax.usb.UsbConfiguration;
import javax.usb.UsbConst;
import javax.usb.UsbEndpoint;
import javax.usb.UsbInterface;
import javax.usb.UsbInterfaceDescriptor;
import javax.usb.UsbInterfacePolicy;

public class UsbInterfaceImp implements UsbInterface, UsbInterfaceDescriptor {

	public static final byte CDC_DATA_CLASS = 10;

	private final UsbConfigurationImp configuration;
	private final List endpoints;
	private boolean claimed;

	UsbInterfaceImp(UsbConfigurationImp configuration) {
		this.configuration = configuration;
		this.endpoints = Arrays.asList(new UsbEndpoint[] { new UsbEndpointImp(this, (byte) 0x81),
				new UsbEndpointImp(this, (byte) 0x02) });
	}

	UsbDeviceImp getDevice() {
		return (UsbDeviceImp) configuration.getUsbDevice();
	}

	public synchronized void claim() throws UsbClaimException {
		claim(null);
	}

	public synchronized void claim(UsbInterfacePolicy policy) throws UsbClaimException {
		if (claimed && (policy == null || !policy.forceClaim(this))) {
			throw new UsbClaimException("La interfaz ya esta reclamada");
		}
		claimed = true;
	}

	/**
	 * Clears the flag every time, whereas javax.usb throws UsbClaimException when the interface is
	 * not claimed.
	 */
	public synchronized void release() {
		claimed = false;
	}

	public synchronized boolean isClaimed() { return claimed; }
	public boolean isActive() { return configuration.isActive(); }
	public int getNumSettings() { return 1; }
	public byte getActiveSettingNumber() { return 0; }
	public UsbInterface getActiveSetting() { return this; }
	public UsbInterface getSetting(byte number) { return containsSetting(number) ? this : null; }
	public boolean containsSetting(byte number) { return number == 0; }
	public List getSettings() { return Collections.singletonList(this); }
	public List getUsbEndpoints() { return endpoints; }
	public UsbConfiguration getUsbConfiguration() { return configuration; }
	public UsbInterfaceDescriptor getUsbInterfaceDescriptor() { return this; }
	public String getInterfaceString() { return null; }

	public UsbEndpoint getUsbEndpoint(byte address) {
		for (int i = 0; i < endpoints.size(); i++) {
			UsbEndpoint endpoint = (UsbEndpoint) endpoints.get(i);
			if (endpoint.getUsbEndpointDescriptor().bEndpointAddress() == address) {
				return endpoint;
			}
		}
		return null;
	}

	public boolean containsUsbEndpoint(byte address) { return getUsbEndpoint(address) != null; }

	public byte bLength() { return 9; }
	public byte bDescriptorType() { return UsbConst.DESCRIPTOR_TYPE_INTERFACE; }
	public byte bInterfaceNumber() { return 0; }
	public byte bAlternateSetting() { return 0; }
	public byte bNumEndpoints() { return (byte) endpoints.size(); }
	public byte bInterfaceClass() { return CDC_DATA_CLASS; }
	public byte bInterfaceSubClass() { return 0; }
	public byte bInterfaceProtocol() { return 0; }
	public byte iInterface() { return 0; }
}
