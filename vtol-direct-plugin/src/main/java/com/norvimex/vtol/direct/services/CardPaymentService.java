/*
 * Declares a message service type that adds nothing beyond MessageService's execute contract.
 */
package com.norvimex.vtol.direct.services;

public interface CardPaymentService extends MessageService {

}
