/*
 * Holds a response: string data, numeric status and message text.
 */
package io.dcloud.H5EE9F03A.pojo.returnpojo;

import java.util.List;

public class INTERPOJO {

	public String data;
	public int status;
	public String msg;

	private List<Object> dsf;
}
