/*
 * Stand-in de la implementacion javax.usb de IBM (no publicada): el pipe de un endpoint bulk del pinpad.
 * OUT se envia con syncSubmit; IN con asyncSubmit, y el dispositivo completa el IRP cuando contesta.
 */
package com.ibm.jusb;

import java.util.ArrayList;
import java.util.List;

import javax.usb.UsbConst;
import javax.usb.UsbControlIrp;
import javax.usb.UsbEndpoint;
import javax.usb.UsbException;
import javax.usb.UsbIrp;
import javax.usb.UsbNotOpenException;
import javax.usb.UsbPipe;
import javax.usb.event.UsbPipeDataEvent;
import javax.usb.event.UsbPipeErrorEvent;
import javax.usb.event.UsbPipeListener;
import javax.usb.util.DefaultUsbControlIrp;
import javax.usb.util.DefaultUsbIrp;

public class UsbPipeImp implements UsbPipe {

	private final UsbEndpointImp endpoint;
	private final List listeners = new ArrayList();
	private boolean open;

	UsbPipeImp(UsbEndpointImp endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * Opens without checking that the interface is active or claimed, unlike javax.usb, which
	 * throws in those cases.
	 */
	public void open() { open = true; }
	public void close() { open = false; }
	public boolean isActive() { return endpoint.getUsbInterface().isActive(); }
	public boolean isOpen() { return open; }
	public UsbEndpoint getUsbEndpoint() { return endpoint; }

	public int syncSubmit(byte[] data) throws UsbException {
		checkOpen();
		// A synchronous IN with a byte array throws here, while javax.usb reads into the array and
		// returns the byte count.
		if (endpoint.getDirection() == UsbConst.ENDPOINT_DIRECTION_IN) {
			throw new UsbException("IN sincronico no soportado");
		}
		return endpoint.getDevice().write(data);
	}

	public UsbIrp asyncSubmit(byte[] data) throws UsbException {
		UsbIrp irp = new DefaultUsbIrp(data);
		asyncSubmit(irp);
		return irp;
	}

	public void asyncSubmit(UsbIrp irp) throws UsbException {
		checkOpen();
		if (endpoint.getDirection() == UsbConst.ENDPOINT_DIRECTION_IN) {
			endpoint.getDevice().read(this, irp);
		} else {
			irp.setActualLength(endpoint.getDevice().write(irp.getData()));
			irp.complete();
		}
	}

	public void syncSubmit(UsbIrp irp) throws UsbException {
		asyncSubmit(irp);
		irp.waitUntilComplete();
	}

	public void syncSubmit(List irps) throws UsbException {
		for (int i = 0; i < irps.size(); i++) {
			syncSubmit((UsbIrp) irps.get(i));
		}
	}

	public void asyncSubmit(List irps) throws UsbException {
		for (int i = 0; i < irps.size(); i++) {
			asyncSubmit((UsbIrp) irps.get(i));
		}
	}

	public void abortAllSubmissions() {
		endpoint.getDevice().abort(this);
	}

	public UsbIrp createUsbIrp() {
		return new DefaultUsbIrp();
	}

	public UsbControlIrp createUsbControlIrp(byte bmRequestType, byte bRequest, short wValue, short wIndex) {
		return new DefaultUsbControlIrp(bmRequestType, bRequest, wValue, wIndex);
	}

	public synchronized void addUsbPipeListener(UsbPipeListener listener) { listeners.add(listener); }
	public synchronized void removeUsbPipeListener(UsbPipeListener listener) { listeners.remove(listener); }

	synchronized void fireData(UsbIrp irp) {
		for (int i = 0; i < listeners.size(); i++) {
			((UsbPipeListener) listeners.get(i)).dataEventOccurred(new UsbPipeDataEvent(this, irp));
		}
	}

	synchronized void fireError(UsbIrp irp) {
		for (int i = 0; i < listeners.size(); i++) {
			((UsbPipeListener) listeners.get(i)).errorEventOccurred(new UsbPipeErrorEvent(this, irp));
		}
	}

	private void checkOpen() {
		if (!open) {
			throw new UsbNotOpenException("El pipe no esta abierto");
		}
	}
}
