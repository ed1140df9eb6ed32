package com.fenmebex.bean;

/**
 * The stat and act attributes of a service answer's rsp element.
 */
public class RequestStatement {

	private String stat;

	private String act;

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public void setAct(String act) {
		this.act = act;
	}

}
