package com.norvimex.vtol.direct.example;

import com.norvimex.stubs.pinpad.PinpadStandIn;
import com.norvimex.vtol.direct.adapter.IPOSSerial;
import com.norvimex.vtol.direct.adapter.POSAdapterManager4690;
import com.norvimex.vtol.direct.adapter.POSSerialAdapter;
import com.norvimex.vtol.direct.adapter.POSSerialAdapter4690;
import com.norvimex.vtol.direct.adapter.POSSerialAdapterRXTX;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Ejemplo de los adaptadores del pinpad: arma el adaptador que configura el archivo
 * (claves pinpad.rxtx.* -> POSSerialAdapterRXTX; pinpad.adapterTypeN -> POSAdapterManager4690;
 * si no, POSSerialAdapter4690 con las claves pinpad.*), lo abre, envia la trama STX texto ETX LRC
 * e imprime la respuesta.
 *
 * Uso: DeviceExample dispositivo.properties texto
 */
public class DeviceExample {

	public static void main(String[] args) throws Exception {
		Properties properties = new Properties();
		FileInputStream in = new FileInputStream(args[0]);
		properties.load(in);
		in.close();

		IPOSSerial adapter;
		if (properties.get("pinpad.rxtx.type") != null) {
			adapter = new POSSerialAdapterRXTX(properties);
		} else if (properties.get("pinpad.adapterType1") != null) {
			adapter = new POSAdapterManager4690(properties, "pinpad");
		} else {
			adapter = new POSSerialAdapter4690(properties, "", "pinpad");
		}
		if (!adapter.openSerial()) {
			System.out.println("El adaptador no abrio");
			System.exit(1);
		}
		byte[] reply = adapter.synchronousWriteData(PinpadStandIn.frame(args[1]));
		System.out.println("Respuesta: " + (reply == null ? "ninguna" : POSSerialAdapter.logByte("", reply)));
		adapter.closeSerial();
		System.exit(0);
	}
}
