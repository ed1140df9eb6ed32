/*
 * Holds a group's id and name as strings on top of what RequestStatement provides; both start null
 * and are stored and returned unchanged.
 */
package com.fenmebex.bean;

public class Groups extends RequestStatement {

	private String grp_id;

	private String grp_name;

	public String getGrp_id() {
		return grp_id;
	}

	public void setGrp_id(String grp_id) {
		this.grp_id = grp_id;
	}

	public String getGrp_name() {
		return grp_name;
	}

	public void setGrp_name(String grp_name) {
		this.grp_name = grp_name;
	}

}
