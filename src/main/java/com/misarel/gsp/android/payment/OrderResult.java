/*
 * Holds the immutable result for a single order, built from one element of a payment result's
 * JSON.
 */
package com.misarel.gsp.android.payment;

import org.json.simple.JSONObject;

public class OrderResult {

	private String message;
	private OrderStatus state;
	private int resultType;
	private String orderId;
	private String oppositeId;

	public OrderResult(int resultType, OrderStatus state, String message, String orderId, String oppositeId) {
		this.resultType = resultType;
		this.state = state;
		this.message = message;
		this.orderId = orderId;
		this.oppositeId = oppositeId;
	}

	public static OrderResult fromJSON(JSONObject json) {
		// resultType must be a whole number, read as Long. state must be present, and its text
		// must name an OrderStatus constant exactly, or valueOf throws IllegalArgumentException.
		return new OrderResult((int) (long) (Long) json.get("resultType"), OrderStatus.valueOf(json.get("state").toString()), (String) json.get("message"), (String) json
				.get("orderId"), (String) json.get("oppositeId"));
	}

	public String getMessage() {
		return message;
	}

	public String getOppositeId() {
		return oppositeId;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getResultType() {
		return resultType;
	}

	public OrderStatus getState() {
		return state;
	}
}
