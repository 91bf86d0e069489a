/*
 * Wraps either a current-day transaction or a transaction record, whichever constructor was used,
 * leaving the other null, together with an int classType tag the caller supplies to tell the two
 * apart.
 */
package com.dl.orientfund.controller.assets.record;

import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.Transaction;

public class TransactionItem{
	private CurrentDayTransaction currentDayTranscation;
	private Transaction transaction;
	
	/**
	 * Set only by a constructor or the setter; nothing here checks that it agrees with which of
	 * the two fields is filled.
	 */
	private int classType;

	public TransactionItem(CurrentDayTransaction currentDayTranscation, int classType) {
		this.currentDayTranscation = currentDayTranscation;
		this.classType = classType;
	}
	
	public TransactionItem(Transaction transaction, int classType){
		this.transaction = transaction;
		this.classType = classType;
	}

	public CurrentDayTransaction getCurrentDayTranscation() {
		return currentDayTranscation;
	}

	public void setCurrentDayTranscation(CurrentDayTransaction currentDayTranscation) {
		this.currentDayTranscation = currentDayTranscation;
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	public int getClassType() {
		return classType;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}
}
