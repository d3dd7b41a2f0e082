/*
 * Groups constants into nested interfaces: device identifiers, configuration property keys, one
 * message key, response codes and transaction type numbers. There is no logic here. Every field
 * declared in an interface is implicitly public, static and final, so callers reach them as
 * BaseConstants.Configurator.X and similar. The String fields are compile-time constants, so
 * classes compiled against them may hold the literal inlined and need recompiling when a value
 * changes. The Integer fields are built with new Integer and are not inlined.
 */
package com.norvimex.vtol.direct;

/**
 * Has no members of its own; it only namespaces the nested interfaces, so nothing needs an
 * instance of it.
 */
public class BaseConstants {

	// DEVICES
	public interface Device {
		/**
		 * Each device value is the same text as its field name, so a name read back as text
		 * matches its constant directly.
		 */
		public static final String POS = "POS";
		public static final String GUI = "GUI";
		public static final String PINPAD = "PINPAD";
		public static final String PRINTER = "PRINTER";
		public static final String VTOL = "VTOL";
		public static final String TCPIP = "TCPIP";
		public static final String REST = "REST";

	}

	// Values configuration
	public interface Configurator {

		/**
		 * These are property keys, not values: each string names a setting to look up, and the
		 * setting itself lives in the configuration source.
		 */
		public static final String LOYALTY_FUNCTION_ENABLED = "vtolDirect.loyaltyFunction.enabled";
		public static final String LOYALTY_FUNCTION_DEFAULT = "vtolDirect.loyaltyFunction.default";

		public static final String RSVTOL_ENABLED = "vtol.rsvtol.enabled";
		public static final String RSVTOL_CVV_ENABLED = "vtol.rsvtol.cvv.enabled";
		public static final String QUARTZ_CRON_EXP = "vtolDirect.quartz.cronExpression";
		public static final String CASHBACK_ENABLED = "vtolDirect.cashback.enabled";
		public static final String ONLY_CASHBACK_ENABLED = "vtolDirect.only.cashback.enabled";

		public static final String AUTOGRAFA_PRIORITY = "vtolDirect.autografa.priority";
		public static final String AUTOGRAFA_125_FIELD_DATA = "vtolDirect.autografa.125.field";

		public static final String MASK_ACCOUNT_TYPE = "vtolDirect.mask.account.type";
		public static final String QUERY_BIN_ACCOUNT_LENGTH = "vtolDirect.queryBin.account.length";

		public static final String SIGNING_REQUEST = "vtolDirect.signing.request";
		public static final String SIGNING_SAVE_FILE = "vtolDirect.signing.save.file";
		public static final String SIGNING_FTP_CONFIG = "vtolDirect.signing.ftp.config";

		public static final String FTP_QUARTZ_CRON_EXP = "vtolDirect.ftp.quartz.cronExpression";
		/**
		 * From here to FTP_MAX_BACKUP_DAYS every key ends with a dot, unlike the keys above, so
		 * they read as prefixes that need a further segment appended before they name a complete
		 * property.
		 */
		public static final String FTP_SEND_DIRECTORY = "vtolDirect.ftp.send.directory.";
		public static final String FTP_BACKUP_DIRECTORY = "vtolDirect.ftp.backup.directory.";
		public static final String FTP_FILE_EXT = "vtolDirect.ftp.file.extension.";
		public static final String FTP_PROTOCOL_TYPE = "vtolDirect.ftp.protocol.type.";
		public static final String FTP_SERVER_IP = "vtolDirect.ftp.server.ip.";
		public static final String FTP_SERVER_PORT = "vtolDirect.ftp.server.port.";
		public static final String FTP_SERVER_USER = "vtolDirect.ftp.server.user.";
		public static final String FTP_SERVER_PASS = "vtolDirect.ftp.server.pass.";
		public static final String FTP_SERVER_DIRECTORY = "vtolDirect.ftp.server.directory.";
		public static final String FTP_SERVER_PROTOCOL = "vtolDirect.ftp.server.protocol.";
		public static final String FTP_SERVER_IS_IMPLICIT = "vtolDirect.ftp.server.isImplicit.";
		public static final String FTP_PROTECTION_LEVEL = "vtolDirect.ftp.server.protectionLevel.";
		public static final String FTP_MAX_BACKUP_DAYS = "vtolDirect.ftp.max.backup.days.";

		public static final String INPUT_MODES_ENABLED = "vtolDirect.input.modes.enabled";

		public static final String READ_BIN_PLAN_VALIDATION = "vtolDirect.read.bin.plan.validation";

		/**
		 * Keys from here to PINPAD_CURRENCY sit under a pinpad. namespace instead of vtolDirect.,
		 * so they belong to a separate part of the property set.
		 */
		public static final String READ_BIN_COMMAND = "pinpad.read.bin";
		public static final String PINPAD_CVV = "pinpad.cvv";
		public static final String PINPAD_VENCIMIENTO = "pinpad.vencimiento";
		public static final String PINPAD_DUMMY_TOKEN_C0 = "pinpad.dummy.token.c0";
		public static final String PINPAD_ID_TOKEN_ES = "pinpad.id.token.ES";
		public static final String PINPAD_CONTACTLESS = "pinpad.contactless";
		public static final String PINPAD_CHECK_CONTACTLESS = "pinpad.checkContactless";
		public static final String PINPAD_QUERYPAN_WAIT_CC4_RESP = "pinpad.queryPan.waitCC4Response";
		public static final String PINPAD_REFUND_CHIP_WAIT_CC4_RESP = "pinpad.refund.chip.waitCC4Response";
		public static final String PINPAD_CONTACTLESS_WAIT_CC4_RESP = "pinpad.contactless.waitCC4Response";
		public static final String PINPAD_SIGN_MESSAGE = "pinpad.sign.message";
		public static final String PINPAD_CURRENCY = "pinpad.currency";
		
		/**
		 * The promotion-query key extends the card type key by one more segment, so the two share
		 * a prefix.
		 */
		public static final String CARD_TYPE_PT = "vtol.ptservice.cardType";
		public static final String CARD_TYPE_PT_PROMO_QUERY  = "vtol.ptservice.cardType.promotion.query";
		public static final String CARD_SERVICE_ID_PT  = "vtol.ptservice.serviceId";
		
		
		// Punto Immediato Configuration
		public static final String EMVKIT_STORE = "emvkit.store";
		/**
		 * All Punto Immediato keys share the emvkit. prefix. Its file manager cron key is separate
		 * from the two vtolDirect quartz cron keys above.
		 */
		public static final String EMVKIT_NODES = "emvkit.nodes";
		public static final String FILEMANAGER_QUARTZ_CRON_EXP = "emvkit.fileManager.quartz.cronExpression";
		public static final String EMVKIT_CARDTYPE_MAPPING = "emvkit.cardtype.mapping";
		public static final String EMVKIT_WAIT_CANCEL_PAYMENT = "emvkit.waitCancelPayment";

	}

	public interface VtolDirectMessage {

		public static final String PINPAD_ERROR_COMMUNICATION = "error.pinpad.communication";

	}

	// RESPONSE CODE
	public interface ResponseCode {

		// RESPONSE CODE NORMALES
		public static final String APROBADA = "00";
		public static final String AVISO = "01";
		public static final String ERROR = "02";
		public static final String CLOSE_COMMUNICATION = "03";
		public static final String PINPAD_INJECT_KEYS = "62";

		// RESPONSE CODE PARA ERROR DE COMUNICACION
		public static final String COMMUNICATION_ERROR = "04";

		// RESPONSE CODE PARA ERRORES NO ESPERADOS
		public static final String ERROR_INESPERADO = "99";

		// RESPONSE CODE EN CASO DE PINPAD
		public static final String PINPAD_DENEGADA = "01";
		/**
		 * Pinpad codes reuse the normal codes' strings: "01" equals AVISO, "02" equals ERROR, and
		 * "03" equals CLOSE_COMMUNICATION and EMVKIT_APROBADA_CONFIG. Comparing one code against
		 * constants of several groups at once therefore cannot tell these apart.
		 */
		public static final String PINPAD_OFFLINE = "02";
		public static final String PINPAD_CANCELADA = "03";
		/**
		 * The cancel codes are negative numbers written as strings, so they never collide with the
		 * two-digit codes and must be compared as the text "-1" or "-3".
		 */
		public static final String PINPAD_USER_CANCEL = "-1";

		// RESPONSE CODE EN CASO DE PINPAD
		public static final String PINPAD_USER_CANCEL_CONSULTA_PUNTOS = "-3";

		// Response codes para Punto Immediato
		public static final String EMVKIT_APROBADA_CONFIG = "03";
		public static final String EMVKIT_VTOL_RESPONSE_CODE = "11";
		public static final String EMVKIT_ADDITIONAL_DATA_PAYMENT_PLAN = "12";
		public static final String EMVKIT_ADDITIONAL_DATA_AUTHO_TEL = "13";
		public static final String EMVKIT_ADDITIONAL_DATA_TRX_PENDING = "14";
		public static final String EMVKIT_ADDITIONAL_DATA_POINT_PAYMENT = "15";
		public static final String EMVKIT_ADDITIONAL_DATA_CASHBACK = "16";
		public static final String EMVKIT_ERROR_CONFIG = "31";

	}
	
	public interface TransactionType {
		
		/**
		 * new Integer makes an object distinct from the cached Integer.valueOf(1), so == against
		 * an autoboxed 1 is false; compare with equals or intValue.
		 */
		public static final Integer VENTA = new Integer(1);
		public static final Integer DEVOLUCION = new Integer(2);
		public static final Integer CASH_ADVANCE = new Integer(3);
		public static final Integer CARD_PAYMENT  = new Integer(4);
		public static final Integer CARD_PT_PROMO_QUERY = new Integer(5);
		public static final Integer POINTS_LOOKUP = new Integer(6);
		/**
		 * 99 breaks the 1 to 6 sequence, so the types do not form a dense range usable as array
		 * indexes.
		 */
		public static final Integer CARD_PT_SERVICE = new Integer(99);
		
	}

}
