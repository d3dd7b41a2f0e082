/*
 * Finds an attached USB device by product name. getDevice starts at the root hub of the javax.usb
 * services and searchDevice walks the tree depth-first, stopping at the first device whose product
 * string contains any requested name and wrapping it in a USBDevice. The match is kept in the
 * USBdev field, which the recursion checks to stop early and which getDevice resets to null before
 * each search. Each device with a readable product string has its configurations, interfaces and
 * endpoints written to the debug log by traceDevice.
 */
package com.norvimex.vtol.direct.adapter.usb4690;

import com.ibm.jusb.UsbDeviceImp;
import com.ibm.jusb.UsbHubImp;

import java.util.Iterator;
import java.util.List;

import javax.usb.UsbConfiguration;
import javax.usb.UsbDevice;
import javax.usb.UsbEndpoint;
import javax.usb.UsbHostManager;
import javax.usb.UsbHub;
import javax.usb.UsbInterface;
import javax.usb.UsbServices;

import org.apache.log4j.Logger;

public class USBControl {
	private Logger logger = Logger.getLogger(USBControl.class); 	
    /**
     * Result of the current search, shared by all recursive calls.
     */
    private USBDevice USBdev;

    /**
     * Default constructor.
     */
    public USBControl(){
    }


    /**
     * Searches the attached devices for one whose product name contains any of the given names. 
     */
    public USBDevice getDevice(String[] names) {
        // Returns null when no device matches or when getting the services or root hub fails;
        // errors are logged as warnings, never thrown.
        try{
            if (logger.isDebugEnabled()){
            	String str="";
            	for (int i = 0; i < names.length; i++) {
            		str+=names[i]+"/";
            	}
            	logger.debug("USBControl: Search Devices: "+str);
            }
            
            UsbServices srvs = UsbHostManager.getUsbServices();
            UsbHub hub = srvs.getRootUsbHub();
            USBdev=null;
            
            logger.debug("USBControl: Search ... ");
            this.searchDevice(hub,names);
            
             return USBdev;
        }catch( Exception e ){
        	logger.warn("USBControl Error!", e);        	
        	return null;     
        }
    }
   
    /**
     * Busca recursivamente en el hub un dispositivo cuyo nombre contenga alguno de los nombres.
     * @param hub UsbHub
     * @param nombres String[]
     */
    private void searchDevice(UsbHub hub,String[] nombres) {
    	if (USBdev!=null) return;
    	
    	try{
	        List devs = hub.getAttachedUsbDevices();
	        if (devs.size()==0) return;
	        Iterator itrDev = devs.iterator();
	        
	        while(itrDev.hasNext()){
	        	Object attach=itrDev.next();
	        	
	           // Hubs are tested first, so an entry that is a UsbHubImp is only searched into and
	           // never matched by name; entries of neither type are skipped.
	           if (attach instanceof UsbHubImp){
	       		    searchDevice((UsbHub)attach,nombres);
	       		    if (USBdev!=null) return;
	           }else if (attach instanceof UsbDeviceImp) {
	        	                 	
		           UsbDevice dev =(UsbDevice)attach;
		           
					String devName =null;
					try {
						devName =dev.getProductString(); 
					} catch (Exception e) {
						logger.warn("USBControl Error!", e);
					}
					// Devices whose product string is null or cannot be read are skipped before
					// tracing and matching.
					if (devName==null) continue;
				    
					logger.debug("USBControl ["+devName+"] detected");
					traceDevice(dev);
					
					for (int i = 0; i < nombres.length; i++) {
						// Matching is a case-sensitive substring test, so the name "ABC" matches
						// the product string "ABC 200". Names are tried in array order, and the
						// first hit ends the whole search.
						if (devName.indexOf(nombres[i])>=0){
							 if (this.USBdev !=null){
								 logger.warn("USBControl ["+devName+"] ????");
								 break;
							 }else{ 
								this.USBdev = new USBDevice(dev);
								logger.info("Device ["+devName+"] Found!");
								return;
							}
						}						
					}
	           }   
           }
       }catch( Exception e ){
       	// An error while listing one hub's devices ends the search of that hub only; the calling
       	// level keeps scanning its other entries.
       	logger.warn("USBControl Error!", e);
       	return;
       }
   }
    
    
    /**
     * Show information of the connected device
     * @param dev
     */
    private void traceDevice(UsbDevice dev){
    	// Builds one multi-line string per device and logs it at debug level; a failure while
    	// reading descriptors only logs a warning, so tracing never stops the search.
    	try{
	    	byte nintf,nendp,ncfg;
	    	String salida="*** DEVICE TRACE ***";
	    	salida+="\r\n Product     :"+dev.getProductString();
	    	salida+="\r\n Manufacturer:"+dev.getManufacturerString();
	    	salida+="\r\n SerialNumber:"+dev.getSerialNumberString();
	    	
	    	List configs = dev.getUsbConfigurations();
	    	for (ncfg=0; ncfg<configs.size(); ncfg++){
	    		UsbConfiguration config = (UsbConfiguration)configs.get(ncfg);
	    		salida+="\r\n config("+ncfg+")";
		    		if (config.isActive()) salida+=" active";
	    		
	    		String[] datas=config.getUsbConfigurationDescriptor().toString().split("\n");
	    		for (int i = 0; i < datas.length; i++) {
	    			salida+="\r\n   "+datas[i];
				}    		
	    		
	    	    List intfs = config.getUsbInterfaces();
	    	    for (nintf=0;nintf<intfs.size();nintf++){
	    	    	UsbInterface intf = (UsbInterface)intfs.get(nintf);
	    	    	salida+="\r\n   Interface("+nintf+" - active:"+intf.isActive()+" )  type="+USBDevice.getInterfaceType(intf);
		    		datas=intf.getUsbInterfaceDescriptor().toString().split("\n");
		    		for (int i = 0; i < datas.length; i++) {
		    			salida+="\r\n     "+datas[i];
					}    
		    		
	    	    	List endps = intf.getUsbEndpoints();
	    	    	for (nendp=0;nendp<endps.size();nendp++){
	    	    		UsbEndpoint endp = (UsbEndpoint)endps.get(nendp);
	    	    		salida+="\r\n     EndPoint("+nendp+") type="+USBDevice.getPipeType(endp)+" direction="+USBDevice.getPipeDirection(endp);
			    		datas=endp.getUsbEndpointDescriptor().toString().split("\n");
			    		for (int i = 0; i < datas.length; i++) {
			    			salida+="\r\n       "+datas[i];
						}    	    				    		
	    	    	}	    	    	
	    	    }
	    	}

	    	logger.debug(salida);
	    	
    	}catch( Exception e ){
	        logger.warn("traceDeviceError!",e);
	    }
    }

}
