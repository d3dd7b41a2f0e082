/*
 * Finds and opens a serial port through the RXTX gnu.io library for a pinpad connection, using
 * base-adapter settings loaded with a .rxtx suffix. initialize scans the ports the library reports
 * and keeps the serial port whose name matches. If no port was kept, openSerial runs the scan
 * again, then opens and configures the port and fills the base-class in and out streams. A null
 * port name or testPort makes initialize succeed without choosing a port, so openSerial still
 * finds portID null and returns false.
 */
package com.norvimex.vtol.direct.adapter;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.TooManyListenersException;

import org.apache.log4j.Logger;

/**
 * POSSerialAdapter -> Modelo de Adapter Serie Generico
 * 
 * RXTX - gnu.io
 * 
 */
public class POSSerialAdapterRXTX extends POSSerialAdapter implements SerialPortEventListener {
    
    private static Logger logger = Logger.getLogger(POSSerialAdapterRXTX.class);

    /* Puerto Serie RXTX */
    private CommPortIdentifier portID;

    /* El puerto abierto */
    private CommPort port;

    /* Puerto Serie RXTX */
    protected SerialPort serialPort;

    /**
     * Constructor de un POSSerialAdapter
     * @param configParameters parametros de configuracion
     */
    public POSSerialAdapterRXTX(Map configParameters) {
        // The connection type is always pinpad. The result of initialize is ignored here, because
        // openSerial repeats the lookup when portID is still null.
        super(configParameters, "pinpad");
        initialize();
    }

    @Override
    protected boolean initialize() {
        /* Cargar Parametros de Inicializacion */
        super.initialize(".rxtx", "");
        // For a null name or testPort, in any letter case, the scan is skipped and portID stays
        // null.
        if (serialPortName == null || serialPortName.equalsIgnoreCase("testPort")) {
            //puerto de prueba
            return true;
        }
        //real
        Enumeration pList = CommPortIdentifier.getPortIdentifiers();
        while (pList.hasMoreElements()) {
            CommPortIdentifier id = (CommPortIdentifier) pList.nextElement();
            logger.info("CommPortIdentifier name:"+id.getName());
            // The first serial port whose name equals serialPortName exactly, case included, is
            // kept; the ports after it are not examined.
            if (id.getPortType() == CommPortIdentifier.PORT_SERIAL && id.getName().equals(serialPortName ) ) {
                portID = id;
                break;
            }
        }
        if (portID == null) {
            logger.error("No existe el puerto: " + this.serialPortName);
            System.err.println("Could not find serial port " + this.serialPortName );
            return false;
        }
        if (portID.getPortType() != CommPortIdentifier.PORT_SERIAL ) {
            logger.error("El puerto: " + this.serialPortName + ", pero no es Serial");
            return false;
        }
        logger.debug("Inicializacion correcta del Serial... puerto:" + portID.getName() + " type:" + portID.getPortType());
        return true;
    }

    public boolean openSerial() {
        if (portID == null) {
            // A second scan can pick up a port that appeared after construction. In test mode
            // initialize returns true but still leaves portID null, so the check below fails.
            initialize();
        }
        if (portID == null) {
            logger.error("openSerial - portID = null");
            return false;
        }
        try {
            // open blocks for up to timeoutMilisecondsOpen ms while another owner holds the port,
            // then throws PortInUseException.
            port = portID.open(this.name,this.timeoutMilisecondsOpen);
            serialPort = (SerialPort) port;
            //------------------------------------------------------------------------
            // Configuramos el puerto:
            // rate,DataBits,StopBits,Parity
            //------------------------------------------------------------------------
            serialPort.setSerialPortParams(this.baultRate,this.dataBits,this.stopBits,this.parity);
            // Agregamos un listener para lectura
            serialPort.addEventListener(this);
            // Activamos las notificaciones de dataAvailable
            serialPort.notifyOnDataAvailable(true);
            serialPort.notifyOnOutputEmpty(true);
            // Desactivamos FlowControl
            serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
            // Cantidad de milisegundos a usar como timeout
            serialPort.enableReceiveTimeout(1000);
            in = serialPort.getInputStream();
            // Because of the one-second receive timeout set above, a read on in returns after
            // about 1000 ms when no data arrives.
            out = serialPort.getOutputStream();
            out.flush();
            logger.debug("Apertura del dispositivo correcta - in:" + in + " out:" + out);
            return true;
        } catch (PortInUseException e) {
            logger.error("PortInUseException or SerialNotConnected:" + e, e);
            logger.error("Se intenta cerrar puerto para sincronizar nuevamente...");
            // closeSerial releases whatever was acquired before the failure, so a later openSerial
            // can start over.
            closeSerial();
        } catch (UnsupportedCommOperationException e) {
            logger.error("UnsupportedCommOperationException" + e, e);
            closeSerial();
        } catch (IOException e) {
            logger.error("error en getInputStream" + e, e);
            closeSerial();
        } catch (TooManyListenersException e) {
            logger.error("TooManyListenersException" + e, e);
            closeSerial();
        } catch (Exception e) {
            // This last catch also turns unchecked exceptions, such as a failed cast to
            // SerialPort, into cleanup and a false return.
            logger.error("Exception - e:"+e, e);
            closeSerial();
        }
        return false;
    }
    
    @Override
    public void closeSerial() {
        try {
            if (this.in != null) {
                this.in.close();
            }
            if (this.out != null) {
                this.out.close();
            }
            if (serialPort != null) {
                this.serialPort.close();
                // Setting serialPort to null makes isOpen and isCts report a closed port.
                this.serialPort = null;
            }
        } catch (Exception e) {
            logger.error("closeSerial Exception - e:"+e, e);
        }
    }
    
    @Override
    public void serialEvent(SerialPortEvent event) {

    }
    
    @Override
	public boolean isOpen() {
		return (serialPort != null);
	}
	
	@Override
	public boolean isCts() {
		// CTS is read only while a port is held; otherwise the method returns false.
		if (serialPort != null) {
			return serialPort.isCTS();
		}
		return false;
	}
}
