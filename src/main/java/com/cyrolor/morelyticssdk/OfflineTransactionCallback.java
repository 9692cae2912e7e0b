/*
 * A ResponseCallback for one transaction. On success the stored copy of the transaction is
 * deleted. On failure the copy is rewritten as encrypted JSON in the transactions directory under
 * its order id, so it stays on disk.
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

public final class OfflineTransactionCallback implements ResponseCallback<SessionResponse> {

  public final Transaction transaction;

  public OfflineTransactionCallback(final Transaction transaction) {
    this.transaction = transaction;
  }

  @Override
  public void onFailure(final Response response) {
    final Transaction transaction = this.transaction;
    try {
      // Deleting first clears any earlier file for the same order id before the new one is
      // written.
      TransactionStorage.deleteTransaction(transaction);
      LocalStorage.encryptAndSaveToDisk(GsonInstrumentation.toJson(new Gson(), transaction), "TRANSACT_AES_KEY", new File(TransactionStorage.getTransactionsDir(), transaction.getOrderId()));
    } catch (final IOException e) {
    } catch (final InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResponse(final Response response, final SessionResponse body) {
    // The server reply body is not looked at here, only used as a signal to remove the stored
    // copy.
    TransactionStorage.deleteTransaction(this.transaction);
  }

}
