/*
 * Serializable push payload: action starts with a fixed default string, while id, title, ticker,
 * msg, url, an untyped object and the int type start unset.
 */
package com.evrinia.app.oa.model.system;

import java.io.Serializable;

public class PushObject implements Serializable {

	private static final long serialVersionUID = 1752727941133421814L;

	public String  action = "hlg.com.avos.UPDATE_STATUS";
	public String id ;
	public String title ;
	public String ticker ;
	public String msg; //发送消息文本
	public String url;
	public Object object;
	
	public int type;
	
}
