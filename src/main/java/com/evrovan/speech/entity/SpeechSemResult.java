/*
 * Holds one speech semantic result: status, amount, message, a content list and a semantic result
 * string. These are filled either directly or from a Bundle with matching keys.
 */
package com.evrovan.speech.entity;

import android.os.Bundle;

import java.util.List;

public class SpeechSemResult {
	int status;
	int amount;
	String message;
	List<String> content;
	String semanticResult;
	
	public SpeechSemResult() {
		// A no-argument result starts with status -11, unlike the Bundle path, which falls back to
		// -1.
		status = -11;
	}
	
	public SpeechSemResult(int status, int amount, String message, List<String> content, String semanticResult) {
		super();
		this.status = status;
		this.amount = amount;
		this.message = message;
		this.content = content;
		this.semanticResult = semanticResult;
	}
		
	public SpeechSemResult(Bundle bundle) {
		// A null bundle leaves every field at its Java default, so status and amount read 0 and
		// the strings and list null.
		if (bundle != null) {
			status = bundle.getInt("status",-1);
			amount = bundle.getInt("amount",-1);
			message = bundle.getString("message","");
			content = (List<String>) bundle.get("content");
			semanticResult = bundle.getString("semantic_result");					
		}
	}
	
	@Override
	public String toString() {
		 StringBuilder sb = new StringBuilder();		
			// Only the first content entry is printed; a null or empty list prints as blank.
			sb.append(String.format("status:%d, amount:%d, message:%s, content:%s, semantic_result:%s", status, amount, message,(content == null || content.isEmpty()) ? "": content.get(0),semanticResult));			
		return sb.toString();
	}
	
	public int getStatus() {
		return status;
	}

	public int getAmount() {
		return amount;
	}

	public String getMessage() {
		return message;
	}
	

	public List<String> getContent() {
		return content;
	}

	public String getSemanticResult() {
		return semanticResult;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setContent(List<String> content) {
		this.content = content;
	}
	
	public void setSemanticResult(String semanticResult) {
		this.semanticResult = semanticResult;
	}
}
