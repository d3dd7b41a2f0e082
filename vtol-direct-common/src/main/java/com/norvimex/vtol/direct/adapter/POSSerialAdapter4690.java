/*
 * Opens and configures a serial port through javax.comm on an IBM 4690 terminal, using settings
 * that the base adapter loads. The constructor loads those settings and resolves the port
 * identifier. openSerial then opens the port, sets the line parameters, registers this object as
 * the listener and fills the base-class in and out streams. A failed lookup leaves portID null, so
 * later openSerial calls return false without trying the lookup again.
 */
package com.norvimex.vtol.direct.adapter;

import java.io.IOException;
import java.util.Map;
import java.util.TooManyListenersException;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import org.apache.log4j.Logger;

/**
 * POSSerialAdapter -> Modelo de Adapter Serie Generico
 * 
 * IBM 4690 - javax.comm
 * 
 */
public class POSSerialAdapter4690 extends POSSerialAdapter implements SerialPortEventListener {
    
    private static Logger logger = Logger.getLogger(POSSerialAdapter4690.class);

    /* Puerto Serie IBM */
    private CommPortIdentifier portID;

    /* El puerto abierto */
    private CommPort port;

    /* Puerto Serie */
    protected SerialPort serialPort;

    /* Caja en la que se encuentra */
    private String counter = "";

    /**
     * Constructor de un POSSerialAdapter4690
     * @param configParameters parametros de configuracion
     * @param counter caja en la que se encuentra
     * @param connectionType para identificar un determino tipo de conexion
     */
    public POSSerialAdapter4690(Map configParameters, String counter, String connectionType) {
        super(configParameters, connectionType);
        // The counter must be stored before initialize runs, because initialize passes it to the
        // base-class loader. The result of initialize is dropped, so a failure only shows later,
        // when openSerial returns false.
        this.counter = counter;
        initialize();
    }

    @Override
    public boolean initialize() {
        /* Cargar Parametros de Inicializacion */
        super.initialize("", this.counter);
        try {
            // getPortIdentifier throws NoSuchPortException for an unknown name, and the method
            // then returns false with portID still null.
            portID = CommPortIdentifier.getPortIdentifier(this.serialPortName);
        } catch(NoSuchPortException e) {
            logger.error("No existe el puerto: " + this.serialPortName);
            return false;
        }
        // A name can resolve to a port that is not serial, such as a parallel port. Clearing
        // portID stops openSerial from trying to open it.
        if (portID.getPortType() != CommPortIdentifier.PORT_SERIAL ) {
            logger.error("El puerto: " + this.serialPortName + ", pero no es Serial");
            portID = null;
            return false;
        }
        logger.debug("Inicializacion correcta del Serial... puerto:" + portID.getName() + " type:" + portID.getPortType());
        return true;
    }
    
    @Override
    public boolean openSerial() {
        if (portID == null) {
            logger.debug("El puerto Serial " + this.serialPortName + " no se encuentra disponible.");
            return false;
        }
        try {
            // open waits up to timeoutMilisecondsOpen ms for another owner to release the port,
            // then throws PortInUseException.
            port = portID.open(this.name,this.timeoutMilisecondsOpen);
            serialPort = (SerialPort) port;
            //----------------------------------------------------------------
            // Configuramos el puerto:
            // rate,DataBits,StopBits,Parity
            //----------------------------------------------------------------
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
            // With the receive timeout set above, a read on in returns after about 1000 ms even
            // when no byte has arrived.
            out = serialPort.getOutputStream();
            out.flush();
            logger.debug("Apertura del dispositivo correcta - puerto:" + this.serialPortName);
            return true;
        } catch (PortInUseException e) {
            logger.error("PortInUseException - puerto:"+serialPortName + " : "+e, e);
            // Each failure path calls closeSerial, which releases the streams and any port already
            // held, and then falls through to return false.
            closeSerial();
        } catch (UnsupportedCommOperationException e) {
            logger.error("UnsupportedCommOperationException - ["+baultRate+"|"+dataBits+"|"+stopBits+"|"+parity+"] - puerto:"+serialPortName + " : "+e, e);
            closeSerial();
        } catch (IOException e) {
            logger.error("error en getInputStream - puerto:"+serialPortName + " : "+e, e);
            closeSerial();
        } catch (TooManyListenersException e) {
            logger.error("TooManyListenersException - puerto:"+serialPortName + " : "+e, e);
            closeSerial();
        }
        return false;
    }
    
    @Override
    public void closeSerial() {
        try {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
            // Setting serialPort to null is what makes isOpen and isCts report a closed port
            // afterwards.
            if (serialPort != null) {
                serialPort.close();
                serialPort = null;
            }
        } catch (Exception e) {
            // Exceptions thrown while closing are logged and not rethrown, so they do not
            // interrupt the error paths that call this method.
            logger.error("closeSerial Exception - e:"+e, e);
        }
    }
    
    /**
     * openSerial enables data-available and output-empty notifications, but this handler ignores
     * every event.
     */
    @Override
    public void serialEvent(SerialPortEvent event) {

    }
    
    @Override
	public boolean isOpen() {
		return (serialPort != null);
	}
	
	@Override
	public boolean isCts() {
		// CTS is read only while a port is held; when the adapter is closed it reports false.
		if (serialPort != null) {
			return serialPort.isCTS();
		}
		return false;
	}
}
