package shared;

/** Marks a logger of billing events. */
public interface BillingEventLogger {
}
