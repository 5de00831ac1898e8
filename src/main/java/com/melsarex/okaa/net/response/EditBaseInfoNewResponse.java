/*
 * Inherits everything from UpdateBaseInfoResponse and declares nothing of its own.
 */
package com.melsarex.okaa.net.response;

public class EditBaseInfoNewResponse extends UpdateBaseInfoResponse {
}
