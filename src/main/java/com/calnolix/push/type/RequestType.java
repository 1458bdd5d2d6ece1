/*
 * Lists three request kinds, HTTP, JSON and MULTIPART, as fixed enum labels for a request.
 */
package com.calnolix.push.type;

public enum RequestType {
	HTTP,
	JSON,
	MULTIPART;
	
}
