package com.oblaria.busbooking.response;

/**
 * Gson target for a reply that carries only status and message.
 */
public class SendEmailResponse extends GenResponse {
}
