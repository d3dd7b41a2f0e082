/*
 * Holds the string keys that the vtol direct activities and operations use to put and read values
 * in the shared bridge Context. The activity implementations fill the context under these keys and
 * then call an operation through Operations.doit. Lookups go by the string value, not the constant
 * name, so two constants with the same value name the same entry. The activities also use bare
 * literals such as "storeCode", "terminalCode", "paymentAmount" and "transaction", which have no
 * constant here.
 */
package com.norvimex.vtol.direct;

public class ContextKeysVtolDirect {

    /**
     * Key DTO payment
     */
    public static final String PAYMENT_DTO = "PAYMENT_DTO";
    
    // *** VTOL TRANSACTION CONTEXT ***
    public static final String TRANSACTION_STORE = "store";
    public static final String TRANSACTION_NODE = "node";
    public static final String TRANSACTION_SERVER = "server";
    public static final String TRANSACTION_CARD_NUMBER = "cardNumber";
    public static final String TRANSACTION_INPUT_MODE = "posInputMode";
    /**
     * Has the same value as the literal "trxType" that
     * InitializeTransactionActivityImpl.initialize puts, so both write one entry. loadContext
     * stores the request's text type here, such as "Sale", while initialize stores the mapped
     * Integer code.
     */
    public static final String TRANSACTION_TRANSACTION_TYPE = "trxType";
    public static final String TRANSACTION_AMOUNT = "amount";
    /**
     * loadContext writes this from the main request even when the value is null. addPayment
     * replaces it with the additional-data message's code only when that code is non-null.
     */
    public static final String TRANSACTION_CURRENCY_POS_CODE = "currencyPosCode";
    public static final String TRANSACTION_PAYMENTS = "payments";
    public static final String TRANSACTION_PLAN = "plan";
    public static final String TRANSACTION_ORIGINAL_DATE = "originalDate";
    public static final String TRANSACTION_ORIGINAL_TICKET = "originalTrxTicketNr";
    public static final String TRANSACTION_LAST_ACTION = "lastTrxAction";
    public static final String TRANSACTION_AUTHORIZATION_CODE = "authorizationCode";
    public static final String TRANSACTION_AUTHORIZATION_MODE = "authorizationMode";
    public static final String TRANSACTION_LAST_TRX_ID = "lastTrxId";
    /**
     * finishTransaction also writes the literal "dateTime", so it fills this same entry.
     */
    public static final String TRANSACTION_DATE_TIME = "dateTime";

    public static final String TRANSACTION_RESPONSE_CODE = "responseCode";
    public static final String TRANSACTION_ISO_CODE = "isoCode";
    public static final String TRANSACTION_RESPONSE_MESSAGE = "responseMessage";
    public static final String TRANSACTION_SERIAL_NUMBER = "serialNumber";

    public static final String TRANSACTION_TICKET = "ticket";
    public static final String TRANSACTION_ERROR_DESCRIPTION="errorDescription";
    public static final String TRANSACTION_LOYALTY_DATA = "loyaltyData";

    public static final String TRANSACTION_TRACK1 = "track1";
    public static final String TRANSACTION_REFERENCE_REFERRAL_NUMBER = "rrn";
    public static final String TRANSACTION_ADDITIONAL_AMOUNT = "additionalAmount";
    public static final String TRANSACTION_CHECKPENDING = "checkPendingString";
    public static final String TRANSACTION_TAX_AMOUNT = "taxAmount";
    /**
     * In the add-payment path this holds the request message's getQps() value.
     */
    public static final String TRANSACTION_AUTH_METHOD = "posAuthenticationMethod";
    public static final String TRANSACTION_TICKET_MESSAGE = "ticketMessage";
    public static final String TRANSACTION_CARD_TYPE = "cardType";
    
    /**
     * loadContext fills this from the request's getDevolReferenceNumber().
     */
    public static final String TRANSACTION_REFERENCE_NUMBER = "referenceNumber";
    public static final String TRANSACTION_COMISSION = "comission";
    public static final String TRANSACTION_SERVICE_INFO = "serviceInfo";
    
    /**
     * Has the same value as TRANSACTION_ADITIONAL_RESP_CODE_QUERY below, so both constants read
     * and write one context entry.
     */
    public static final String TRANSACTION_ADDITIONAL_RESPONSE_CODE = "additionalResponseCode";
    public static final String TRANSACTION_INSTRUCTIONS = "instructions";
    public static final String TRANSACTION_RESET_KEYS_OPTIONAL = "resetKeysOptional";
    public static final String TRANSACTION_PRODUCT_DESCRIPTION = "productDescription";
    
    public static final String TRANSACTION_CARD_HOLDER_NAME = "cardHolderName";
    public static final String TRANSACTION_CARD_APPLICATION_IDENTIFIER = "aid";
    public static final String TRANSACTION_FIRMA_ELECTRONICA = "electronicSign";
    public static final String TRANSACTION_SIN_FIRMA = "withoutSign";
    /**
     * Matches the literal "cancelPayment" that finishTransaction sets to its cancelTrx flag before
     * the finish operation runs.
     */
    public static final String TRANSACTION_CANCEL_PAYMENT = "cancelPayment";
    public static final String TRANSACTION_SELLER_MESSAGE = "sellerMessage";
    
    //*** VTOL LOYALTY CONTEXT ***
    public static final String TRANSACTION_POINTS_PAYMENT = "pointsPayment";
    public static final String TRANSACTION_LOYALTY_POINTS = "acceptLoyaltyPoints";
    public static final String TRANSACTION_PROVIDER_NAME = "providerName";
    public static final String TRANSACTION_DEBIT = "debit";
    public static final String TRANSACTION_PLAYMENT_PLANS_LIST = "paymentPlanList";
    public static final String TRANSACTION_CASHBACK_ALLOWED = "cashBackAllowed";
   
    // *** VTOL PAYMENTEZ CONTEXT ***
    public static final String TRANSACTION_APPLICATION_LABEL= "applicationLabel";
    public static final String TRANSACTION_PREFERRED_NAME = "preferredName";
    
    // *** VTOL CYBERSOURCE CONTEXT***
    public static final String TRANSACTION_CRIPTOGRAMA = "criptograma";
    public static final String TRANSACTION_SIGN = "digitalSign";

    // *** VTOL CONFIGURATION CONTEXT ***
    public static final String TRANSACTION_CONFIG_REQUEST = "configurationRequest";
    public static final String TRANSACTION_PAYMENT_MOBILE = "paymentMobile";

    // *** NOTIFICATIONS DATA
    public static final String TRANSACTION_TVR ="TVR";
    public static final String TRANSACTION_TSI ="TSI";
    public static final String TRANSACTION_PRINTABLE_EXPIRY_DATE = "expiryDate";
    public static final String TRANSACTION_ADITIONAL_RESP_CODE_QUERY ="additionalResponseCode";



    // ***  ADDITIONAL DATA CONTEXT ***
    public static final String TRANSACTION_MODE = "TRANSACTION_MODE";
    /**
     * addPayment fills the ADDITIONAL_DATA_* keys and ADDITIONAL_CONFIG_REQUEST only when it gets
     * a non-null additional-data message, just before the add-additional-data operation. When that
     * message is null, addPayment does not write them.
     */
    public static final String ADDITIONAL_DATA_POINTS_PAYMENT = "ADDITIONAL_DATA_POINTS_PAYMENT";
    public static final String ADDITIONAL_DATA_DATE_TIME = "ADDITIONAL_DATA_DATE_TIME";
    public static final String ADDITIONAL_DATA_PAYMENTS = "ADDITIONAL_DATA_PAYMENTS";
    public static final String ADDITIONAL_DATA_PLAN = "ADDITIONAL_DATA_PLAN";
    public static final String ADDITIONAL_DATA_AUTHORIZATION = "ADDITIONAL_DATA_AUTHORIZATION";
    public static final String ADDITIONAL_DATA_LAST_TRX_ID = "ADDITIONAL_DATA_LAST_TRX_ID";
    public static final String ADDITIONAL_DATA_LAST_ACTION = "ADDITIONAL_DATA_LAST_ACTION";
    public static final String ADDITIONAL_DATA_CASHBACK_AMOUNT = "ADDITIONAL_DATA_CASHBACK_AMOUNT";
    public static final String ADDITIONAL_DATA_QPS = "ADDITIONAL_DATA_QPS";
    public static final String ADDITIONAL_DATA_AUTHORIZATION_MODE= "ADDITIONAL_DATA_AUTHORIZATION_MODE";
    public static final String ADDITIONAL_CONFIG_REQUEST = "ADDITIONAL_CONFIG_REQUEST";
    
    /**
     * Pinpad response DTO
     */
    public static final String PINPAD_RESPONSE_DTO = "pinpadResponseDto";

    /**
     * Pinpad request DTO
     */
    public static final String PINPAD_REQUEST_DTO = "pinpadRequestDto";

    /**
     * Addtional parameters
     */
    public static final String ADDITIONAL_PARAMS = "addtionalParams";
    
    //DTO para Vtol-connector nuevo
    public static final String VTOL_REQUEST = "vtolRequest";
    /**
     * loadContext sets this and VTOL_CARD_CONFIGURATION from the arguments of addPayment. The card
     * configuration entry uses the value "vtolConfiguration".
     */
    public static final String VTOL_REPRESENTATION = "vtolRepresentation";
    public static final String VTOL_CARD_CONFIGURATION = "vtolConfiguration";

    
    /**
     * vtol-server configuration data
     */
    public static final String PAYMENT_BIN_COMMAND = "binCommand";
    public static final String PAYMENT_VALID_AMOUNT = "validAmount";
    public static final String PAYMENT_VALID_AMOUNT_CASH_BACK = "validAmountCashBack";
    public static final String PAYMENT_LOYALTY_ALLOWED = "isLoyaltyAllowed";
    public static final String PAYMENT_CASH_ADVANCE = "isCashAdvance";
    
    /**
     * Message data
     */
    public static final String MESSAGE_VTOL_REQUEST = "MessageVtolRequest";

    /**
     * Configuracion del ftp
     */
    public static final String FTP_FILE_CONFIG = "ftpFileConfig";
    
    /**
     * Lista archivos de proveedores del ftp
     */
    public static final String FTP_FILES_LIST = "ftpFilesList";

    /**
     * Ultima hora de conexion con el ftp
     */
    public static final String FTP_LAST_HOUR = "ftpLastHour";


    public static final String PT_SERVICE_ID = "ptServiceId";
    /**
     * loadContext copies this and OTHER_PARAMS from the request message on every addPayment call.
     */
    public static final String CUSTOMER_REF = "customerRef";
    public static final String OTHER_PARAMS = "otherParams";

   
   
 
}
