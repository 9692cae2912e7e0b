package app.client;

import android.os.RemoteException;

import app.api.Api;
import app.common.ClientAction;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An implementation of {@link FeatureApiCall} which executes an operation.
 */
public final class ExecuteOperationCall extends FeatureApiCall {
  public final FeatureApiCall.FeatureCaller operation;

  /**
   * Constructs the call with its operation and required features.
   */
  public ExecuteOperationCall(FeatureApiCall.FeatureCaller Operation, ClientAction[] features,
      boolean requiresAllFeatures, int minVersion) {
    // Feature requirements and minimum version are passed to FeatureApiCall.
    super(features, requiresAllFeatures, minVersion);
    operation = Operation;
  }

  @Override
  public final void doExecute(
      Api.AnyClient client,
      TaskCompletionSource taskCompletionSource) throws RemoteException {
    // Completing the task is left to the invoker; this method never sets a result itself.
    operation.invoker.accept(client, taskCompletionSource);
  }
}
