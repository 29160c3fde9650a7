/*
 * Response model whose only content is the server's boolean success flag.
 */
package com.branelor.mena.retrofit;

public class BaseResponse {
	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
