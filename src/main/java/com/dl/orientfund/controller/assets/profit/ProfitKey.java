/*
 * Pairs a float value with a flag that selects how that value is read. The fields are public, so
 * the getters and setters are not the only access path, and the no-argument constructor leaves 0
 * and false.
 */
package com.dl.orientfund.controller.assets.profit;

public class ProfitKey{
	public float key;
	
	/**
	 * true 代表七日年化 false代表万分之收益
	 */
	public boolean qiriOrwanfen;

	public float getKey() {
		return key;
	}

	public void setKey(float key) {
		this.key = key;
	}

	public boolean isQiriOrwanfen() {
		return qiriOrwanfen;
	}

	public void setQiriOrwanfen(boolean qiriOrwanfen) {
		this.qiriOrwanfen = qiriOrwanfen;
	}
	
	public ProfitKey(){
		
	}

	public ProfitKey(float f, boolean b) {
		key = f;
		qiriOrwanfen = b;
	}
}
