/*
 * File helpers for transactions kept as encrypted JSON in a transactions directory under the app's
 * files directory, one file per order id. The transaction callbacks write these files and delete
 * them, and readTransaction reads one back.
 */
package com.cyrolor.morelyticssdk;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.cyrolor.morelyticssdk.model.Transaction;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

@Instrumented
public final class TransactionStorage {

    /**
     * Decrypts with the key the callbacks use and parses the JSON. Try-with-resources closes the
     * file.
     */
    public static Transaction readTransaction(final File file) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        try (final InputStreamReader reader = LocalStorage.decryptAndLoadFromDisk(file, "TRANSACT_AES_KEY")) {
            return GsonInstrumentation.fromJson(new Gson(), reader, Transaction.class);
        }
    }

    /**
     * Does nothing when no file exists for the order id. A null order id throws
     * NullPointerException in the File constructor.
     */
    public static void deleteTransaction(final Transaction transaction) {
        final File file = new File(getTransactionsDir(), transaction.getOrderId());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Created on first use. This needs init to have stored the Application.
     */
    public static File getTransactionsDir() {
        final File transactionsDir = new File(Morelytics.getApplication().getFilesDir(), "transactions");
        if (!transactionsDir.exists()) {
            transactionsDir.mkdirs();
        }
        return transactionsDir;
    }

}
