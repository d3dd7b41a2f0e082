/*
 * Drives a USB device as a serial-style request/response channel for IPOSSerial callers. The
 * constructor reads the product name and interface class from the properties map. openSerial
 * locates the device through USBControl, claims the matching interface and opens its bulk IN and
 * OUT pipes, keeping device, interface and pipes in fields that later calls reuse.
 * synchronousWriteData writes a message and collects the reply with readData; on a disconnect it
 * clears that state with usbDisconnected, reopens and retries once. Inner classes log device
 * events and provide a thread that waits on pipe events.
 */
package com.norvimex.vtol.direct.adapter.usb4690;

import com.ibm.OS4690.FlexosException;
import com.ibm.OS4690.Native4690;
import com.ibm.OS4690.jusb.Os4690UsbServices;
import com.norvimex.vtol.direct.adapter.IPOSSerial;
import com.norvimex.vtol.direct.util.Utils4690;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.usb.UsbAbortException;
import javax.usb.UsbConst;
import javax.usb.UsbDisconnectedException;
import javax.usb.UsbInterface;
import javax.usb.UsbIrp;
import javax.usb.UsbPipe;
import javax.usb.event.UsbDeviceDataEvent;
import javax.usb.event.UsbDeviceErrorEvent;
import javax.usb.event.UsbDeviceEvent;
import javax.usb.event.UsbDeviceListener;
import javax.usb.event.UsbPipeDataEvent;
import javax.usb.event.UsbPipeErrorEvent;
import javax.usb.event.UsbPipeListener;
import javax.usb.util.UsbUtil;

import org.apache.log4j.Logger;

public class USB implements IPOSSerial {
	/**
	 * Status codes carried by USBException; STATUS_OFF is used when no device is held or the
	 * device could not be reached.
	 */
	public static final int STATUS_OK  =  0;
	public static final int STATUS_ERROR =-1;
	public static final int STATUS_OFF =-2;
	
	private Logger logger = Logger.getLogger(USB.class);

	private String name=null;
	private USBDevice prt=null;
	private UsbInterface itf=null;
	private UsbPipe inPipe=null;
	private UsbPipe outPipe=null;
	/**
	 * Last asynchronous read request submitted by readData, replaced on every submission.
	 */
	private UsbIrp irp=null;
	private Map properties;
	/**
	 * Interface class handed to USBDevice.getInterface when openSerial picks the interface; the
	 * constructor may replace this default.
	 */
	private int interfaceClass = 10;
	
	/**
	 * forceClaim is set true here and nothing in this class changes it, so openSerial claims with
	 * USBPolicy; forceIsClaimed records that such a claim is held and is cleared only by
	 * usbDisconnected.
	 */
	private boolean forceClaim=true;
	private boolean forceIsClaimed=false;

	/**
	 * The read value bounds each single wait on a read request; the write value is slept before
	 * every write.
	 */
	public int timeoutMilisecondsRead=100;
	public int timeoutMilisecondsWrite=100;

	/**
	 * For devName "printer" and counter "1" the name comes from "printer.name1", falling back to
	 * "printer.name" when that key is absent.
	 */
	public USB(Map properties, String counter, String devName) {
		logger.debug("Inicializando USB... ["+devName+"|"+counter+"]");
		this.properties = properties;

		this.name = (String)this.properties.get(devName+".name"+counter);
		if (this.name ==null)
		   this.name = (String)this.properties.get(devName+".name");   
		
		
		//impresoras --> interfaceClass=7, otros 10
		if (devName!=null && devName.startsWith("printer"))
			this.interfaceClass=7;
		
		try {			
			// This key has no dot, e.g. "printerinterfaceClass1"; a value that is not an integer
			// is logged and the class chosen above is kept.
			String sclase =  (String)this.properties.get(devName+"interfaceClass"+counter);
			if (sclase!=null && !sclase.equals(""))
				interfaceClass = Integer.valueOf(sclase);
		}
		catch (Exception e) {
			logger.error("USB interfaceClass Error: " + e);
		}		
		logger.info("Device USB ["+devName+"] name:"+name+" interfaceClass:"+interfaceClass);		
	}
	
	/**
	 * Runs only on 4690: opens a system device through Native4690 and issues a special request on
	 * it, discarding the result. Its only effect for openSerial is whether it throws.
	 */
	private void testUsbHostManager() throws FlexosException {
		if (!Utils4690.runsInOS4690())
			return;
		
		int fd=Native4690.open("adxusbjl:", 0x0001C);
		byte []data = new byte[16];
		byte []param = new byte[Os4690UsbServices.GET_EVENT_DATA_SIZE];
		Native4690.special((short)1,0,fd, param, param.length, data, data.length);		
	}
	

	/**
	 * Returns true when the pipes are ready for I/O and false on every failure, never throwing.
	 * The search by name runs only while prt is null, so later calls reuse the cached device until
	 * usbDisconnected clears it.
	 */
	public boolean openSerial(){
		/**Obtenemos el puerto*/
		try {
			if (this.prt==null){
				this.itf=null;		   	 
				if (Utils4690.isOS4690EnhancedMode()) {
					if (Utils4690.isOS4690Java4()) {
						try {
							testUsbHostManager();
						} catch (Exception e) {
							logger.info("USB dispositivo no accesible:" + e.getMessage());
							// This USBException is caught by the outer handler below, so the
							// caller only receives false.
							throw new USBException(e.getMessage(), STATUS_OFF);
						}
					}
				}
				
				
				USBControl ctl = new USBControl();
				this.prt = ctl.getDevice(new String[]{name});
			}
		} catch (Exception e) {
			logger.error("USB: openSerial getDevice Error! = "+ e);
			return false;
		}
	   
		String err=null;

		if (this.prt!=null){
		    // Configuration and interface index 0 are selected on every call, before the interface
		    // lookup.
		    this.prt.setConfigIndex(0);
		    this.prt.setInterfazIndex(0);
		}
		
		/**Obtenemos Interfaz y pipes*/
		try {			
			if (this.prt!=null && this.itf==null){
				logger.debug("Init - itf inPipe outPipe");
				this.itf = this.prt.getInterface(this.interfaceClass);
				
				// If several bulk endpoints exist in one direction, the last one listed is kept;
				// interrupt and isochronous endpoints are ignored.
				this.inPipe=this.outPipe=null;
				if (this.itf != null){
					List pipes = this.prt.getPipes(this.itf);
					Iterator itrPipe = pipes.iterator();
					while(itrPipe.hasNext()){
						UsbPipe pipe = (UsbPipe) itrPipe.next();
						if (pipe.getUsbEndpoint().getType()==UsbConst.ENDPOINT_TYPE_BULK){	
							if (pipe.getUsbEndpoint().getDirection()== UsbConst.ENDPOINT_DIRECTION_IN) {
								this.inPipe=pipe;
							}
							else {
								this.outPipe=pipe;
							}
						}
					}
				}
			}
			
			
			if (this.prt==null){
				err = "USB: No valid pipes found! (1)";
		       return false;
			}else if (this.itf == null){
				err = "USB: No USB-Class Interface found!";
				return false;	    	 
			}else if (this.inPipe == null || this.outPipe==null){
				err = "USB: No valid pipes found! (2)";
				return false;	    	 
		    }else{
			
		      if (this.forceClaim){
		    	// A claim already held by this object is reused: pending IN requests are aborted
		    	// so no earlier read is left queued, and the pipes opened before are kept as they
		    	// are.
		    	if (this.forceIsClaimed){
		    		logger.info("Device ["+this.name+"] with force already claimed ...");
		    		this.inPipe.abortAllSubmissions();
		    		return true;
		    	}
		    	  
		      }else{
		    	if (this.itf.isClaimed()){
		    		logger.info("Device ["+this.name+"] already claimed ...");
		    			this.inPipe.abortAllSubmissions();
		    		
		    		return true;
		    	}
		    	  
		      }
		      
		      	logger.info("Open Device ["+this.name+"] ... ");
		    	// Reached only for a fresh claim: a logging device listener is added, the
		    	// interface is claimed, and only then are both pipes opened, since javax.usb opens
		    	// pipes only on a claimed interface.
		    	this.prt.getDevice().addUsbDeviceListener(new USBDevListener());
	
		    	if (this.forceClaim){
		    		this.itf.claim(new USBPolicy());		    	
		    		this.forceIsClaimed=true;
		    	}
		    	else{
		    			this.itf.claim();		    	
		    	}
		    	this.inPipe.open();
		    	this.outPipe.open();
		    	logger.info("Open ["+this.name+"] open OK...");
		    	return true;
	      
	     	}
		}catch (Exception e) {
			logger.error("USB: Init Error! = "+ e, e);
			// Any failure while claiming or opening releases everything and clears the cached
			// device, so the next openSerial starts with a new search.
			this.usbDisconnected();
			return false;
		}
    }
	
	
	/**
	 * Each release step has its own try, so a null or failing pipe does not skip the rest.
	 * Afterwards all cached handles are null and forceIsClaimed is false, which makes openSerial
	 * find and claim the device again.
	 */
	private void usbDisconnected(){
		try {
	    	this.outPipe.close();
		}catch (Exception e) {
			logger.error("usbDisconnected outPipe:"+e);
		}
		this.outPipe=null;
		try {
			this.inPipe.abortAllSubmissions();
	    	this.inPipe.close();
			this.inPipe.getUsbEndpoint().getUsbInterface().release();
		}catch (Exception e) {
			logger.error("usbDisconnected inPipe:"+e);
		}
		this.inPipe=null;
		try {	
			this.itf.release();				
		}catch (Exception e) {
			logger.error("usbDisconnected itf:"+e);
		}
		this.forceIsClaimed=false;
		this.itf = null;
		this.prt = null;		
		logger.info("usbDisconnected Finish");
	}
	
   /**
    * Escribe datos al puerto seleccionado
    * Si falla el device puede quetar deconectado, re conectamos.
    * @param message byte[]: Datos a imprimir
    * @return byte[]: Datos leidos del puerto serial
    * @throws Exception 
   */
	public byte[] synchronousWriteData(byte[] message) throws Exception{
		try {
		   return synchronousWriteData2(message);
		}
		catch (UsbDisconnectedException ex) {
			// Only a disconnect triggers this reset, reopen and single retry. If reopening fails,
			// prt stays null and the retry throws USBException with STATUS_OFF; any other
			// exception reaches the caller directly.
			usbDisconnected();
			try {
		        openSerial();			    
				return synchronousWriteData2(message);
			}
			catch (UsbDisconnectedException e) {
		       throw e;
			}    
		
		}
	}

	/**
	 * Throws USBException with STATUS_OFF when no device is held. With a message it writes and
	 * then reads the reply; with null it only polls for pending input.
	 */
	private byte[] synchronousWriteData2(byte[] message) throws Exception{    	
    	
    	if (this.prt==null){
    	   throw new USBException("USB OFF", STATUS_OFF);
    	}
        if (message != null){
    		logger.info("SynchronousWriteData WRITE - bytes:"+message.length);
           	this.writeData(message);
            return readData(true);
    	}else{		
    		// si no hay datos, solo busca si hay respuesta     		    		
    		return readData(false);    		
    	}
    }	
		
	public void closeSerial(){
	}
  
 	/**
	 * Writes data over the opened serial port.
	 * @param message byte[]: Information to print.
	 * @throws Exception 
	 */
	public void writeData(byte[] message)  throws Exception  {

		try { 
    		// The pause precedes every write, so each call lasts at least timeoutMilisecondsWrite.
    		serialSleep(this.timeoutMilisecondsWrite);
			int bytes = this.outPipe.syncSubmit(message);
			logger.debug("writeData bytes: " + bytes );
		} catch (Exception e) { logger.error("write Error: " + e ,e);	throw e; }
	}
	

	/**
	 * Reads one reply as a chain of packet-sized requests. Each request gets up to two waits of
	 * timeoutMilisecondsRead; completed data is appended to result, and a request that fills the
	 * packet triggers another. With wMaxPacketSize 64, a 64-byte packet then a 10-byte packet give
	 * a 74-byte result. Returns null when nothing arrives or the first submission fails; an
	 * exception while waiting returns null even after earlier packets.
	 */
	private byte[] readData(boolean reintentos)  {
		int tot=0;
		int buffLen=this.inPipe.getUsbEndpoint().getUsbEndpointDescriptor().wMaxPacketSize();
		byte[] result=null;
    	boolean muchainfo=true;
    	byte[] buff;
    	
		while (muchainfo){
		   muchainfo=false;
	 	   buff = new byte[buffLen];
	       try {
		   		this.irp = this.inPipe.asyncSubmit(buff);
		   		// buff doubles as the wait-loop flag: it stays null until a completed packet is
		   		// copied, and tot sets the number of waits.
		   		buff = null;
		   		tot=2;
	       } catch (Exception e) { 
	    		logger.error("readData Error: " + e, e); 
	    		return result; 
	       }
	       try{
		    	  for (int i = tot; i > 0 && buff==null ; i--) { 
		    	      try {
		    		      this.irp.waitUntilComplete(this.timeoutMilisecondsRead);		    		      
		    		      logger.debug("RCV("+i+"|"+this.irp.getActualLength()+"):"+UsbUtil.toHexString(",", this.irp.getData(),this.irp.getActualLength())+" complete: "+this.irp.isComplete());
		    	        if (this.irp.isComplete()){
		    			    if (this.irp.getActualLength()>0) {
	    			    	    buff = new byte[this.irp.getActualLength()];
	    			    	    int off=0;
	    			    	    if( result != null) {
	    			    	    	off=result.length;
	    			    	    	buff = new byte[result.length+this.irp.getActualLength()];
	    			    	        System.arraycopy(result,0,buff,0,result.length); 
	    			    	    }
	    			    	    
	    			    	    System.arraycopy(this.irp.getData(),0, buff, off, this.irp.getActualLength()); 
	    			    	    logger.info("readData READ USB - bytes:"+this.irp.getActualLength());
	    			    	    // Setting i to 0 ends the wait loop once data has been taken.
	    			    	    i=0;
	    			    	    //Si tenemos todo el buffer de recepcion podemos haber perdido info leemos de nuvo.
	    			    	    result = buff;
	    			    	    buff = null;
	    			    	    // A full packet may mean more data is queued, so another request
	    			    	    // is issued; a shorter one ends the read.
	    			    	    if (this.irp.getActualLength() == buffLen ) 
	    			    	        muchainfo=true;
	    			    	  
	    			    	}
		    	        }else{
		        		  logger.debug("Despues de "+this.timeoutMilisecondsRead+" ya no espero mas...");
		    	        }		    		      
		    	      } catch (Exception e) { logger.error("readData Error: " + e, e); return null; }
		    	  }
	       }
	       finally{
	    		// Each request, completed or not, is aborted before the next submission or the
	    		// return, so no read remains pending on the pipe.
	    		this.inPipe.abortAllSubmissions();
	       }
	       
	    }

		return result;
	  }

	/**
	 * The open timeout is accepted but not stored; only the read and write timeouts change.
	 */
	public void setTimeoutMiliseconds(int open,  int read,int write){
		/**Timeout for buffer read*/
		this.timeoutMilisecondsRead=read;

		/**Timeout for buffer write*/
		this.timeoutMilisecondsWrite=write;
	}
	
	
	/**
	 * isOpen and isCts report true regardless of pipe or device state.
	 */
	public boolean isOpen(){
		return true;
	}
	
	public boolean isCts(){
		return true;
	}
	
	
	/**
	 * Hace que el thread duerma...
	 */
	private void serialSleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag that Thread.sleep cleared, so code further up can still
			// see the interruption.
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * Only logs device events; it changes no state of the enclosing USB object.
	 */
	private class USBDevListener implements  UsbDeviceListener {
		
		public USBDevListener(){
		}
	
		public void dataEventOccurred(UsbDeviceDataEvent ev){
			logger.debug("USB DevListener dataOccurred reqType="+ev.getUsbControlIrp().bmRequestType()+"  req="+ev.getUsbControlIrp().bRequest()+" data("+ev.getUsbControlIrp().getData().length+" / "+ev.getUsbControlIrp().bRequest()+ev.getUsbControlIrp().getActualLength()+" ) "+(new String(ev.getUsbControlIrp().getData())));
		}
	
		public void errorEventOccurred(UsbDeviceErrorEvent ev) {
			logger.debug("USB DevListenerError ! ");
		}
		public void usbDeviceDetached(UsbDeviceEvent ev) {
			logger.debug("USB DevListenerDetached !");
		}		
	}

	
	
	/**
	 * Forwards pipe events to a PipeRcv: data events and non-abort errors release its wait, while
	 * UsbAbortException, which javax.usb reports for aborted requests, is ignored.
	 */
	class USBListener implements UsbPipeListener {
		
		String id="?";
		PipeRcv proc=null;
		
		public USBListener(String id,PipeRcv rcv){
			this.id=id;
			this.proc=rcv;
		}

		public void dataEventOccurred(UsbPipeDataEvent ev) {
			logger.debug("USB Listener dataOccurred id="+id+" len="+ev.getActualLength()+"  irp="+(ev.hasUsbIrp()));
			if (this.proc!=null) this.proc.ok();
		}
		public void errorEventOccurred(UsbPipeErrorEvent ev) {
			if (ev.getUsbException()==null || !(ev.getUsbException() instanceof UsbAbortException)){	
				logger.error("errorOccurred id="+id+" err="+ev.getUsbException().getMessage()+" cause:"+ev.getUsbException().getCause(), ev.getUsbException());
				if (this.proc!=null) this.proc.ok();
			}
		}
	}
	
	/**
	 * Background reader: each pass submits one request on the pipe, polls every 100 ms until the
	 * listener calls ok(), then logs what arrived. The same buffer is reused for every request,
	 * and errors are logged before the loop continues.
	 */
	class PipeRcv extends Thread {
		
		UsbPipe pipe;
		UsbIrp irp;
		/**
		 * Set before each submission and cleared by ok(), which runs from the listener's event
		 * thread.
		 */
		boolean proc;
		
		public PipeRcv(UsbPipe pipe){
			this.pipe=pipe;
			this.pipe.addUsbPipeListener(new USBListener("IN",this));		
			
		}
		public void run(){
	    	int buffLen=this.pipe.getUsbEndpoint().getUsbEndpointDescriptor().wMaxPacketSize();
	    	logger.debug("run...buffLen="+buffLen);
	    	byte[] buff = new byte[buffLen];
	    	while (true){
	    		try{
		    		this.proc=true;
		    		this.irp = this.pipe.asyncSubmit(buff);
		    		logger.debug("-->"+this.irp);
		    		while (this.proc)
		    			Thread.sleep(100);		    			
		    		logger.debug("RCV("+this.irp.getActualLength()+"):"+UsbUtil.toHexString(",", this.irp.getData(),this.irp.getActualLength()));
		    		
	    		}catch (Exception e) {
	    			logger.error("PipeRcv while e:"+e, e);
	    		}
	    	} 	    	
		}
		
		public void ok(){
			logger.debug("continue...");			
			this.proc=false;
		}
	}	
	
}
