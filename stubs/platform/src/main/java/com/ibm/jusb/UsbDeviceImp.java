/*
 * Stand-in de la implementacion javax.usb de IBM (no publicada): un dispositivo del bus. Con un pinpad,
 * tiene una configuracion activa con una interfaz CDC-data (clase 10) y endpoints bulk IN y OUT: lo
 * escrito por OUT va al pinpad y su respuesta completa, un momento despues, el IRP pendiente de IN.
 * Contesta el pedido estandar GET_DESCRIPTOR (dispositivo).
 */
package com.ibm.jusb;

import com.norvimex.stubs.pinpad.PinpadStandIn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.usb.UsbAbortException;
import javax.usb.UsbConfiguration;
import javax.usb.UsbConst;
import javax.usb.UsbControlIrp;
import javax.usb.UsbDevice;
import javax.usb.UsbDeviceDescriptor;
import javax.usb.UsbException;
import javax.usb.UsbHub;
import javax.usb.UsbIrp;
import javax.usb.UsbPort;
import javax.usb.UsbStallException;
import javax.usb.UsbStringDescriptor;
import javax.usb.event.UsbDeviceListener;
import javax.usb.util.DefaultUsbControlIrp;

public class UsbDeviceImp implements UsbDevice, UsbDeviceDescriptor {

	private static final Timer bus = new Timer("usb-bus", true);
	private static final long DEVICE_DELAY_MS = 50;

	private final short vendor;
	private final short product;
	private final String productName;
	private final PinpadStandIn pinpad;
	private final List configurations = new ArrayList();
	private final List listeners = new ArrayList();
	private final List replies = new ArrayList();
	private final List pendingIn = new ArrayList();

	public UsbDeviceImp(short vendor, short product, String productName, PinpadStandIn pinpad) {
		this.vendor = vendor;
		this.product = product;
		this.productName = productName;
		this.pinpad = pinpad;
		if (pinpad != null) {
			configurations.add(new UsbConfigurationImp(this));
		}
	}

	/** OUT: el pinpad recibe los datos; sus respuestas quedan para los IRP de IN. */
	synchronized int write(byte[] data) {
		byte[] reply = pinpad.receive(data, data.length);
		if (reply.length > 0) {
			replies.add(reply);
			deliver();
		}
		return data.length;
	}

	/** IN: el IRP queda pendiente hasta que haya una respuesta. */
	synchronized void read(UsbPipeImp pipe, UsbIrp irp) {
		pendingIn.add(new Object[] { pipe, irp });
		deliver();
	}

	synchronized void abort(UsbPipeImp pipe) {
		Iterator it = pendingIn.iterator();
		while (it.hasNext()) {
			Object[] pending = (Object[]) it.next();
			if (pending[0] == pipe) {
				it.remove();
				UsbIrp irp = (UsbIrp) pending[1];
				irp.setUsbException(new UsbAbortException());
				irp.complete();
				pipe.fireError(irp);
			}
		}
	}

	private void deliver() {
		while (!replies.isEmpty() && !pendingIn.isEmpty()) {
			final Object[] pending = (Object[]) pendingIn.remove(0);
			final byte[] reply = (byte[]) replies.remove(0);
			bus.schedule(new TimerTask() {
				public void run() {
					UsbIrp irp = (UsbIrp) pending[1];
					int length = Math.min(reply.length, irp.getLength());
					System.arraycopy(reply, 0, irp.getData(), irp.getOffset(), length);
					irp.setActualLength(length);
					irp.complete();
					((UsbPipeImp) pending[0]).fireData(irp);
				}
			}, DEVICE_DELAY_MS);
		}
	}

	/**
	 * Only the standard GET_DESCRIPTOR request for the device descriptor is answered, and every
	 * other control request stalls. A real javax.usb device passes any control request on to the
	 * hardware.
	 */
	public void syncSubmit(UsbControlIrp irp) throws UsbException {
		boolean getDeviceDescriptor = irp.bmRequestType() == UsbConst.REQUESTTYPE_DIRECTION_IN
				&& irp.bRequest() == UsbConst.REQUEST_GET_DESCRIPTOR
				&& (irp.wValue() >> 8) == UsbConst.DESCRIPTOR_TYPE_DEVICE;
		if (!getDeviceDescriptor) {
			throw new UsbStallException("Pedido no soportado: " + irp.bRequest());
		}
		byte[] descriptor = new byte[] { bLength(), bDescriptorType(), (byte) bcdUSB(), (byte) (bcdUSB() >> 8),
				bDeviceClass(), bDeviceSubClass(), bDeviceProtocol(), bMaxPacketSize0(), (byte) vendor,
				(byte) (vendor >> 8), (byte) product, (byte) (product >> 8), (byte) bcdDevice(),
				(byte) (bcdDevice() >> 8), iManufacturer(), iProduct(), iSerialNumber(), bNumConfigurations() };
		int length = Math.min(descriptor.length, irp.getLength());
		System.arraycopy(descriptor, 0, irp.getData(), irp.getOffset(), length);
		irp.setActualLength(length);
		irp.complete();
	}

	/**
	 * Runs synchronously here, so the IRP is already complete on return, unlike a real
	 * asynchronous submission.
	 */
	public void asyncSubmit(UsbControlIrp irp) throws UsbException {
		syncSubmit(irp);
	}

	public void syncSubmit(List irps) throws UsbException {
		for (int i = 0; i < irps.size(); i++) {
			syncSubmit((UsbControlIrp) irps.get(i));
		}
	}

	public void asyncSubmit(List irps) throws UsbException {
		syncSubmit(irps);
	}

	public UsbControlIrp createUsbControlIrp(byte bmRequestType, byte bRequest, short wValue, short wIndex) {
		return new DefaultUsbControlIrp(bmRequestType, bRequest, wValue, wIndex);
	}

	/**
	 * Always null, whereas a real attached device returns the hub port it is plugged into.
	 */
	public UsbPort getParentUsbPort() { return null; }
	public boolean isUsbHub() { return this instanceof UsbHub; }
	public String getManufacturerString() { return "Stand-in"; }
	public String getSerialNumberString() { return "0001"; }
	public String getProductString() { return productName; }
	public Object getSpeed() { return UsbConst.DEVICE_SPEED_FULL; }
	public List getUsbConfigurations() { return configurations; }
	public UsbConfiguration getUsbConfiguration(byte number) { return containsUsbConfiguration(number) ? getActiveUsbConfiguration() : null; }
	public boolean containsUsbConfiguration(byte number) { return isConfigured() && number == 1; }
	public byte getActiveUsbConfigurationNumber() { return (byte) configurations.size(); }
	public UsbConfiguration getActiveUsbConfiguration() { return isConfigured() ? (UsbConfiguration) configurations.get(0) : null; }
	public boolean isConfigured() { return !configurations.isEmpty(); }
	public UsbDeviceDescriptor getUsbDeviceDescriptor() { return this; }
	/**
	 * Gives null for every index, where a real device reads the string descriptor from the
	 * hardware.
	 */
	public UsbStringDescriptor getUsbStringDescriptor(byte index) { return null; }
	public String getString(byte index) { return index == 1 ? getManufacturerString() : index == 2 ? getProductString() : index == 3 ? getSerialNumberString() : null; }
	/**
	 * Listeners are stored but never called, while a real device raises a data event for each
	 * completed control IRP.
	 */
	public void addUsbDeviceListener(UsbDeviceListener listener) { listeners.add(listener); }
	public void removeUsbDeviceListener(UsbDeviceListener listener) { listeners.remove(listener); }

	public byte bLength() { return 18; }
	public byte bDescriptorType() { return UsbConst.DESCRIPTOR_TYPE_DEVICE; }
	public short bcdUSB() { return 0x0200; }
	public byte bDeviceClass() { return isUsbHub() ? UsbConst.HUB_CLASSCODE : 0; }
	public byte bDeviceSubClass() { return 0; }
	public byte bDeviceProtocol() { return 0; }
	public byte bMaxPacketSize0() { return 64; }
	public short idVendor() { return vendor; }
	public short idProduct() { return product; }
	public short bcdDevice() { return 0x0100; }
	public byte iManufacturer() { return 1; }
	public byte iProduct() { return 2; }
	public byte iSerialNumber() { return 3; }
	public byte bNumConfigurations() { return (byte) configurations.size(); }
}
