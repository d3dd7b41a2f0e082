package com.norvimex.vtol.direct.activities;

import com.norvimex.bridge.bcore.core.activity.Activity;
import com.norvimex.vtol.direct.entities.IVtolRequestMessage;

/**
 * Activity to initialize a vtol transaction.
 *
 */
public interface InitializeTransactionActivity extends Activity
{
    /**
     * Initializes a transaction
     *
     * @param storeCode Store code
     * @param terminalCode Terminal code
     * @param trxType Transaction type
     * @param binMode Transaction mode
     */
    void initialize(Integer storeCode, Integer terminalCode, Integer trxType, boolean binMode);
    
    /**
     * Unlike initialize, this takes a prepared request message instead of separate store, terminal
     * and type codes.
     */
    void initializeWithPayment( IVtolRequestMessage requestMessage, boolean transactionMode );
}
