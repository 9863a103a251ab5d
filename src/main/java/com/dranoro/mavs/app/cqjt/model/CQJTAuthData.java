/*
 * Bundles an account, its password and a Token that Token.createToken builds from a token string
 * and a timeout; the no-argument constructor leaves all three null.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.user.Token;

import java.io.Serializable;

public class CQJTAuthData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String account;
	public String password;
	Token token;

	public CQJTAuthData(){
		
	}
	
	public CQJTAuthData(String account ,String password , String tokenString ,String timeOut){
		
		this.account = account;
		this.password = password;
		token = Token.createToken(tokenString, timeOut);
	}
	
	public Token getToken(){return this.token ;}
}
