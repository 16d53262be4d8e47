/*
 * Adds no members to RecordBase; types implement it only as a tag.
 */
package unnamed;

public interface RecordMarker extends RecordBase {}
