/*
 * Lets callers register a named subscriber for rollout state.
 */
package rollouts;

import dm.RolloutsStateSubscriber;

public interface RolloutsStateRegistry {

  void registerRolloutsStateSubscriber(String name, RolloutsStateSubscriber subscriber);
}
