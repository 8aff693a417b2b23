/*
 * Subscription storage contract keyed by String, using only the generic operations.
 */
package com.ixvario.diablo3.data;

import com.ixvario.diablo3.model.Subscription;

public interface SubscriptionService extends GenericService<Subscription, String> {
}
