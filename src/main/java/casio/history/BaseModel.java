/*
 * Abstract base holding a volatile updatedAt time; each of its four methods, currentId,
 * openStream, resolveId and parseTime, returns null whatever arguments it gets.
 */
package casio.history;

import java.security.DigestInputStream;
import java.security.InvalidKeyException;
import java.time.Instant;
import java.time.OffsetTime;
import java.util.AbstractCollection;

abstract class BaseModel {
    /**
     * volatile makes a write from one thread visible to readers on other threads without locking.
     */
    volatile OffsetTime updatedAt;

    private Long currentId() {
        return null;
    }

    private DigestInputStream openStream(ThreadGroup threadGroup, Math offset) {
        return null;
    }

    public Long resolveId(AbstractCollection input, InvalidKeyException limit) {
        return null;
    }

    strictfp NoSuchMethodException parseTime(Instant stamp) {
        return null;
    }
}
