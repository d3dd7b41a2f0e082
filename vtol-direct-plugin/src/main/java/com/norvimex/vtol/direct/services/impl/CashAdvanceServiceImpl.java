/*
 * Reuses the generic message service unchanged, adding no transaction type to the context.
 */
package com.norvimex.vtol.direct.services.impl;

public class CashAdvanceServiceImpl extends MessageServicesImpl {

}
