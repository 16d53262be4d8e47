/*
 * Pairs a stored id with its transport context and event payload. equals needs all three to match,
 * and hashCode mixes the same three values.
 */
package unnamed;

public final class PersistedEvent {
   public final long id;
   public final TransportContext transportContext;
   public final EventPayload event;

   public PersistedEvent(long id, TransportContext transportContext, EventPayload event) {
      super();
      this.id = id;
      this.transportContext = transportContext;
      this.event = event;
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof PersistedEvent) {
         PersistedEvent persisted = (PersistedEvent)other;
         return this.id == persisted.id && this.transportContext.equals(persisted.transportContext) && this.event.equals(persisted.event);
      } else {
         return false;
      }
   }

   public int hashCode() {
      long id = this.id;
      // The long id is folded to an int by XORing its halves, then mixed with multiplier 1000003.
      // For example, id 5 starts as 5 ^ 1000003.
      int result = (((int)(id ^ id >>> 32) ^ 1000003) * 1000003 ^ this.transportContext.hashCode()) * 1000003;
      // transportContext and event must be non-null for both hashCode and equals.
      return this.event.hashCode() ^ result;
   }

   public String toString() {
      return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
   }
}
