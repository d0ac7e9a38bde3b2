/*
 * Parses a payment check reply into an overall result code, a message, and one OrderResult for
 * each order.
 */
package com.misarel.gsp.android.payment;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.util.ArrayList;
import java.util.List;

public class PaymentResult {
	private int extractResult;
	private String resultMessage;
	private List<OrderResult> results;

	public PaymentResult(int extractResult, String resultMessage, List<OrderResult> results) {
		this.extractResult = extractResult;
		this.resultMessage = resultMessage;
		this.results = results;
	}

	public static PaymentResult fromJSON(String text) throws ParseException {
		// Parse errors surface as ParseException; valid text is passed to the JSONObject overload.
		return fromJSON((JSONObject) new JSONParser().parse(text));
	}

	public int getExtractResult() {
		return extractResult;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public List<OrderResult> getResults() {
		return results;
	}

	public static PaymentResult fromJSON(JSONObject json) {
		JSONArray s = ((JSONArray) json.get("results"));
		// results must be present as an array. Its elements are converted in order, so each
		// position in the list matches the same position in the array.
		List<OrderResult> results = new ArrayList<OrderResult>(s.size());
		for (Object result : s) {
			results.add(OrderResult.fromJSON((JSONObject) result));
		}
		// extractResult is read as a Long and narrowed to int.
		return new PaymentResult((int) (long) (Long) json.get("extractResult"), (String) json.get("resultMessage"), results);
	}
}
