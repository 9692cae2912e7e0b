package app.client;

import app.api.ApiException;

public class MessageApiException extends ApiException {
  /**
   * Implicitly calls ApiException's no-argument constructor.
   */
  public MessageApiException(String message) {
  }
}
