/*
 * Inherits everything from LoginResponse and declares nothing of its own.
 */
package com.melsarex.okaa.net.response;

public class LoginByMoblieOrEmailResponse extends LoginResponse {
}
