/*
 * Shared base for the example tests. Before each test it copies the plug-in's
 * configurator.properties into a JUnit temporary folder and starts a host over that copy with
 * PosExample.start. Subclasses then build PosExample instances from key=value strings, change keys
 * in the live configurator map, and drive a transaction up to its VTOL request. They can also
 * finish the transaction and read the ticket from the representation of the host's last finished
 * activity.
 */
package com.norvimex.vtol.direct.example;

import com.norvimex.bridge.bcore.core.BridgeCoreHost;
import com.norvimex.vtol.direct.activities.AddPaymentActivity;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.representations.TicketDataRepresentation;
import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Arranca el plug-in en el host como el ejemplo, sobre una copia de la configuracion distribuida.
 */
public abstract class PosTestSupport {

	/**
	 * The account is 4540123412341234, before '='. The sale test expects expiration 202712 from
	 * the 2712 that follows.
	 */
	public static final String TRACK2 = "4540123412341234=2712101";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected BridgeCoreHost host;

	@Before
	public void startHost() throws Exception {
		File configuration = new File(folder.getRoot(), "configurator.properties");
		// The source path is relative to the working directory, so the tests need
		// vtol-direct-plugin as a sibling of that directory. Each test works on its own copy of
		// the file.
		Files.copy(new File("../vtol-direct-plugin/configurator.properties").toPath(), configuration.toPath());
		host = PosExample.start(configuration.getPath());
	}

	protected void configure(String key, String value) {
		// Writes into the map returned by getOriginalMap of the shared configurator, not into the
		// copied file, so the key must be set before the step that reads it.
		VtolDirectConfigurator.getConfigurator().getOriginalMap().put(key, value);
	}

	/** Un POS con los parametros clave=valor del ejemplo. */
	protected PosExample pos(String... keyValues) {
		// Splits at the first '=' only, so a value may contain '='. For example,
		// track2=4540123412341234=2712101 gives key track2 and value 4540123412341234=2712101. A
		// string without '=' gives indexOf -1, and substring then throws.
		Map params = new HashMap();
		for (int i = 0; i < keyValues.length; i++) {
			int separator = keyValues[i].indexOf('=');
			params.put(keyValues[i].substring(0, separator), keyValues[i].substring(separator + 1));
		}
		return new PosExample(host, params);
	}

	/** Inicializa y avanza hasta que el plug-in pide VTOL (devuelve el pedido) o da otro error (null). */
	protected VtolCrDbRequestMessage sentToVtol(PosExample pos) {
		pos.initialize();
		int code;
		// Loops until the code is 10121 or pos.answered turns false. Any other stop returns null,
		// so a caller that dereferences the result fails there.
		do {
			code = pos.step();
		} while (pos.answered && code != 10121);
		return code == 10121 ? pos.vtolRepresentation.getRequestMessage() : null;
	}

	protected void finish(PosExample pos) {
		// SaleTest shows that after this the host is back at InitializeTransactionActivity and a
		// new initialize is accepted.
		host.getActivity(AddPaymentActivity.class).finishTransaction(pos.request, false);
	}

	protected TicketVtolDirect ticket() {
		// The cast holds only while the last finished activity handed the host a
		// TicketDataRepresentation.
		return ((TicketDataRepresentation) host.getRepresentation()).getTicket();
	}
}
