/*
 * A ResponseCallback for a live transaction send. On success the session response goes to
 * SessionManager and the stored copy is deleted. On failure the transaction is saved as encrypted
 * JSON named by its order id in the transactions directory, and any error while saving is printed.
 */
package com.cyrolor.morelyticssdk;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.Transaction;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Response;

public final class TransactionCallback implements ResponseCallback<SessionResponse> {

  public final Transaction transaction;

  public TransactionCallback(final Transaction transaction) {
    this.transaction = transaction;
  }

  @Override
  public void onFailure(final Response response) {
    final Transaction transaction = this.transaction;
    try {
      // Deleting first clears any earlier file for this order id before the rewrite.
      TransactionStorage.deleteTransaction(transaction);
      LocalStorage.encryptAndSaveToDisk(GsonInstrumentation.toJson(new Gson(), transaction), "TRANSACT_AES_KEY", new File(TransactionStorage.getTransactionsDir(), transaction.getOrderId()));
    } catch (final IOException e) {
      e.printStackTrace();
    } catch (final InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResponse(final Response response, final SessionResponse body) {
    // SessionManager gets the response before the stored copy is removed.
    SessionManager.handleSessionResponse(body);
    TransactionStorage.deleteTransaction(this.transaction);
  }

}
