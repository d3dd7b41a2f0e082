/*
 * Stand-in de la implementacion javax.usb de IBM (no publicada): un endpoint bulk del pinpad.
 */
package com.ibm.jusb;

import javax.usb.UsbConst;
import javax.usb.UsbEndpoint;
import javax.usb.UsbEndpointDescriptor;
import javax.usb.UsbInterface;
import javax.usb.UsbPipe;

public class UsbEndpointImp implements UsbEndpoint, UsbEndpointDescriptor {

	private final UsbInterfaceImp usbInterface;
	private final byte address;
	private final UsbPipeImp pipe;

	UsbEndpointImp(UsbInterfaceImp usbInterface, byte address) {
		this.usbInterface = usbInterface;
		this.address = address;
		this.pipe = new UsbPipeImp(this);
	}

	UsbDeviceImp getDevice() {
		return usbInterface.getDevice();
	}

	public UsbInterface getUsbInterface() { return usbInterface; }
	public UsbEndpointDescriptor getUsbEndpointDescriptor() { return this; }
	public byte getDirection() { return (byte) (address & UsbConst.ENDPOINT_DIRECTION_MASK); }
	public byte getType() { return (byte) (bmAttributes() & UsbConst.ENDPOINT_TYPE_MASK); }
	public UsbPipe getUsbPipe() { return pipe; }

	public byte bLength() { return 7; }
	public byte bDescriptorType() { return UsbConst.DESCRIPTOR_TYPE_ENDPOINT; }
	public byte bEndpointAddress() { return address; }
	/**
	 * Every endpoint reports bulk type with a fixed 64-byte packet size; the real class reads
	 * these from the device's descriptor.
	 */
	public byte bmAttributes() { return UsbConst.ENDPOINT_TYPE_BULK; }
	public short wMaxPacketSize() { return 64; }
	public byte bInterval() { return 0; }
}
