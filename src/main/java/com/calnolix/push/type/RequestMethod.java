/*
 * Names the four HTTP request methods, DELETE, GET, POST and PUT, as enum constants.
 */
package com.calnolix.push.type;

public enum RequestMethod {
	DELETE,
	GET,
	POST,
	PUT;
	
}
