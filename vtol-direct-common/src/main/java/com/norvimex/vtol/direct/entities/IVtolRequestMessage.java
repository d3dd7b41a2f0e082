/*
 * Serializable contract for a request message. It exposes store, node, server, message type,
 * date-time, a check-pending string, the last transaction's action and id, a third-message-sent
 * flag, status and transaction type, each as a getter/setter pair. Every value is a String except
 * the boolean flag. Because the interface extends Serializable, an implementation's fields must be
 * serializable or transient for Java serialization to succeed.
 */
package com.norvimex.vtol.direct.entities;

import java.io.Serializable;

public interface IVtolRequestMessage extends Serializable {

	public abstract String getStore();

	public abstract void setStore(String store);

	public abstract String getNode();

	public abstract void setNode(String node);

	public abstract String getServer();

	public abstract void setServer(String server);

	public abstract String getMessageType();

	public abstract void setMessageType(String messageType);

	public abstract String getDateTime();

	public abstract void setDateTime(String dateTime);

	public abstract String getCheckPendingString();

	public abstract void setCheckPendingString(String checkPendingString);

	public abstract String getLastTransactionAction();

	public abstract void setLastTransactionAction(String lastTransactionAction);

	public abstract String getLastTransactionId();

	public abstract void setLastTransactionId(String lastTransactionId);

	/**
	 * @return the thirdMessageSent
	 */
	public boolean getThirdMessageSent();

	/**
	 * @param thirdMessageSent the thirdMessageSent to set
	 */
	public void setThirdMessageSent(boolean thirdMessageSent);

	/**
	 * @return the Status
	 */
	public String getStatus();

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status);

	/**
	 * Transaction type, kept as free text with no constraint in this contract.
	 */
	public String getTrxType();
	
	public void setTrxType(String trxType);
}
