/*
 * Drives one USB device, found by vendor and product IDs read from a configuration map, through
 * javax.usb on 4690 OS and exposes it as an IPOSSerial port. The constructor parses the IDs, gets
 * the root hub, walks the hub tree for a matching device and keeps the pipes of its bulk IN and
 * bulk OUT endpoints. openSerial claims the interface and opens both pipes. Writes are synchronous
 * on the OUT pipe, and each read is one asynchronous IRP waited on with a timeout. A disconnection
 * clears the device and pipes, so the next openSerial searches again.
 */
package com.norvimex.vtol.direct.adapter;

import com.ibm.OS4690.FlexosException;
import com.ibm.OS4690.Native4690;
import com.ibm.OS4690.jusb.Os4690UsbServices;
import com.norvimex.vtol.direct.util.Utils4690;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.usb.UsbAbortException;
import javax.usb.UsbConfiguration;
import javax.usb.UsbConst;
import javax.usb.UsbDevice;
import javax.usb.UsbDeviceDescriptor;
import javax.usb.UsbDisconnectedException;
import javax.usb.UsbEndpoint;
import javax.usb.UsbHostManager;
import javax.usb.UsbHub;
import javax.usb.UsbInterface;
import javax.usb.UsbInterfaceDescriptor;
import javax.usb.UsbIrp;
import javax.usb.UsbPipe;
import javax.usb.UsbServices;
import javax.usb.event.UsbPipeDataEvent;
import javax.usb.event.UsbPipeErrorEvent;
import javax.usb.event.UsbPipeListener;
import javax.usb.util.StandardRequest;
import javax.usb.util.UsbUtil;

import org.apache.log4j.Logger;

public class POSUsbAdapter4690 implements IPOSSerial {
	private static Logger logger = Logger.getLogger(POSUsbAdapter4690.class);

	// Dispositivo USB
	private UsbDevice usbDevice;
	/**
	 * Both pipes are set by processDevice and cleared by usbDisconnected; every I/O method expects
	 * them non-null and opened by openSerial.
	 */
	private UsbPipe inPipe  = null;
	private UsbPipe outPipe = null;
	
	//USB
	private UsbIrp irp = null;
	private UsbHub rootHub = null;
	private USBListener inListener = null;
	private USBListener outListener = null;
	/**  Tiempo de timeout de lectura para las operaciones USB . */
	public int timeoutMilisecondsRead = 1000;
	
	// Configuracion
	private short pinpadVendor;
	/**
	 * Stored as signed shorts so they compare directly with the raw descriptor values built in
	 * search.
	 */
	private short pinpadProduct;
	private Map properties;
	private String counter   = "";
	private String prefix = "";
	

	/**
	 * Order matters: initialize must fill the vendor and product before initializeDevice searches
	 * for them.
	 */
	public POSUsbAdapter4690(Map config, String counter, String prefix) {
		properties = config;
		this.counter = counter;
		this.prefix = prefix;
		initialize();
		initializeDevice();
	}
	
	/**
	 * If the 4690 probe throws, rootHub stays null and initializeDevice gives up with a warning
	 * instead of calling UsbHostManager.
	 */
	private void initializeHub() {
		// En modo mejorado con Java 4 se comprueba antes el acceso al gestor USB
		if (Utils4690.isOS4690EnhancedMode()) {
			if (Utils4690.isOS4690Java4()) {
				try {
					testUsbHostManager();
				} catch (Exception e) {
					logger.info("POSUsbAdapter dispositivo no accesible:" + e.getMessage());
					return;
				}
			}
		}
		
		try {
			UsbServices srvs = UsbHostManager.getUsbServices();
			rootHub = srvs.getRootUsbHub();
		} catch (Exception e) {
			logger.error("POSUsbAdapter Error: " + e, e);
		}
	}
    /**
     * Opens the native USB service and issues one special request on it; any FlexosException
     * propagates to initializeHub, which then skips hub setup.
     */
    private void testUsbHostManager() throws FlexosException {
		int i = Native4690.open("adxusbjl:", 28);
		byte[] outBuffer = new byte[16];
		byte[] dataBuffer = new byte[Os4690UsbServices.GET_EVENT_DATA_SIZE];
		Native4690.special((short) 1, 0, i, dataBuffer, dataBuffer.length, outBuffer, outBuffer.length);
    }
	/**
	 * Both steps are idempotent: the hub is fetched only while null, and the device search runs
	 * only while a pipe is missing, so openSerial can call this on every open.
	 */
	private void initializeDevice() {
		if (rootHub == null) {
			initializeHub();
		}
		if (rootHub == null) {
			logger.warn("POSUsbAdapter dispositivo no accesible...");		
			return;
		}

		if (inPipe == null || outPipe == null) {
			
			search(rootHub,"* ");
			if(usbDevice == null)
				logger.warn("POSUsbAdapter Dispositivo no encontrado - Product:" + pinpadProduct + " Vendor:" + pinpadVendor );
			else
				processDevice();
		}
	}
	
	/**
	 * Lee de la configuracion el vendor y el product (hexadecimal) del dispositivo.
	 */
	public boolean initialize() {
		logger.debug("Inicializando POSUsbAdapter4690... ["+prefix+"|"+counter+"]");
		// Each ID is parsed separately, so a bad vendor entry does not stop the product from
		// loading; a failed parse leaves that field at 0.
		try {
				
		// The key is prefix, ".vendor" and counter joined, e.g. prefix "pp" and counter "1" give
		// "pp.vendor1"; a missing key makes parseInt throw, which is logged.
		String vendor = (String) properties.get(prefix + ".vendor" + counter);

		// Parsed as hexadecimal and narrowed to short, so "0B00" gives 0x0B00 and values above
		// 7FFF become negative, matching the signed short the descriptor yields.
		pinpadVendor = (short) Integer.parseInt(vendor, 16);
		} catch (Exception e) {
			logger.error("initialize1 Error: " + e, e);
		}
		try {

		String product = (String) properties.get(prefix + ".product" + counter);
		pinpadProduct = (short) Integer.parseInt(product, 16);
		} catch (Exception e) {
			logger.error("initialize2 Error: " + e, e);
		}
		return false;
	}
	/**
	 * Depth-first walk of the hub tree; a match found in a nested hub is stored in usbDevice by
	 * the nested call, while this level's loop keeps going.
	 */
	public void search(UsbHub hub,String level) {
		try {
			logger.debug(level + "Hub");
			UsbDevice deviceResult = null;

			List devs = hub.getAttachedUsbDevices();
			if(devs.size() == 0 )
				return;
			// Only indents the debug output for each nesting level.
			level = "  " + level;
			Iterator it = devs.iterator();
			while(it.hasNext() && deviceResult == null) {
				UsbDevice dev = (UsbDevice) it.next();
				if(dev.isUsbHub())
					{
						search((UsbHub) dev,level);
						continue;
					}
				try {
				UsbDeviceDescriptor desc = dev.getUsbDeviceDescriptor();
				
				short vendor = desc.idVendor();
				short product = desc.idProduct();
				
				logger.debug(level + "Device=" + UsbUtil.toHexString(vendor) + ";" + UsbUtil.toHexString(product));

				byte cero = (byte) 0;
				// Requests the standard device descriptor directly from the device, and the IDs
				// are taken from these raw bytes, replacing the values read above.
				byte buff[] = new byte[UsbConst.DESCRIPTOR_MIN_LENGTH_DEVICE];
				StandardRequest.getDescriptor(dev, UsbConst.DESCRIPTOR_TYPE_DEVICE, cero,cero,buff);
				// The descriptor stores IDs little-endian, with vendor at bytes 8-9 and product at
				// 10-11; e.g. buff[8]=0x34, buff[9]=0x12 gives vendor 0x1234.
				vendor = (short) UsbUtil.toInt(cero, cero, buff[9] ,buff[8]);
				product = (short) UsbUtil.toInt(cero, cero ,buff[11],buff[10]);
				logger.debug(" -> " + UsbUtil.toHexString(vendor) + ";" + UsbUtil.toHexString(product) + " :" + dev.getProductString() + "," + dev.getManufacturerString());
				
				if(vendor == pinpadVendor && product == pinpadProduct) {
					deviceResult = dev;   // Encontrado
				}
				} catch (Exception e) {
					logger.error("search error:" + e, e);
				}
			}
			if (deviceResult != null) {
				logger.debug(level + "Dispositivo encontrado...");
				usbDevice = deviceResult;
			}
		} catch (Exception e) {
			logger.error("search error:" + e, e);
		}
	}
	/**
	 * Scans every endpoint of every interface in the active configuration; if several bulk
	 * endpoints share a direction, the last one seen wins.
	 */
	public void processDevice() {
		
		if(usbDevice == null){
			logger.error("checkUSB - Error device null.");
			return;
		}
		// Buscamos los End Points	
		try {
			UsbConfiguration cfg = usbDevice.getActiveUsbConfiguration();
			List ifs = cfg.getUsbInterfaces();
			Iterator i = ifs.iterator();
			while(i.hasNext()) {
				UsbInterface ifc = (UsbInterface) i.next();
				UsbInterfaceDescriptor ifcd = ifc.getUsbInterfaceDescriptor();
				logger.debug("  Interface class=" + UsbUtil.toHexString(ifcd.bInterfaceClass()) + " subClass=" + UsbUtil.toHexString(ifcd.bInterfaceSubClass()) + " protocol=" + UsbUtil.toHexString(ifcd.bInterfaceProtocol()));
				List eps = ifc.getUsbEndpoints();
				Iterator ii = eps.iterator();
				while(ii.hasNext()) {
					UsbEndpoint ep = (UsbEndpoint) ii.next();
					String dir = "?";
					if(ep.getDirection() == UsbConst.ENDPOINT_DIRECTION_IN) dir = "IN";
					if(ep.getDirection() == UsbConst.ENDPOINT_DIRECTION_OUT) dir = "OUT";
					String type = "?";
					if(ep.getType() == UsbConst.ENDPOINT_TYPE_BULK) type = "BULK";
					if(ep.getType() == UsbConst.ENDPOINT_TYPE_CONTROL) type = "CONTROL";
					if(ep.getType() == UsbConst.ENDPOINT_TYPE_INTERRUPT) type = "INTRP";
					if(ep.getType() == UsbConst.ENDPOINT_TYPE_ISOCHRONOUS) type = "ISOCHR";
					logger.debug("    Pipe dir=" + dir + " type=" + type + " acrive=" + ep.getUsbPipe().isActive());
					if(ep.getType() == UsbConst.ENDPOINT_TYPE_BULK && ep.getDirection() == UsbConst.ENDPOINT_DIRECTION_IN) {
						inPipe = ep.getUsbPipe(); 
					}
					if(ep.getType() == UsbConst.ENDPOINT_TYPE_BULK && ep.getDirection() == UsbConst.ENDPOINT_DIRECTION_OUT) {
						outPipe = ep.getUsbPipe(); 
					}
				}
			}
			
		} catch (Exception e) {
			logger.error("processDevice Error: " + e, e);
		}
	}

	public boolean openSerial() {
		initializeDevice();
		if (inPipe == null || outPipe == null)
		{
			logger.info("El puerto USB [" + inPipe + "|" + outPipe + "] no se encuentra disponible." );
			return false;
		}

		try {
			// The interface must be claimed before its pipes can be opened; it is taken from the
			// IN endpoint, so both pipes are expected on the same interface.
			inPipe.getUsbEndpoint().getUsbInterface().claim();
			

			inListener = new USBListener("IN",null);
			inPipe.addUsbPipeListener(inListener);
			inPipe.open();
			
			outListener = new USBListener("OUT",null);
			outPipe.addUsbPipeListener(outListener);
			outPipe.open();

			logger.debug("Apertura del dispositivo USB correcta");
			return true;
		} catch (UsbDisconnectedException e) {
			usbDisconnected();
		} catch (Exception e) {
			logger.error("open Error: " + e, e);
		}
		return false;
	}

	public void closeSerial() {
		if (inPipe == null || outPipe == null)
		{
			logger.error("close - El dispositivo no se encuentra activo ["+inPipe+"|"+outPipe+"]");
			return;
		}
		// Teardown runs in reverse of openSerial, with the interface released last after both
		// pipes are closed.
		try {
            outPipe.removeUsbPipeListener(outListener);
			outPipe.close();
			
			// A read IRP may still be pending; javax.usb refuses to close a pipe that has pending
			// submissions.
			inPipe.abortAllSubmissions();
			inPipe.removeUsbPipeListener(inListener);
			inPipe.close();
			
			inPipe.getUsbEndpoint().getUsbInterface().release();
		} catch (UsbDisconnectedException e) {
			usbDisconnected();
		} catch (Exception e) {
			logger.error("close Error: " + e, e);
		}
	}
	
    /**
     * rootHub is kept, so a later initializeDevice only searches the tree again.
     */
    private void usbDisconnected() {
		logger.warn("close Error - Dispositivo desconectado");
		
		usbDevice = null;
		outPipe = null;
		inPipe = null;
	}
	
	/**
	 * A null message skips the write and only waits for incoming data; otherwise the reply to the
	 * write is read.
	 */
	public byte[] synchronousWriteData(byte[] message) throws Exception{
		if(message != null){
			logger.info("SynchronousWriteData WRITE - bytes:" + message.length);
			writeData(message);
			return readData(true);
		}
		else{
			return readData(false);
		}
			
		
	}
	
	public void writeData(byte[] message) throws Exception{
		
		try {
			// Blocks until the OUT pipe accepts the whole buffer; the failure is logged and
			// rethrown so isCts can detect it.
			int bytes = outPipe.syncSubmit(message);
			logger.debug("OUT bytes=" + bytes);
		} catch (Exception e) {
			logger.error("write Error: " + e, e);
			throw e;
		}
	}

	/**
	 * Returns at most one packet of wMaxPacketSize bytes, or null on timeout, error or an empty
	 * transfer.
	 */
	private byte[] readData(boolean sendSubmit)
	{
		int     buffLen = inPipe.getUsbEndpoint().getUsbEndpointDescriptor().wMaxPacketSize();
		byte[] buff = new byte[buffLen];
		byte[] result = null;
		try{
			// Drops any IRP left pending by an earlier call, so the new IRP is the only one
			// outstanding.
			inPipe.abortAllSubmissions();
			irp = inPipe.createUsbIrp();
			irp.setData(buff);
			irp.setComplete(false);
			inPipe.asyncSubmit(irp);  // Lanzamos asincrono, la espera se hace abajo con timeout
			
			Thread.sleep(100);			
		}catch(Exception e){
			logger.error("readData Error: " + e, e);
			return result;
		}
		
		// At most two waits: an incomplete IRP is aborted and intento is forced to 0, which ends
		// the loop; a complete IRP with no data leaves result null and allows one more pass.
		int intento = 2;
		while(intento > 0 && result == null)
		{
			try{
			irp.waitUntilComplete(timeoutMilisecondsRead);  // Timeout			
			if(irp.isComplete()){
				
				if (irp.getActualLength() >0){
					result = new byte[irp.getActualLength()];
					System.arraycopy(irp.getData(), 0, result, 0, irp.getActualLength());
					logger.info("readData READ USB - bytes:" + irp.getActualLength());
				}
			}
			else{
				// En el caso de que no haya terminado la recepcion abortamos y salimos!!!
				inPipe.abortAllSubmissions();
				intento = 0;
			}
			}catch(Exception e){
				logger.error("readData Error: " + e, e);
				return null;
			}
			intento--;
		}
		
		return result;
	}
	
	/**
	 * All three timeouts are ignored; reads use timeoutMilisecondsRead.
	 */
	public void setTimeoutMiliseconds(int timeOpen, int timeRead, int timeWrite)
	{
	}
	/**
	 * Reports ready only when both pipes are open and a zero-length write to the device succeeds.
	 */
	public boolean isCts() {
		
		if(inPipe == null || outPipe == null)
			return false;
		
		if(inPipe.isActive() == false ||  outPipe.isActive() == false)
			return false;
		else{
			try
			{
				writeData(new byte[0]);
				return true;
			}catch (Exception e){
				return false;
			}
		}
	
	}

	/**
	 * IDs are printed as signed decimal, e.g. vendor 0x1234 appears as 4660.
	 */
	public String getAdapterName() {
		return "USB-" + pinpadVendor + "-" + pinpadProduct;
	}
	
   /**
    * Logs pipe events and, when tied to a PipeRcv, wakes it on data or on any non-abort error.
    */
   class USBListener implements UsbPipeListener{
   	String id = "?";
   	PipeRcv proc = null;
   	
       public USBListener(String _id, PipeRcv _proc) {id = _id;proc = _proc;}
       public void dataEventOccurred(UsbPipeDataEvent upde) { 
           logger.debug("USB Listener dataOccurred id=" + id + " len=" + upde.getActualLength() + "  irp=" + upde.hasUsbIrp());
           if(proc != null)proc.ok();
       }
           public void errorEventOccurred(UsbPipeErrorEvent upee) {
           	// Si el error es por abort no lo tenemos en cuenta
           if(upee.getUsbException() instanceof UsbAbortException == false ){
           	logger.error("errorOccurred id=" + id + " err=" + upee.getUsbException().getMessage() + " cause:" + upee.getUsbException().getCause(),upee.getUsbException());
               if(proc != null) proc.ok();
           }
       }
   }		

    /**
     * Hilo de recepción de eventos USB represenata la recepcion de datos por al via USBA.
     * 
     *
     */
   class PipeRcv extends Thread {
       UsbPipe pipe;
       UsbIrp irp;
       boolean proc;
       
       /**
       * Creacion del listener.
       * 
       * @param pipe Pipe de entrada.
       */

       public PipeRcv(UsbPipe pipe) {
           this.pipe = pipe;
           this.pipe.addUsbPipeListener(new USBListener("IN",this));
       }
       /**
        * Main task to monitorize incoming events from USB perihperal.
        */
      
 public void run() {
     int buffLen = pipe.getUsbEndpoint().getUsbEndpointDescriptor().wMaxPacketSize();
     logger.debug("run...buffLen=" + buffLen);
           byte[] buff = new byte[buffLen];
           // Submits one buffer-sized IRP per pass and polls every 100 ms until the listener calls
           // ok; the loop has no exit, and exceptions are logged before the next pass.
           while(true) {
               try {
                   proc = true;
                   irp = pipe.asyncSubmit(buff);
                   logger.debug("-->" + irp);
                   while(proc)  Thread.sleep(100); 
                   logger.debug("RCV(" + irp.getActualLength() + "):" + UsbUtil.toHexString(",",irp.getData(),irp.getActualLength()));
               } catch(Exception e) {
                   logger.error("PipeRcv while e:" + e,e);
               }
           }
       } 
       

       /**
       * Resume function when reception is ready.
       */

       public void ok() {
           logger.debug("continue...");
           proc = false;
       }
   }
	
	public boolean isOpen() {
		return true;
	}
}
