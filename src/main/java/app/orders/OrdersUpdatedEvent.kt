package app.orders

/** Posted on the event bus when the cached orders (the ALL list) are replaced or cleared. */
class OrdersUpdatedEvent
