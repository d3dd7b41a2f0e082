/*
 * Chooses one working adapter out of several configured for a device and forwards every IPOSSerial
 * call to it. The constructor reads numbered adapterType keys under a prefix and builds one
 * adapter per recognised type. When none is listed, it falls back to a single Serial adapter.
 * openSerial then tries the last used adapter and, failing that, each listed adapter in
 * configuration order, keeping the first one that opens and reports CTS. The read, write and
 * status calls all act on that choice, so openSerial must succeed first or writes throw.
 */
package com.norvimex.vtol.direct.adapter;

import com.norvimex.vtol.direct.adapter.usb4690.USB;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class POSAdapterManager4690 implements IPOSSerial {

	private static Logger logger = Logger.getLogger(POSAdapterManager4690.class);
	private static final String USB_ADAPTER = "USB";
	private static final String SERIAL_ADAPTER = "Serial";
	private static final String USB_ADAPTER2 = "USB2";
	protected Map properties = null;
	private List adapterList = new ArrayList();
	/**
	 * Null until an open succeeds and after a failed one. closeSerial leaves it set, so the next
	 * openSerial retries it first.
	 */
	private IPOSSerial usingAdapter = null;

	/**
	 * name.adapterType1 = adapter1; name.adapterType2 = adapter2;
	 * name.adapterType3 = adapter3; (USB/Serial/USB2)
	 * 
	 * @param properties
	 */
	public POSAdapterManager4690(Map properties, String prefix) {

		this.properties = properties;

		// Without a prefix.type entry nothing is built, adapterList stays empty and openSerial
		// returns false.
		String type = (String) this.properties.get(prefix + ".type");
		if (type != null) {
			String name = (String) this.properties.get(prefix + ".name");
			if (initialize(prefix)) {
				logger.info("El dispositivo " + name + " ha iniciado normalmente");
			} else {
				logger.warn("El dispositivo " + name + " no se pudo configurar, verifique que el puerto esta habilitado.");
			}
		}
	}

	/**
	 * Scans prefix.adapterType1, adapterType2 and so on until the first missing number. For
	 * example, USB at 1, Printer at 2 and Serial at 3 lists USB then Serial, skipping the unknown
	 * type, whereas a gap at 2 stops the scan before 3.
	 */
	private boolean initialize(String prefix) {
		int counter = 0;

		boolean busca = true;
		String adapterType = "";
        IPOSSerial adapter = null;
		while (busca) {
			try {
				// The counter rises before any lookup, so an exception in one entry is logged and
				// the scan moves on to the next number instead of repeating the same one.
				counter++;
				if (this.properties.get(prefix + ".adapterType" + counter) != null) {
					adapterType = (String) this.properties.get(prefix + ".adapterType" + counter);
					if (adapterType.equals(POSAdapterManager4690.USB_ADAPTER) 
							|| adapterType.equals(POSAdapterManager4690.SERIAL_ADAPTER)
							|| adapterType.equals(POSAdapterManager4690.USB_ADAPTER2)){
						adapter = inicializeAdapter(adapterType, counter + "", prefix);
						if (adapter != null){
							this.adapterList.add(adapter);
							logger.debug("Adapter: " + adapterType + " counter: " + counter + " agregado a la lista...");
						}
					}
				}
				else{
					busca = false;
				}
			} catch (Exception e) {
				logger.error("Error obteniendo configuraci\ufffdn de: [adapterType" + counter + "] "+ e, e);
			}
		}
		// adapterList is never null here; the check only matters when it is empty. The fallback
		// Serial adapter gets an empty counter string instead of a number.
		if (this.adapterList == null || this.adapterList.size() == 0) {
			// agrega el puero serial al final de la lista como puero por default
			adapter = inicializeAdapter(POSAdapterManager4690.SERIAL_ADAPTER, "", prefix);
			if (adapter != null){
				this.adapterList.add(adapter);
				logger.debug("Adapter default SERIAL_ADAPTER agregado a la lista...");
			}
		}

		logger.debug("Dispositivos [" + prefix + "] inicializados.");
		// True only when at least one adapter was built; the constructor merely logs this result.
		return this.adapterList.size() > 0;
	}

	/**
	 * Type names other than the three constants give null, and initialize leaves null out of the
	 * list.
	 */
	private IPOSSerial inicializeAdapter(String adapterType, String counter, String prefix) {
		if (adapterType == null){
			return null;
		}
		IPOSSerial posSerial = null;
		if (adapterType.equals(POSAdapterManager4690.USB_ADAPTER)) {
			posSerial = new POSUsbAdapter4690(this.properties, counter, prefix);
		}
		if (adapterType.equals(POSAdapterManager4690.USB_ADAPTER2)) {
			posSerial = new USB(this.properties, counter, prefix);
		}
		if (adapterType.equals(POSAdapterManager4690.SERIAL_ADAPTER)) {
			posSerial = new POSSerialAdapter4690(this.properties, counter, prefix);
		}
		return posSerial;
	}

	/**
	 * Applies the timeouts to every built adapter, not just the one in use, so an adapter chosen
	 * later already has them.
	 */
	public void setTimeoutMiliseconds(int timeOpen, int timeRead, int timeWrite) {
		Iterator it = this.adapterList.iterator();
		while (it.hasNext()) {
			IPOSSerial p = (IPOSSerial) it.next();
			p.setTimeoutMiliseconds(timeOpen, timeRead, timeWrite);
		}
	}

	public boolean openSerial() {
		// open resets usingAdapter to null before trying. On failure the list scan below runs, and
		// it visits that same adapter again in its turn.
		open(this.usingAdapter);
		if(usingAdapter == null) {
			// If needed more than one adapter, can prioritize by adding sorting based on some PropertyBean
			boolean resultOk = false;
		    Iterator it = adapterList.iterator();
		    while(it.hasNext()) {
		    	IPOSSerial p = (IPOSSerial)it.next();
		    	open(p);
		    	if(usingAdapter != null) {
		    		resultOk = true;
		    		break;
		    	}
		    }
		    return resultOk;
		} else {
		      return true;
		}
	}
	
	private void open(IPOSSerial adapter) {
		this.usingAdapter = null;
		if (adapter == null){
			return;
		}
		boolean isOpen = adapter.openSerial();
		// Assigned before the CTS check because isCts() reads usingAdapter; without this, CTS
		// would read false and every opened adapter would be closed again.
		this.usingAdapter = adapter;
		if (isOpen) {
			// Now verify the status of the connection. isCTS.
			if (!isCts()) {
				logger.info("open Device [" + adapter + "] not connected");
			    this.usingAdapter.closeSerial();
			    this.usingAdapter = null;
			}
		} else {
			this.usingAdapter = null;
			logger.info("open Device [" + adapter + "] not available");
		}
	}

	/**
	 * Closes the port but keeps usingAdapter.
	 */
	public void closeSerial() {
		if (this.usingAdapter != null) {
			this.usingAdapter.closeSerial();
		}

	}

	public boolean isCts() {
		if (this.usingAdapter != null) {
			boolean result = this.usingAdapter.isCts();
			if (result == false){
				logger.debug("isCTS usingAdapter [" + this.usingAdapter + "] desconectado.");
			}
			return result;
		} else {
			return false;
		}
	}

	public boolean isOpen() {
		if (this.usingAdapter != null) {
			return this.usingAdapter.isOpen();
		} else {
			return false;
		}
	}

	public byte[] synchronousWriteData(byte[] data) throws Exception {
		if (this.usingAdapter != null) {
			return this.usingAdapter.synchronousWriteData(data);
		} else {
			// Thrown when no adapter is open; the message travels inside the wrapped cause.
			Exception e = new Exception("usingAdapter = null");
			logger.error("synchronousWriteData - " + "usingAdapter = null");
			throw new Exception(e);
		}

	}

	public void writeData(byte[] data) throws Exception {
		if (this.usingAdapter != null) {
			this.usingAdapter.writeData(data);
		} else {
			Exception e = new Exception("usingAdapter = null");
			logger.error("writeData - " + "usingAdapter = null");
			throw new Exception(e);
		}

	}

}
