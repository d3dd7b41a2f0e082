package com.norvimex.vtol.direct;

/**
 * Operations identifiers for the vtol direct plugin operations.
 *
 */
public interface OperationIdsVtolDirect
{
    /**
     * Identifier of the operation provided by a bussiness rule that initialize a new vtol
     * transaction
     */
    public static final String INITIALIZE_TRANSACTION = "initializeTransactionOperation";
    /**
     * Each id is a distinct camelCase string ending in Operation, and FTP_OPERATION follows the
     * same pattern.
     */
    public static final String ADD_PAYMENT = "addPaymentOperation";
    public static final String ADD_ADDITIONAL_DATA = "addAdditionalDataOperation";
    public static final String FINISH_TRANSACTION = "finishTransactionOperation";
    public static final String GENERIC_MESSAGE = "genericMessageOperation";
    
    public static final String FTP_OPERATION = "ftpOperation";
    

}
