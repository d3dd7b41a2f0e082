package com.norvimex.vtol.direct.entities;

public class EmvkitErrorCodes{
  
	/**
	 * Protected, so the class can only be created from its own package or through a subclass, and
	 * a subclass inherits every constant.
	 */
	protected EmvkitErrorCodes(){}

	/**
	 * Header for pos libraries to return some errors like
	 * exceptions.
	 */
	public static final int SECOND_EXTENSION_CODE = 400000;
	
    /**
	 * Error a returnar por el servicio para cualquier ID de 
	 * transacción.
	 */
	public static final int CONTEXT_VALUE_INVALID_SESSION = 10005;
	/**
	 * Error al agregar contexto...ya existe una sesion con
	 * el id especificado.
	 */
	public static final int CONTEXT_SESSION_ALREADY_EXIST = 10006;
	/**
	 * Error al buscar o eliminar una sesion, no existe.
	 */
	public static final int CONTEXT_SESSION_NOT_EXIST = 10008;

	/**
	 * Error a utilizar por las clases Posxxx cuando se intenta
	 * utilizar una vista que no fue registrada.
	 */
	public static final int POS_INVALID_VIEW = 10016;
	
	/**
	 * Error a utilizar por las clases Posxxx cuando se intenta
	 * crear una instancia cuando ya existe otra corriendo
	 */
	public static final int POS_ONE_INSTANCE = 10017;
	
	/**
	 * Error al utilizar un tipo de transacción desconocida.
	 */
	public static final int TRX_INVALID_TRANSACTION_TYPE = 10031;
	
	/**
	 * Error al intentar realizar una transaccion con una transaccion en curso.
	 */
	public static final int TRX_ACTIVE_TRANSACTION = 10032;
	
	/**
	 * Error al intentar realizar una operacion sin una transaccion en curso.
	 */
	public static final int TRX_NOT_ACTIVE_TRANSACTION = 10033;
	
	/**
	 * Error al intentar realizar una transaccion con un monto inválido.
	 */
	public static final int TRX_INVALID_AMOUNT = 10034;

	/**
	 * Error al intentar realizar una transaccion con una fecha, hora inválida.
	 */
	public static final int TRX_INVALID_DATE_TIME = 10035;
	
	/**
	 * Error al intentar realizar una transaccion con un adicional incorrecto
	 */
	public static final int TRX_INVALID_ADDITIONAL_DATA = 10036;
	
	/**
	 * Error al intentar realizar una transaccion con un parametro incorrecto
	 */
	public static final int TRX_INVALID_PARAM = 10037;
	
	/**
	 * Error al intentar realizar una transaccion el error no fue contemplado
	 */
	public static final int TRX_ERROR_DESCONOCIDO = 10038;
	
	/**
	 * Error al modelo.
	 */
	public static final int TRX_ERROR_MODEL = 10039;
	
	/**
	 * Error al configurar, solo cashback no permitido.
	 */
	public static final int TRX_ONLY_CASH_BACK_NOT_ALLOWED = 10040;
	
	/**
	 * Error de comando, requiere monto.
	 */
	public static final int TRX_COMMAND_NEEDS_AMOUNT = 10041;
	
	/**
	 * Error configurar Pinpad, no es soportado.
	 */
	public static final int TRX_CONFIG_PINPAD_NOT_ALLOWED = 10042;
		
	/**
	 * Error cuenta inválida.
	 */
	public static final int TRX_INVALID_ACCOUNT = 10043;
	
	/**
	 * Error al intentar obtener la configuración.
	 */
	public static final int TRX_ERROR_GET_CONFIGURATION = 10045;

	/**
	 * Error al intentar generar la respuesta de la transaccion la inexistencia de un modelo
	 */
	public static final int TRX_GENERATE_RESPONSE = 10046;
	
	/**
	 * Error al intentar una consulta de puntos con un tipo de cuenta inválida.
	 */
	public static final int TRX_INVALID_POINTS_LOOKUP = 10047;
	
	/**
	 * Error al intentar realizar una transaccion y no fue posible leer la tarjeta
	 */
	public static final int TRX_PINPAD_READ_CARD = 10101;
	
	/**
	 * Error al intentar realizar una transaccion y se dice no al pago
	 */
	public static final int TRX_PINPAD_CONFIRM = 10102;
	
	/**
	 * Error al intentar realizar una transaccion y se dice no al reverso
	 */
	public static final int TRX_PINPAD_REVERSE = 10103;	

	/**
	 * Especial reverso de 40 para VTOL
	 */
	public static final int TRX_PINPAD_REVERSE_40 = 10104;			
	
	/**
	 * Error al intentar realizar una transaccion y hay un error en la interfaz Pinpad
	 */
	public static final int TRX_PINPAD_ERROR = 10105;

	/**
	 * Error al intentar obtener las llaves en el Pinpad, las llaves no son válidas
	 */
	public static final int TRX_PINPAD_INVALID_AUTHO_KEYS = 10106;
	
	/**
	 * 10107
	 * Mensaje al cajero para insertar la tarjeta en el Pinpad.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_INSERT = 10107;
	
	/**
	 * 10108
	 * Mensaje al cajero de confirmacion en el Pinpad.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_CONFIRM = 10108;

	/**
	 * 10109
	 * Mensaje al cajero de inicio de inyeccion de llaves en el Pinpad.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_START_INJECT = 10109;
	
	/**
	 * 10110
	 * Mensaje al cajero de inyeccion de llaves en el Pinpad.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_INJECT = 10110;
	
	/**
	 * 10111
	 * Mensaje al cajero que el pinpad esta siendo actualizado con los bines seleccionados
	 */
	public static final int TRX_PINPAD_ANNOUNCE_BINES = 10111;
	
	/**
	 * 10112
	 * Mensaje de cancelacion en el Pinpad.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_CANCEL = 10112;
	
	/**
	 * 10113
	 * Solo lectura de tarjeta en el Pinpad.
	 */
	public static final int TRX_PINPAD_ONLY_READ_CARD = 10113;
	
	/**
	 * 10114
	 * Mensaje de error leer Firma en el Pinpad.
	 */
	public static final int TRX_PINPAD_SIGN = 10114;

	/**
	 * 10115
	 * Mensaje de solicitud de firma.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_SIGN = 10115;

	/**
	 * 10116
	 * Mensaje de solicitud de carga de tabla de BINES (Tarjetas).
	 */
	public static final int TRX_PINPAD_ANNOUNCE_LOAD_BINS = 10116;

	/**
	 * 10117
	 * Mensaje en espera de que se termine de inyectar la llave para continuar con la transaccion.
	 */
	public static final int TRX_PINPAD_BUSY_INJECTING = 10117;

	/**
	 * 10118
	 * Mensaje al cajero que se está leyendo NIP en el Pinpad.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_READING = 10118;
	
	/**
	 * 10119
	 * Mensaje al cajero de confirmacion de NIP en el Pinpad.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_CONFIRM_NIP = 10119;
	
	/**
	 * 10120
	 * Mensaje al cajero que se ha activado el NIP.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_NIP_ACTIVATED = 10120;

	/**
	 * 10121
	 * Error al enviar el Working key para generar el pin block 
	 */
	public static final int TRX_PINPAD_SEND_WORKING_KEY = 10121;

	/**
	 * 10122
	 * Error al cargar el pin block 
	 */
	public static final int TRX_PINPAD_LOAD_PIN_BLOCK = 10122;

	/**
	 * 10123
	 * Código de error, cuando hay un error al solicitar una autorización
	 */
	public static final int TRX_VTOL_AUTHORIZE = 10123;
		
	/**
	 * 10124
	 * Código de error, cuando hay un error al solicitar una autorización, plan de pago no valido para el tipo de tarjeta
	 */
	public static final int TRX_VTOL_INVALID_PAYMENT_PLAN = 10124;
	
	/**
	 * 10125
	 * Código de error, cuando hay un error al solicitar una autorización, modo de entrada no permitido para el tipo de compra
	 */
	public static final int TRX_VTOL_INVALID_INPUT_MODE = 10125;
	
	/**
	 * 10126
	 * Código de error, cuando hay un error al reinicar la llaves
	 */
	public static final int TRX_VTOL_ERROR_RESET_KEYS = 10126;
	
	/**
	 * 10127
	 * Código de error, cuando hay un error al intentar realizar una operacion y la transaccion anterior sigue en curso.
	 */
	public static final int TRX_VTOL_TRX_IS_PENDING = 10127;
	
	/**
	 * 10128
	 * Código de error, cuando hay un error vtol no tiene configurado la autorizacion telefonica.
	 */
	public static final int TRX_VTOL_AUTHO_TEL = 10128;

	
	/**
	 * 10129
	 * Código generico cuando se espera autorizacion
	 */
	public static final int TRX_VTOL_ANNOUNCE_AUTHORIZE = 10129;
	
	/**
	 * 10130
	 * Código cuando se espera pantallas de llaves
	 */
	public static final int TRX_VTOL_ANNOUNCE_KEYS = 10130;	
	
	/**
	 * 10131
	 * Código de error, cuando hay un error al solicitar una autorización, tarjeta sin configurar
	 */
	public static final int TRX_VTOL_INVALID_CARD_CONFIG = 10131;

	/**
	 * 10132
	 * Código de error, cuando hay un error al solicitar una autorización, error en puntos para el pago
	 */
	public static final int TRX_VTOL_INVALID_POINTS_PAYMENT = 10132;	
	
	/**
	 * 10133
	 * Código de error, cuando hay un error al solicitar una autorización, cashback inválido
	 */
	public static final int TRX_VTOL_INVALID_CASH_BACK = 10133;	
	
	/**
	 * 10134
	 * Código de error, cuando se indica un cashback y el servicio de cashback no esta configurado
	 */
	public static final int TRX_VTOL_CASH_BACK_NOT_ALLOWED = 10134;	

	/**
	 * 10135
	 * Código de genéricos de autorización
	 */
	public static final int TRX_VTOL_AUTHORIZE_GENERIC_MESSAGE = 10135;		

	/**
	 * 10136
	 * Código que no se puede realizar una transacción con el modo de entrada propuesto.
	 */
	public static final int TRX_VTOL_INPUT_MODE_NOT_ALLOWED = 10136;		
	
	/**
	 * 10137
	 * Código de información cuando se actualiza la tabla de bines.
	 */
	public static final int TRX_VTOL_ANNOUNCE_BINS = 10137;		

	/**
	 * 10138
	 * Código de error cuando se actualiza la tabla de bines.
	 */
	public static final int TRX_VTOL_ERROR_BINS = 10138;		
	
	/**
	 * 10139
	 * Código de error, cuando hay un error en la validación de las llaves en el pinpad.
	 */
	public static final int TRX_PINPAD_ANNOUNCE_KEYS_VALIDATION = 10139;
	
	/**
	 * 10140
	 * Error al enviar/Generar NIP en el Pinpad. Dentro de una transacción dilisa
	 */
	public static final int TRX_PINPAD_SEND_DILISA_NIP = 10140;
}
