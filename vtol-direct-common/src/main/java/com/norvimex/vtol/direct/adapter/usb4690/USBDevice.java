/*
 * Wraps a javax.usb device so callers can find its interfaces by USB class code, list the pipes of
 * an interface's endpoints, and turn endpoint direction, endpoint type and interface class into
 * short text labels. getInterface keeps a cursor in configIndex and interfazIndex, so repeated
 * calls with the same class return successive matching interfaces instead of the first one again.
 * The setters let a caller move or reset that cursor, for example back to 0/0 to rescan.
 */
package com.norvimex.vtol.direct.adapter.usb4690;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.usb.UsbConfiguration;
import javax.usb.UsbConst;
import javax.usb.UsbDevice;
import javax.usb.UsbEndpoint;
import javax.usb.UsbInterface;

import org.apache.log4j.Logger;

public class USBDevice {
	
	private Logger logger = Logger.getLogger(USBDevice.class);	
	private UsbDevice device;
	
	/**
	 * Cursor shared by getInterface calls: the configuration and interface positions where the
	 * next search starts.
	 */
	int configIndex = 0;
	int interfazIndex = 0;
	
    public USBDevice(UsbDevice device) {
    	this.device = device;
    }
		
	/**
	 * Scans only active configurations, from the cursor onward, and returns the first interface
	 * whose class byte equals InterfaceClass, or null with the cursor unchanged. The class
	 * comparison is between a byte and an int, so the byte is sign-extended: class codes from 0x80
	 * upward are only matched when passed as negative values.
	 */
	public UsbInterface getInterface(int InterfaceClass){
		int indexJ;
		UsbInterface itf;
		UsbConfiguration cfg;
		
		for(int index=configIndex;index<this.device.getUsbConfigurations().size();index++) {
			cfg = (UsbConfiguration) this.device.getUsbConfigurations().get(index);			
			if (cfg.isActive()) {				
				for(indexJ=interfazIndex;indexJ<cfg.getUsbInterfaces().size();indexJ++) {
					itf = (UsbInterface) cfg.getUsbInterfaces().get(indexJ);
					if (itf.getUsbInterfaceDescriptor().bInterfaceClass() == InterfaceClass) {
						// Moves the cursor past the match; e.g. a match at index 2 of a
						// 3-interface configuration gives 3, which rolls over to the next
						// configuration at interface 0.
						interfazIndex = indexJ + 1;
						if( interfazIndex >= cfg.getUsbInterfaces().size()){
							configIndex = index + 1;
							interfazIndex = 0;
						}
						return itf;
					}
				}
			}
		}
		return null;
	}
		
	/**
	 * Collects the pipe of each endpoint, in the order the interface lists them; an interface with
	 * no endpoints yields an empty list.
	 */
	public List getPipes(UsbInterface itf){
		List list = new ArrayList();
		UsbEndpoint ep;
		for( Iterator epIndex = itf.getUsbEndpoints().iterator();epIndex.hasNext();){
			ep = (UsbEndpoint) epIndex.next();
			list.add(ep.getUsbPipe());
		}
		
		return list;
	}
	
	public UsbDevice getDevice(){
		return this.device;
	}
	
	/**
	 * Values other than the IN and OUT constants give "???".
	 */
	public static String getPipeDirection(UsbEndpoint ep) {
		if (UsbConst.ENDPOINT_DIRECTION_IN == ep.getDirection()) {
			return "INPUT";
		} else if (UsbConst.ENDPOINT_DIRECTION_OUT == ep.getDirection()) {
			return "OUTPUT";
		} else {
			return "???";
		}
	}

	/**
	 * Any type outside the four USB endpoint types gives "???".
	 */
	public static String getPipeType(UsbEndpoint ep) {
		if (UsbConst.ENDPOINT_TYPE_CONTROL == ep.getType()) {
			return "CONTROL";
		} else if (UsbConst.ENDPOINT_TYPE_BULK == ep.getType()) {
			return "BULK";
		} else if (UsbConst.ENDPOINT_TYPE_INTERRUPT == ep.getType()) {
			return "INTPT";
		} else if (UsbConst.ENDPOINT_TYPE_ISOCHRONOUS == ep.getType()) {
			return "ISOCHS";
		} else {
			return "???";
		}
	}

	/**
	 * Class codes not listed in the chain, such as 0x4, give an empty string rather than null.
	 */
	public static String getInterfaceType(UsbInterface interf) {
		byte type = interf.getUsbInterfaceDescriptor()
				.bInterfaceClass();
		return type == (byte) 0x0 ? "Device" : type == (byte) 0x1 ? "Audio"
				: type == (byte) 0x2 ? "CDC (communication)"
						: type == (byte) 0x3 ? "HID (human interface)"
								: type == (byte) 0x5 ? "Physical"
										: type == (byte) 0x6 ? "Still Imaging"
												: type == (byte) 0x7 ? "Printing"
														: type == (byte) 0x8 ? "Mass Storage"
																: type == (byte) 0x9 ? "Hub"
																		: type == (byte) 0xa ? "CDC Data"
																				: type == (byte) 0xb ? "SmartCard"
																						: type == (byte) 0xd ? "Content Security"
																								: type == (byte) 0xe ? "Video"
																										: type == (byte) 0xf ? "Personal Healthcare"
																												: type == (byte) 0x10 ? "Audio/Video"
																														: type == (byte) 0x11 ? "Billboard"
																																: type == (byte) 0xdc ? "Diagnostic"
																																		: type == (byte) 0xe0 ? "Wireless"
																																				: type == (byte) 0xef ? "Miscellaneous"
																																						: type == (byte) 0xfe ? "Application"
																																								: type == (byte) 0xff ? "Vendor"
																																										: "";
	}

	/**
	 * @return the configIndex
	 */
	public int getConfigIndex() {
		return configIndex;
	}

	/**
	 * @param configIndex the configIndex to set
	 */
	public void setConfigIndex(int configIndex) {
		this.configIndex = configIndex;
	}

	/**
	 * @return the interfazIndex
	 */
	public int getInterfazIndex() {
		return interfazIndex;
	}

	/**
	 * @param interfazIndex the interfazIndex to set
	 */
	public void setInterfazIndex(int interfazIndex) {
		this.interfazIndex = interfazIndex;
	}
}
