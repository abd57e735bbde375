package app.subscription;

import rx.Subscription;

public final class Subscriptions {

	/**
	 * Shared {@link Subscription} that does nothing and always reports itself as unsubscribed.
	 */
	public static final EmptySubscription EMPTY = new EmptySubscription();

	/**
	 * Holds no state, so the single EMPTY instance can be shared everywhere.
	 */
	public static final class EmptySubscription implements
			Subscription {
		@Override
		public void unsubscribe() {
		}

		@Override
		public boolean isUnsubscribed() {
			return true;
		}
	}

}
