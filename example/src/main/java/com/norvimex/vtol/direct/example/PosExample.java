/*
 * Runs a whole VTOL Direct payment from the command line, acting as both the host and the POS.
 * main turns the key=value arguments into a map, start sets up the configuration, DAOs and
 * BridgeCoreHost, and the constructor builds the request and card data from that map. pay then
 * calls step again and again: each addPayment that stops with a BcException code is handled by
 * answer, which fills the pinpadResponse, additionalData, vtolRepresentation or cardConfiguration
 * fields that the next addPayment call carries. If a ticket results, main prints its payments and
 * closes the transaction, and any nonzero final code exits with status 1.
 */
package com.norvimex.vtol.direct.example;

import com.norvimex.bridge.bcore.core.BridgeCoreHost;
import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.bridge.bcore.daos.DaoFactory;
import com.norvimex.pinpadConnector.dto.PinpadConfirmDTO;
import com.norvimex.pinpadConnector.dto.PinpadConfirmResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadReadCardDTO;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadSignResponseDTO;
import com.norvimex.vtol.direct.activities.AddPaymentActivity;
import com.norvimex.vtol.direct.activities.IdleActivity;
import com.norvimex.vtol.direct.activities.InitializeTransactionActivity;
import com.norvimex.vtol.direct.configurator.FileConfiguratorVtolDirect;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.Payment;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.providers.DaoProviderImpl;
import com.norvimex.vtol.direct.providers.VtolDirectProviderImpl;
import com.norvimex.vtol.direct.representations.TicketDataRepresentation;
import com.norvimex.vtol.direct.representations.VtolRepresentation;
import com.norvimex.vtol.direct.util.POSUtil;
import com.norvimex.vtol.direct.util.TrackUtil;
import com.norvimex.vtolConnector.VtolServerStandIn;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;
import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;
import com.norvimex.vtolConnector.dto.VtolCrDbResponseMessage;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Arranque de ejemplo: hace la parte del host y del POS para el plug-in VTOL Direct.
 * Carga la configuracion, registra los DAOs, arranca VtolDirectProviderImpl y vende: llama a
 * addPayment otra vez despues de cada codigo, respondiendo como el POS (pinpad desde la tarjeta dada,
 * VTOL desde un stand-in que aprueba), imprime el ticket y cierra la transaccion.
 *
 * Uso: PosExample configurator.properties clave=valor ...
 *   trxType (Sale), store (1), node (1), amount, track2 | account + input (PinpadConstant), track1,
 *   plan, payments, cashback; refNumber | originalDate + originalTicket (devolucion);
 *   configRequest (pedir la configuracion de la tarjeta); points (pagar con puntos, si se pregunta)
 */
public class PosExample {

	private static final VtolServerStandIn vtol = new VtolServerStandIn("000000012345678", "001");

	/**
	 * Built once in the constructor and reused for initialize, every addPayment call and
	 * finishTransaction, so its date and time stay the same for the whole sale.
	 */
	public final VtolCrDbRequestMessage request = new VtolCrDbRequestMessage();
	/**
	 * The card the pinpad reads; readCard returns it as it is, or a copy with only the BIN.
	 */
	public final PinpadReadCardResponseDTO card = new PinpadReadCardResponseDTO();
	/**
	 * These four start null and are passed to addPayment on every round; answer fills them, so
	 * each call carries everything collected so far.
	 */
	public PinpadResponseDTO pinpadResponse;
	public VtolCrDbRequestMessage additionalData;
	public VtolRepresentation vtolRepresentation;
	public CardConfigurationDTO cardConfiguration;
	public byte[] signature = "FIRMA".getBytes();
	/**
	 * Set by step on each caught code; pay reads them to decide whether to call again.
	 */
	public BcException lastError;
	public boolean answered;

	private final BridgeCoreHost host;
	private final Map params;

	public PosExample(BridgeCoreHost host, Map params) {
		this.host = host;
		this.params = params;
		request.setTrxType(param("trxType", "Sale"));
		request.setStore(param("store", "1"));
		request.setNode(param("node", "1"));
		request.setAmount(param("amount", null));
		request.setPlan(param("plan", null));
		request.setPayments(param("payments", null));
		request.setAdditionalAmount(param("cashback", null));
		request.setDevolReferenceNumber(param("refNumber", null));
		request.setOriginalDate(param("originalDate", null));
		request.setOriginalTrxTicketNr(param("originalTicket", null));
		// Boolean.valueOf gives true only for "true" in any case; any other value, such as "yes",
		// gives false.
		request.setConfigRequest(Boolean.valueOf(param("configRequest", "false")));
		// The default is the current time in 14 digits, year first.
		request.setDateTime(param("dateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
		String track2 = param("track2", null);
		TrackUtil tracks = new TrackUtil(null, track2);
		card.setTrack1(param("track1", null));
		card.setTrack2(track2);
		// With track2 the account comes from the track and the account parameter is ignored.
		card.setAccountNumber(track2 != null ? tracks.getAccount() : param("account", null));
		card.setExpirationDate(tracks.getExpirationDate());
		// The input mode defaults to 2 with track2 and to 1 without it; a value that is not a
		// number makes Integer.valueOf throw NumberFormatException.
		card.setInput(Integer.valueOf(param("input", track2 != null ? "2" : "1")));
		card.setPinpadName("CLIENTE EJEMPLO");
	}

	private String param(String key, String defaultValue) {
		// The map holds only Strings, because main fills it from the arguments.
		String value = (String) params.get(key);
		return value == null ? defaultValue : value;
	}

	/** La parte del host al arrancar: configuracion, DAOs, proveedor, Idle.startup. */
	public static BridgeCoreHost start(String configurationFile) throws Exception {
		// Once per process and before any instance exists: the configurator and DAO provider are
		// set up first, then the host is built and IdleActivity.startup runs.
		VtolDirectConfigurator.setConfigurator(new FileConfiguratorVtolDirect(configurationFile).getConfiguration());
		DaoFactory.register(new DaoProviderImpl());
		BridgeCoreHost host = new BridgeCoreHost(new VtolDirectProviderImpl(), "vtolDirect");
		host.getActivity(IdleActivity.class).startup();
		return host;
	}

	public void initialize() {
		host.getActivity(InitializeTransactionActivity.class).initializeWithPayment(request, false);
	}

	/**
	 * Llama a addPayment con todo lo juntado; si el plug-in pide algo, lo responde como el POS
	 * (answered). Devuelve 0 si el pago termino, o el codigo recibido.
	 */
	public int step() {
		// Only a BcException counts as a code to answer; any other exception goes up to the
		// caller.
		try {
			host.getActivity(AddPaymentActivity.class).addPayment(request, pinpadResponse, additionalData,
					vtolRepresentation, cardConfiguration);
			return 0;
		} catch (BcException e) {
			lastError = e;
			answered = answer(e);
			return e.getCode();
		}
	}

	/** Responde al codigo; false si es un error que termina la ronda. */
	public boolean answer(BcException e) {
		// Each case stores what the POS would answer, and the next step sends it. For example,
		// TRX_PINPAD_READ_CARD fills pinpadResponse, and the following addPayment receives it.
		switch (e.getCode()) {
		case EmvkitErrorCodes.TRX_PINPAD_READ_CARD:
		case EmvkitErrorCodes.TRX_PINPAD_ONLY_READ_CARD:
			readCard((PinpadReadCardDTO) e.getAdditionalData("pinpadRequestDto"));
			return true;
		case EmvkitErrorCodes.TRX_VTOL_ANNOUNCE_KEYS:
			cardConfiguration = new CardConfigurationDTO();
			cardConfiguration.setValid(true);
			cardConfiguration.setChipAllowed(true);
			// Cashback is allowed only when a cashback parameter was given.
			cardConfiguration.setCashBackAllowed(request.getAdditionalAmount() != null);
			cardConfiguration.setComissionCashAdvance("0");
			return true;
		case EmvkitErrorCodes.TRX_PINPAD_SEND_WORKING_KEY:
			authorize((VtolCrDbRequestMessage) e.getAdditionalData("vtolRequest"));
			return true;
		// This needs pinpadResponse from an earlier read-card round; the confirm DTO is added to
		// that same response object.
		case EmvkitErrorCodes.TRX_PINPAD_CONFIRM:
			pinpadResponse.setPinpadConfirmDTO((PinpadConfirmDTO) e.getAdditionalData("pinpadRequestDto"));
			pinpadResponse.setPinpadConfirmResponseDTO(new PinpadConfirmResponseDTO());
			return true;
		case EmvkitErrorCodes.TRX_PINPAD_SIGN:
			pinpadResponse.setPinpadSignResponseDTO(new PinpadSignResponseDTO(signature));
			return true;
		case EmvkitErrorCodes.TRX_PINPAD_LOAD_PIN_BLOCK:
			additionalData().setPlan(param("plan", null));
			additionalData().setPayments(param("payments", null));
			return true;
		case EmvkitErrorCodes.TRX_VTOL_INVALID_CARD_CONFIG:
			additionalData().setLoyaltyPointsPayment(Boolean.valueOf(param("points", "false")));
			return true;
		case EmvkitErrorCodes.TRX_VTOL_INVALID_POINTS_PAYMENT:
			additionalData().setAdditionalAmount(param("cashback", "0"));
			return true;
		// Any code not listed ends the round: answered becomes false and pay returns the code.
		default:
			return false;
		}
	}

	/** Los datos adicionales que el cajero responde, con la fecha y hora de la transaccion. */
	private VtolCrDbRequestMessage additionalData() {
		// Created on the first answer that needs it and then reused, so later answers add to the
		// same message; it takes the request's date and time.
		if (additionalData == null) {
			additionalData = new VtolCrDbRequestMessage();
			additionalData.setDateTime(request.getDateTime());
		}
		return additionalData;
	}

	/** El pinpad lee la tarjeta dada: solo su BIN si el pedido lo indica. */
	private void readCard(PinpadReadCardDTO readCardDTO) {
		PinpadReadCardResponseDTO read = card;
		// A BIN request gets the first six digits of the account. For example, account
		// 4509950000000001 gives "450995"; an account shorter than six digits makes substring
		// throw.
		if (readCardDTO.isReadBin()) {
			read = new PinpadReadCardResponseDTO();
			read.setBinResponse(true);
			read.setBin(card.getAccountNumber().substring(0, 6));
		}
		// Each read replaces the whole response, so any confirm or sign data from earlier rounds
		// is dropped.
		pinpadResponse = new PinpadResponseDTO();
		pinpadResponse.setPinpadReadCardDTO(readCardDTO);
		pinpadResponse.setPinpadReadCardResponseDTO(read);
	}

	private void authorize(VtolCrDbRequestMessage vtolRequest) {
		VtolCrDbResponseMessage response = vtol.authorize(vtolRequest);
		vtolRepresentation = new VtolRepresentation();
		vtolRepresentation.setRequestMessage(vtolRequest);
		vtolRepresentation.setResponse(response);
		vtolRepresentation.setResponseCode(response.getResponseCode());
		vtolRepresentation.setAuthorization(response.getAuthorization());
		vtolRepresentation.setTrxId(response.getTransactionId());
		// Both trxId and vtolTransactionId take the transaction id from the reply.
		vtolRepresentation.setVtolTransactionId(response.getTransactionId());
		vtolRepresentation.setAfiliation(response.getAfiliation());
		vtolRepresentation.setLotNumber(response.getLotNumber());
	}

	/** Paga: llama y responde hasta que el pago termina (0) o llega un error (su codigo). */
	public int pay() {
		// At most 20 rounds. If every code in them was answered, the last code received is
		// returned.
		for (int i = 0; i < 20; i++) {
			int code = step();
			if (code == 0) {
				return 0;
			}
			System.out.println("Codigo " + code + " " + errorName(code));
			// answer has already run inside step, so vtolRepresentation holds the request just
			// authorized.
			if (code == EmvkitErrorCodes.TRX_PINPAD_SEND_WORKING_KEY) {
				VtolCrDbRequestMessage sent = vtolRepresentation.getRequestMessage();
				System.out.println("  VTOL " + sent.getTrxType() + " monto=" + sent.getAmount() + " plan="
						+ sent.getPlan() + " cuotas=" + sent.getPayments() + " modo=" + sent.getPosInputMode()
						+ " cuenta=" + POSUtil.enmascaraAccount(card.getAccountNumber()) + " autorizacion="
						+ vtolRepresentation.getAuthorization());
			}
			// The plug-in answers a card-configuration request with this code. The list holds the
			// card read at index 0, the CardConfigurationDTO at 1 and the commission at 2. answer
			// has no case for this code, so pay returns right after printing it.
			if (code == EmvkitErrorCodes.TRX_GENERATE_RESPONSE) {
				List result = (List) lastError.getAdditionalData("addtionalParams");
				PinpadReadCardResponseDTO read = (PinpadReadCardResponseDTO) result.get(0);
				System.out.println("  Configuracion tarjeta=" + (read.isBinResponse() ? read.getBin()
						: POSUtil.enmascaraAccount(read.getAccountNumber())) + " valida="
						+ ((CardConfigurationDTO) result.get(1)).isValid() + " comision=" + result.get(2));
			}
			if (!answered) {
				return code;
			}
		}
		return lastError.getCode();
	}

	public static String errorName(int code) {
		// Scans the public fields. A field that is not a static int makes getInt throw and is
		// skipped, the first match wins, and "" means no match.
		Field[] fields = EmvkitErrorCodes.class.getFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				if (fields[i].getInt(null) == code) {
					return fields[i].getName();
				}
			} catch (Exception e) {
				// no es un codigo
			}
		}
		return "";
	}

	public static void main(String[] args) throws Exception {
		// Each argument after the first is split at its first '='. For example, "amount=10=5"
		// gives key amount and value "10=5". An argument with no '=' makes substring throw, and a
		// repeated key keeps its last value.
		Map params = new HashMap();
		for (int i = 1; i < args.length; i++) {
			params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		BridgeCoreHost host = start(args[0]);
		PosExample pos = new PosExample(host, params);
		int code;
		try {
			pos.initialize();
			code = pos.pay();
		} catch (BcException e) {
			code = e.getCode();
			System.out.println("Codigo " + code + " " + errorName(code));
		}
		// The representation must be a TicketDataRepresentation for the cast to work; with no
		// representation there is no ticket.
		TicketVtolDirect ticket = host.getRepresentation() == null ? null
				: ((TicketDataRepresentation) host.getRepresentation()).getTicket();
		if (ticket != null) {
			Iterator it = ticket.getPayments().iterator();
			while (it.hasNext()) {
				Payment payment = (Payment) it.next();
				System.out.println("Pago " + POSUtil.formatAmount(payment.getAmount(), true) + " cuenta "
						+ POSUtil.enmascaraAccount(payment.getAccount()) + " titular " + payment.getCardHolderName()
						+ " trx VTOL " + payment.getVtolTransactionId());
			}
			System.out.println("Total " + ticket.getTotal());
			// The transaction is closed whenever a ticket exists, even when the final code is not
			// 0.
			host.getActivity(AddPaymentActivity.class).finishTransaction(pos.request, false);
			System.out.println("Transaccion cerrada");
		}
		if (code != 0) {
			System.exit(1);
		}
	}
}
